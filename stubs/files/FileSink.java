// Stand-in for a Flutter file-saver plugin's reply: the saved path or the error goes to its method result.
package files;

import io.flutter.plugin.common.MethodChannel;

public class FileSink {
    public final MethodChannel.Result result;

    public FileSink(MethodChannel.Result result) {
        this.result = result;
    }

    public void onSaved(String path) {
        result.success(path);
    }

    public void onError(String code, String message) {
        result.error(code, message, null);
    }
}
