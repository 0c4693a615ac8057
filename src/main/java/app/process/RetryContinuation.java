package app.process;

import app.coroutine.BaseContinuation;
import app.coroutine.Continuation;
import app.coroutine.CoroutineIntrinsics;
import app.types.Result;

/**
 * A Kotlin [app.coroutine.Continuation] instance for a coroutine session function with suspension.
 */
public final class RetryContinuation extends BaseContinuation {

    /**
     * The actual result or resumed exception set by resuming.
     */
    public Object result;

    /**
     * State machine label; the sign bit marks this continuation as resumed.
     */
    public int label;

    public final MultiProcessSession owner;

    public RetryContinuation(MultiProcessSession owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Sets the sign bit so runSession treats this call as a resume. A suspended marker passes
     * through, and any other value is wrapped in Result.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // Re-enter the suspending call with this continuation.
        Object value = owner.runSession(null, null, this);
        if (value == CoroutineIntrinsics.COROUTINE_SUSPENDED) return value;
        return new Result(value);
    }
}
