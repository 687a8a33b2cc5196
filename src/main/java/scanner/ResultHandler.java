package scanner;

import java.util.List;

/**
 * The still image's listeners: onResult hands the barcodes' maps to onSuccess, onError the
 * failure's message to onError.
 */
public final class ResultHandler implements errors.ErrorCallback {
    public final ce.l_2 onSuccess;
    public final ce.l_2 onError;

    public ResultHandler(ce.l_2 onSuccess, ce.l_2 onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public void onResult(Object barcodes) {
        onSuccess.c(ScannerSession.toMaps((List) barcodes));
    }

    @Override
    public void onError(String message) {
        onError.c(message);
    }
}
