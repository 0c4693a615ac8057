package app.magnifier.context;

import android.content.Context;

/** The host that the camera, preview and freeze parts are given: the Magnifier activity. */
public interface MagnifierContext {
    Context getApplicationContext();
}
