/*
 * A checked exception with no message or fields; only its type carries meaning for callers.
 */
package scanner;

public final class NoCameraException extends Exception {
}
