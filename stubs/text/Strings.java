// Stand-in for Kotlin's string helpers under a renamed name (text.Strings), with the recognizer's asset map.
package text;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Strings {
    private Strings() {
    }

    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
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

    /** The scripts that the Dart side runs: the recognizer and its dictionary, by asset name. */
    public static Map<String, String> assetMap(String recognizer, String dictionary) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("recognizer", recognizer);
        map.put("dictionary", dictionary);
        return map;
    }
}
