// Stand-in for Kotlin's generated string and hash helpers under a renamed name (app.util.Strings).
package app.util;

public final class Strings {
    private Strings() {
    }

    /** Folds an int into a running hash: (hash + value) * multiplier. */
    public static int hashInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** Folds a string into a running hash: (hash + text's hash) * multiplier. */
    public static int hashString(int hash, int multiplier, String text) {
        return (hash + text.hashCode()) * multiplier;
    }

    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
