package app.log;

/** The tag that the program's loggers share as a prefix. */
public final class LogTag {
    public static final String TAG = "Magnifier";

    private LogTag() {
    }
}
