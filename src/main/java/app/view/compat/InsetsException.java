/*
 * Unchecked exception carrying only a message, so callers need no throws clause.
 */
package app.view.compat;

public final class InsetsException extends RuntimeException {
    public InsetsException(String message) {
        super(message);
    }
}
