// Stand-in for media3's ListenerSet.Event (s2.ListenerEvent): what one listener is told.
package s2;

public interface ListenerEvent {
    void invoke(Object listener);
}
