// Stand-in for Kotlin's string comparisons and parsing under a renamed name (text.StringUtils).
package text;

import java.util.Objects;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean textEquals(String a, String b) {
        return Objects.equals(a, b);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** A decimal int, or null when the text is not one or overflows. */
    public static Integer toIntOrNull(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
