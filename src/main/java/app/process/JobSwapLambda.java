/*
 * Each run launches a TimerCoroutine in the holder's collector scope, then swaps it into the
 * holder's shared job reference and cancels whatever job was there before.
 */
package app.process;

import app.coroutine.Continuation;
import app.coroutine.FlowJob;
import app.coroutine.FlowLauncher;
import app.coroutine.LaunchedJob;
import app.coroutine.SuspendLambda;
import app.functional.Function1;
import app.functional.Function2;
import app.types.Unit;
import app.widget.WidgetLayoutUtils;

import org.jetbrains.annotations.NotNull;

public final class JobSwapLambda extends SuspendLambda implements Function1 {

    public final JobSwapCollector holder;

    public JobSwapLambda(JobSwapCollector jobSwapExecutor, Continuation completion) {
        super(1, completion);
        this.holder = jobSwapExecutor;
    }

    @NotNull
    public final Object invokeSuspend(@NotNull Object value) {
        WidgetLayoutUtils.throwOnFailure(value);
        // Launch a new job and cancel the one it replaces.
        Function2 collectValue = holder.action;
        // The new job is launched before the swap, so the reference only ever holds jobs that have
        // already been launched.
        LaunchedJob preemptJob = FlowLauncher.launch(holder.collector, null, 0,
                new TimerCoroutine(holder.tag, SessionScopeHolder.timeoutNanos, holder.block,
                holder, holder.collector, collectValue, null), 3);
        // getAndSet hands each replaced job to exactly one caller, so concurrent swaps cancel it
        // only once; on the first swap the old value is null and nothing is cancelled.
        FlowJob previousJob = (FlowJob) holder.jobRef.getAndSet(preemptJob);
        if (previousJob != null) previousJob.cancel(null);
        return Unit.INSTANCE;
    }

    @NotNull
    public final Object invoke(@NotNull Object completion) {
        // Runs the body on a fresh lambda immediately and returns Unit without suspending.
        JobSwapLambda lambda = new JobSwapLambda(holder, (Continuation)completion);
        Unit invokeContract = Unit.INSTANCE;
        lambda.invokeSuspend(invokeContract);
        return invokeContract;
    }
}
