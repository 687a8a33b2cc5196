/*
 * A checked exception with no message or fields; callers tell it apart only by its type.
 */
package scanner;

public final class CameraException extends Exception {
}
