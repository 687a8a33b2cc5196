/*
 * A files.Callback over a method-channel result, which start's two ResultCallbacks use to answer
 * the call.
 */
package scanner;

import io.flutter.plugin.common.MethodChannel;

/**
 * The reply of a scanner call, as the start's callbacks hold it: error answers an error, success a
 * value.
 */
public class ScannerReply extends files.Callback {
    public ScannerReply(MethodChannel.Result delegate) {
        super(delegate);
    }
}
