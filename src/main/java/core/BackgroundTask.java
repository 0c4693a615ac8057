package core;

import magnifier.MagnifierEvent;

/** One piece of work for LaunchManager's background worker: the feedback for an event. */
public final class BackgroundTask {
    public final MagnifierEvent event;

    public BackgroundTask(MagnifierEvent event) {
        this.event = event;
    }
}
