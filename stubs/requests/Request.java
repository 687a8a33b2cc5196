// Stand-in for a library's settings request: the key it asks for.
package requests;

public class Request {
    public final Object key;

    public Request(Object key) {
        this.key = key;
    }
}
