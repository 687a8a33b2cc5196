// Stand-in for a plugin library's context object (only handed around).
package app.plugin;

public class PluginContext {
}
