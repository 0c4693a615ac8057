package app.process;

import app.coroutine.BaseContinuation;
import app.coroutine.Continuation;

/**
 * A Kotlin [app.coroutine.Continuation] instance for a coroutine session function with suspension.
 */
public final class OwnerContinuation extends BaseContinuation {

    /**
     * The actual result or resumed exception set by resuming.
     */
    public Object result;

    /**
     * State machine label; the sign bit marks this continuation as resumed.
     */
    public int label;

    public final SessionScope owner;

    public OwnerContinuation(SessionScope owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Like RetryContinuation, but openSession's return value, including the suspended marker, is
     * passed back unwrapped.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // Re-enter the suspending call with this continuation.
        return owner.openSession(null, null, this);
    }
}
