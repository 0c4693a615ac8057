/*
 * Two-argument suspend lambda that returns its boolean argument. invoke builds a fresh instance
 * holding the boolean and immediately runs invokeSuspend on it, which rethrows a failed result and
 * otherwise returns the stored value.
 */
package app.process;

import app.coroutine.Continuation;
import app.coroutine.SuspendLambda;
import app.functional.Function2;
import app.types.Unit;
import app.widget.WidgetLayoutUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BooleanSuspendLambda extends SuspendLambda implements Function2 {

    public boolean value;

    public BooleanSuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @NotNull
    public final Object invokeSuspend(@NotNull Object result) {
        WidgetLayoutUtils.throwOnFailure(result);
        return value;
    }

    @NotNull
    public final Continuation create(@Nullable Object value, @NotNull Continuation completion) {
        BooleanSuspendLambda lambda = new BooleanSuspendLambda(2, completion);
        // A null value throws NullPointerException when unboxed.
        lambda.value = (boolean) value;
        return lambda;
    }

    public final Object invoke(Object first, Object second) {
        return ((BooleanSuspendLambda)create(Boolean.valueOf((boolean)first), (Continuation)second)).invokeSuspend(Unit.INSTANCE);
    }
}
