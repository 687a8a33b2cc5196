// Stand-in for Guava's Ascii (app.media.id_2): upper case in the invariant locale.
package app.media;

import java.util.Locale;

public final class id_2 {
    private id_2() {
    }

    public static String d(String text) {
        // Here null gives null and letters outside ASCII are upper-cased too, unlike Guava's
        // Ascii, which changes only a to z.
        return text == null ? null : text.toUpperCase(Locale.US);
    }
}
