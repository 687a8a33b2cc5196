// Stand-in for a library's settings controller: answers a request from the settings, into its result.
package render;

import java.util.Map;

import futures.Completer;
import requests.Request;

public class Controller {
    public final Completer result = new Completer();
    public final Map<Object, Object> settings;

    public Controller(Map<Object, Object> settings) {
        this.settings = settings;
    }

    /** The setting under the request's key, or the fallback when it has none. */
    public Object query(Request request, Object settings, int fallback) {
        Object value = ((Map<?, ?>) settings).get(request.key);
        return value != null ? value : fallback;
    }
}
