/*
 * A two-argument composable body that draws nothing. When changed masked with 11 equals 2 and A()
 * is true, it calls M(); otherwise it simply returns Unit.
 */
package app.compose;

import app.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SkippableContent extends Lambda implements Function2 {

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        Composer composer = (Composer) composerObj;
        if ((((Number) changed).intValue() & 11) == 2 && composer.A()) {
            composer.M();
        }
        return Unit.INSTANCE;
    }

    /**
     * The arity is passed straight to Lambda, so callers choose it.
     */
    public SkippableContent(int arity) {
        super(arity);
    }
}
