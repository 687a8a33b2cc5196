// Stand-in for a string-joining library (Guava's Joiner): joins items with its separator.
package text;

import java.util.List;

public final class LineJoiner {
    public final String separator;

    public LineJoiner(String separator, int kind) {
        this.separator = separator;
    }

    public String join(List<?> items) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            // A null item prints "null"; Guava's Joiner throws NullPointerException.
            text.append(i == 0 ? "" : separator).append(items.get(i));
        }
        return text.toString();
    }
}
