/*
 * An unchecked exception carrying only a message, so callers need no throws clause.
 */
package app.trim;

/**
 * Thrown by VideoTrimmer when a trim cannot start, e.g. with no video loaded.
 */
public class TrimException extends RuntimeException {
    public TrimException(String message) {
        super(message);
    }
}
