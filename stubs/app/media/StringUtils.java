// Stand-in for the payment SDK's string checks.
package app.media;

public final class StringUtils {
    private StringUtils() {}

    /** True for null and "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
