/*
 * Continuation that resumes SessionScopeHolder.run. Resuming stores the result, sets the sign bit
 * of label with 0x80000000, and calls run again with this same continuation, returning whatever
 * run returns.
 */
package app.process;

import app.coroutine.BaseContinuation;
import app.coroutine.Continuation;
import app.coroutine.Mutex;

import org.jetbrains.annotations.NotNull;

public final class MutexContinuation extends BaseContinuation {

    public Object key;
    public Mutex mutex;
    public Object result;
    public int label;
    public final SessionScopeHolder owner;

    public MutexContinuation(SessionScopeHolder owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.run(null, this);
    }
}
