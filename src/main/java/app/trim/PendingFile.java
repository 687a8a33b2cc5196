/*
 * Pairs a cancellable coroutine continuation with a File; both references are set once, at
 * construction.
 */
package app.trim;

import java.io.File;

import kotlinx.coroutines.CancellableContinuation;

public final class PendingFile {
    public final CancellableContinuation continuation;
    public final File file;

    public PendingFile(CancellableContinuation continuation, File file) {
        this.continuation = continuation;
        this.file = file;
    }
}
