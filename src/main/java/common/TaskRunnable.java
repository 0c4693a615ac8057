package common;

import core.BackgroundTask;
import worker.BackgroundWorker;

/**
 * A task posted to the background worker; kind 4 hands the task to the worker's listener (the
 * only kind LaunchManager posts). A task that runs after the listener was cleared does nothing.
 */
public final class TaskRunnable implements Runnable {
    public final BackgroundWorker worker;
    public final int kind;
    public final BackgroundTask task;

    public TaskRunnable(BackgroundWorker worker, int kind, BackgroundTask task) {
        this.worker = worker;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        if (kind == 4) {
            BackgroundWorker.TaskListener listener = worker.listener;
            if (listener != null) {
                listener.onTask(task);
            }
        }
    }
}
