// Stand-in for Flutter's FlutterJNI: the engine's font manager prefetch, counted since no engine runs here.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public static int fontManagerPrefetches;

    public static void prefetchDefaultFontManager() {
        fontManagerPrefetches++;
    }
}
