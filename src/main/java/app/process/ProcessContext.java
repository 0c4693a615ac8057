/*
 * threadName holds the name of whichever thread first initialized this class.
 */
package app.process;

public abstract class ProcessContext {

    public static final String threadName = Thread.currentThread().getName();

    public static final String contextName = "MultiProcessContext";
}
