/*
 * An unchecked exception that carries a code and a message. getMessage returns the stored field,
 * since nothing is passed to the superclass.
 */
package mediapicker;

public final class MediaPickerException extends RuntimeException {
    public final String code;

    public final String message;

    public MediaPickerException(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
