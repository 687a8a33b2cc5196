// Stand-in for a transformer's notifier handed with a listener event; nothing reads its members.
package transform;

public class Notifier extends app.plugin.PluginContext {
}
