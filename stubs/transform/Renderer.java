// Stand-in for a library's bitmap renderer.
package transform;

import android.graphics.Bitmap;

public interface Renderer {
    void render(Bitmap bitmap);
}
