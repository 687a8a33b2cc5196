// Stand-in for the payment SDK's config file access: a file's text read and written whole.
package app.media;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The text of a key-value file, read and written whole as UTF-8. */
public final class KeyValueFile {
    private KeyValueFile() {}

    /** Returns the file's text, or null when it does not exist. */
    public static String read(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void write(String path, String text) throws IOException {
        Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
