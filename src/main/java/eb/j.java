package eb;

import io.flutter.plugin.common.MethodChannel;

/**
 * The reply of a scanner call, as the start's callbacks hold it: b answers an error, c answers a
 * string.
 */
public class j extends files.Callback {
    public j(MethodChannel.Result delegate) {
        super(delegate);
    }

    public final void b(String code, String message, Object details) {
        error(code, message, details);
    }

    public final void c(String value) {
        success(value);
    }
}
