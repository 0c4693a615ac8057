/*
 * Orientation listener that passes each orientation reading to a callback given at construction.
 */
package app.magnifier.listener;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OrientationListener2 extends OrientationEventListener {
    public final Function1 callback;

    public OrientationListener2(Context context, Function1<? super Integer, Unit> callback) {
        // Readings arrive at the normal sensor delay rate.
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        Intrinsics.checkNotNullParameter(context, "context");
        this.callback = callback;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // Every value is passed on without filtering, including
        // OrientationEventListener.ORIENTATION_UNKNOWN.
        this.callback.invoke(Integer.valueOf(orientation));
    }
}
