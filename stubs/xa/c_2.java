// Stand-in for an encoder's output file stream (xa.c_2).
package xa;

import java.io.FileOutputStream;
import java.io.IOException;

public class c_2 extends FileOutputStream {
    public c_2(String path) throws IOException {
        super(path);
    }
}
