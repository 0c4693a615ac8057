/*
 * Static helpers that pass each message to a Logger at a fixed Android log level. Several names
 * share a level: log goes to debug, notice to info, warning and logWarning to warn, and trace to
 * verbose. The two-argument trace and logDevice write a start or end marker for a named section
 * through the shared default logger.
 */
package app.log;

import android.util.Log;

/** Static log helpers: each writes one line to android.util.Log under the logger's tag. */
public final class LogUtil {
    /**
     * defaultLogger, INSTANCE and logger all point to this one object, so each of them logs under
     * LogTag.TAG.
     */
    public static final Logger defaultLogger = new Logger(LogTag.TAG);
    public static final Logger INSTANCE = defaultLogger;
    public static final Logger logger = defaultLogger;

    private LogUtil() {
    }

    public static void verbose(Logger logger, String message) {
        logger.verbose(message);
    }

    public static void debug(Logger logger, String message) {
        logger.debug(message);
    }

    public static void log(Logger logger, String message) {
        logger.debug(message);
    }

    public static void info(Logger logger, String message) {
        logger.info(message);
    }

    public static void notice(Logger logger, String message) {
        logger.info(message);
    }

    public static void warn(Logger logger, String message) {
        logger.warn(message);
    }

    public static void warning(Logger logger, String message) {
        logger.warn(message);
    }

    public static void logWarning(Logger logger, String message) {
        logger.warn(message);
    }

    public static void error(Logger logger, String message) {
        logger.error(message);
    }

    /**
     * The throwable's string form becomes the message, and passing the throwable itself makes
     * Log.e add its stack trace.
     */
    public static void exception(Logger logger, Throwable throwable) {
        Log.e(logger.tag, String.valueOf(throwable), throwable);
    }

    public static void trace(Logger logger, String message) {
        logger.verbose(message);
    }

    /** Marks the start (true) or end (false) of a traced section, such as "Launch - onCreate". */
    public static void trace(String section, boolean start) {
        // For example, trace("Launch - onCreate", true) logs "Launch - onCreate : start" at debug
        // level.
        defaultLogger.debug(section + (start ? " : start" : " : end"));
    }

    public static void logDevice(String section, boolean start) {
        trace(section, start);
    }
}
