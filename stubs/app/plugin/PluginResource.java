// Stand-in for a library resource that is closed when done.
package app.plugin;

public interface PluginResource extends AutoCloseable {
}
