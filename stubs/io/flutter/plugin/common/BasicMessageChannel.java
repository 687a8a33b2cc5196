// Stand-in for Flutter's BasicMessageChannel: its Reply, the answer to a decoded message.
package io.flutter.plugin.common;

public final class BasicMessageChannel {
    private BasicMessageChannel() {}

    public interface Reply<T> {
        void reply(T reply);
    }
}
