package app.magnifier.util;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sets a view's visibility when run. As an animation start action, it makes the view appear only
 * once the animation starts, after any delay.
 */
public final class SetVisibilityRunnable implements Runnable {
    public final View view;
    public final int visibility;

    public SetVisibilityRunnable(ConstraintLayout constraintLayout, int i) {
        this.view = constraintLayout;
        this.visibility = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view2 = this.view;
        int i = this.visibility;
        Intrinsics.checkNotNullParameter(view2, "$view");
        view2.setVisibility(i);
    }
}
