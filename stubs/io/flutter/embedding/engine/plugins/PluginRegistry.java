// Stand-in for Flutter's engine plugin registry, as GeneratedPluginRegistrant uses it.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);
}
