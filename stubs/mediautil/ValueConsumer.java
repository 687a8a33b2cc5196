// Stand-in for a library's Consumer.
package mediautil;

public interface ValueConsumer {
    void accept(Object value);
}
