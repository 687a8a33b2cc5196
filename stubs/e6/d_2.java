// Stand-in for Flutter's FlutterLoader init task (e6.d_2): reaches the loader.
package e6;

import io.flutter.embedding.engine.loader.FlutterLoader;

public class d_2 {
    public final FlutterLoader c;

    public d_2(FlutterLoader loader) {
        this.c = loader;
    }
}
