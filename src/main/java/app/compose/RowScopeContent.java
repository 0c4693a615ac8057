/*
 * A row body that renders nothing: it checks that the row scope is non-null and returns Unit.
 */
package app.compose;

import alignment.RowScope;

import app.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RowScopeContent extends Lambda implements Function3 {
    /**
     * Single shared instance with arity 3, matching the three invoke arguments; DefaultTextStyles
     * uses it.
     */
    public static final RowScopeContent INSTANCE = new RowScopeContent(3);

    @Override
    public final Object invoke(Object scopeObj, Object composerObj, Object changed) {
        RowScope rowScope = (RowScope) scopeObj;
        Composer composer = (Composer) composerObj;
        ((Number) changed).intValue();
        // Throws if the row scope is null; otherwise there is no side effect.
        Intrinsics.checkNotNullParameter(rowScope, "$this$Row");
        return Unit.INSTANCE;
    }

    public RowScopeContent(int arity) {
        super(arity);
    }
}
