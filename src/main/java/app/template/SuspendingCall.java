/*
 * Continuation that, on resumption, stores the result, sets the top bit of label and calls the
 * widget's provideContent again with itself, then reports suspension.
 */
package app.template;

import app.magnifier.listener.GlanceWidget;

import coroutines.Continuation;

import intrinsics.CoroutineIntrinsics;

import continuations.BaseContinuation;

public final class SuspendingCall extends BaseContinuation {
    public Object result;
    public int label;
    public final GlanceWidget widget;

    public SuspendingCall(GlanceWidget widget, Continuation continuation) {
        super(continuation);
        this.widget = widget;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The lower label bits are kept; only the sign bit is added.
        this.label |= Integer.MIN_VALUE;
        this.widget.provideContent(null, this);
        return CoroutineIntrinsics.COROUTINE_SUSPENDED;
    }
}
