/*
 * Adapts a still-image scan's outcome to two Kotlin functions, converting the barcodes with
 * ScannerSession.toMaps before passing them on.
 */
package scanner;

import java.util.List;

/**
 * The still image's listeners: onResult hands the barcodes' maps to onSuccess, onError the
 * failure's message to onError.
 */
public final class ResultHandler implements errors.ErrorCallback {
    public final kotlin.jvm.functions.Function1 onSuccess;
    public final kotlin.jvm.functions.Function1 onError;

    public ResultHandler(kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public void onResult(Object barcodes) {
        // barcodes must be a List or the cast throws, and whatever onSuccess returns is discarded.
        onSuccess.invoke(ScannerSession.toMaps((List) barcodes));
    }

    @Override
    public void onError(String message) {
        onError.invoke(message);
    }
}
