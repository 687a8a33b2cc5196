/*
 * A checked exception with no message or fields; its type alone tells the caller what failed.
 */
package scanner;

public final class AlreadyStartedException extends Exception {
}
