// Stand-in for a plugin library's event (only handed around).
package app.plugin;

public class PluginEvent {
}
