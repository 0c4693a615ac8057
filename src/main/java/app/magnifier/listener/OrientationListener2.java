package app.magnifier.listener;

import android.content.Context;
import android.view.OrientationEventListener;

import C.E_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards every orientation reading unchanged, including ORIENTATION_UNKNOWN when the device lies
 * flat. callback must be non-null, because it is invoked without a check.
 */
public final class OrientationListener2 extends OrientationEventListener {
    public final Function1 callback;

    public OrientationListener2(Context context, E_2 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        super(context, 3);
        this.callback = callback;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        this.callback.invoke(Integer.valueOf(orientation));
    }
}
