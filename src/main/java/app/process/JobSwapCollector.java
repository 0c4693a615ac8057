/*
 * Holds what JobSwapLambda needs to replace a running job: the shared reference to the current
 * job, the scope new jobs launch in, and the tag, block and action given to each TimerCoroutine.
 * Its coroutine context comes from delegate.
 */
package app.process;

import app.coroutine.CoroutineContext;
import app.coroutine.CoroutineScope;
import app.functional.Function2;

import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

public final class JobSwapCollector implements CoroutineScope {

    public final AtomicReference jobRef;

    public final CoroutineScope collector;

    public final String tag;

    public final Function2 block;

    public final Function2 action;

    public final CoroutineScope delegate;

    public JobSwapCollector(CoroutineScope delegate, AtomicReference jobRef,
            CoroutineScope collector, String tag, Function2 block, Function2 action) {
        this.jobRef = jobRef;
        this.collector = collector;
        this.tag = tag;
        this.block = block;
        this.action = action;
        this.delegate = delegate;
    }

    @Override
    @NotNull
    public final CoroutineContext getCoroutineContext() {
        return delegate.getCoroutineContext();
    }
}
