/*
 * Deferred setVisibility call for one view. animateFadeIn runs it as the animator's start action,
 * so the layout becomes visible only when the fade begins.
 */
package app.magnifier.util;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public final class SetVisibilityRunnable implements Runnable {
    public final View view;
    public final int visibility;

    public SetVisibilityRunnable(ConstraintLayout view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intrinsics.checkNotNullParameter(this.view, "$view");
        this.view.setVisibility(this.visibility);
    }
}
