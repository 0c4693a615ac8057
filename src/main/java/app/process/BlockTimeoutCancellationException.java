/*
 * A CancellationException carrying a timeout in milliseconds. Its message is fixed, and it records
 * no stack trace, which keeps creating and throwing it cheap.
 */
package app.process;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Cancellation raised when a block runs past its timeout.
 */
public final class BlockTimeoutCancellationException extends CancellationException {

    public final String message;
    public final int timeMillis;

    public BlockTimeoutCancellationException(int timeMillis) {
        super("Timed out of executing block.");
        this.message = "Timed out of executing block.";
        this.timeMillis = timeMillis;
    }

    // Skips capturing a stack trace.
    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }

    @Nullable
    public final String getMessage() {
        return message;
    }

    @NotNull
    public final String toString() {
        // A timeout of 500 prints TimeoutCancellationException(Timed out of executing block.,
        // 500).
        return "TimeoutCancellationException(" + message + ", " + timeMillis + ")";
    }
}
