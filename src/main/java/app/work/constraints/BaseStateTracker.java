/*
 * Keeps a set of ConstraintController listeners and the last state seen, both guarded by lock.
 * Subclasses supply startTracking, stopTracking and readCurrentState. updateState records a
 * changed state and passes a listener snapshot to the background executor in a RequestTask.
 * removeListener stops tracking once the last listener leaves.
 */
package app.work.constraints;

import android.content.Context;

import app.tags.TaskExecutor;

import app.view.compat.RequestTask;

import constraints.ConstraintController;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseStateTracker {
    public Object lastState;
    public final Object lock;
    public final LinkedHashSet listeners;
    public final Context appContext;
    public final TaskExecutor taskExecutor;

    public BaseStateTracker(Context context, TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "context.applicationContext");
        this.appContext = appContext;
        this.lock = new Object();
        this.listeners = new LinkedHashSet<>();
    }

    public abstract void startTracking();
    public abstract void stopTracking();
    public abstract Object readCurrentState();

    public final void removeListener(ConstraintController controller) {
        Intrinsics.checkNotNullParameter(controller, "listener");
        synchronized (this.lock) {
            // stopTracking runs only when this call removed the controller and left the set empty.
            // Removing an unknown controller does nothing.
            if (this.listeners.remove(controller) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public final void updateState(final Object newState) {
        final List list;
        synchronized (this.lock) {
            Object previousState = this.lastState;
            // A null previous state always counts as a change. For example, pushing state X twice
            // dispatches only the first time.
            if (previousState == null || !Intrinsics.areEqual(previousState, newState)) {
                this.lastState = newState;
                list = k3.h.t0(this.listeners);
                ((l2.a_2) this.taskExecutor.backgroundExecutor).execute(new RequestTask(list, 7, this));
            }
        }
    }
}
