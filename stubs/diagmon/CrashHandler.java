// Stand-in for the diagnostics SDK's crash reporter (vendor SDK, not served here): it logs the
// uncaught exception and hands it to the previous handler; nothing is reported.
package diagmon;

import android.content.Context;
import android.util.Log;

import diagmonutil.DiagMonUtil;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;
    public final DiagMonConfig config;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous, DiagMonConfig config) {
        this.context = context;
        this.previous = previous;
        this.config = config;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(DiagMonUtil.TAG, "uncaught exception in " + thread.getName() + " (not reported)", throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
