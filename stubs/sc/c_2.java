// Stand-in for Flutter's FlutterLoader (sc.c_2): holds the engine's JNI.
package sc;

import io.flutter.embedding.engine.FlutterJNI;

public class c_2 {
    public final FlutterJNI f;

    public c_2(FlutterJNI flutterJNI) {
        this.f = flutterJNI;
    }
}
