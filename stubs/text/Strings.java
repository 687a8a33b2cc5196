// Stand-in for Kotlin's string helpers under a renamed name (text.Strings).
package text;

public final class Strings {
    private Strings() {
    }

    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            // A no-break space counts as text here; Kotlin's isBlank treats it as blank.
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Kotlin's lastIndexOf with its defaults mask: bit 2 means startIndex defaults to the last index. */
    public static int lastIndexOf(String text, char c, int startIndex, int defaults) {
        return text.lastIndexOf(c, (defaults & 2) != 0 ? text.length() - 1 : startIndex);
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
