/*
 * Shared view callback that checks its argument is a non-null View and returns Unit; a non-View
 * argument throws ClassCastException at the cast.
 */
package app.widget3;

import android.view.View;

import core.Unit;

import functions.Function1;

import internal.ComposableContent;
import internal.Preconditions;

public final class ViewInitializer extends ComposableContent implements Function1 {
    public static final ViewInitializer INSTANCE = new ViewInitializer(1);

    public ViewInitializer(int arity) {
        super(arity);
    }

    @Override // functions.Function1
    public final Object invoke(Object viewArg) {
        View view = (View) viewArg;
        Preconditions.checkNotNullParameter(view, "$this$null");
        return Unit.INSTANCE;
    }
}
