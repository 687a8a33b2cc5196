package app.trim;

import java.io.File;

import jobs.ResumableTask;

/**
 * Pairs a file with a task continuation; both are fixed at construction.
 */
public final class PendingFile {
    public final ResumableTask continuation;
    public final File file;

    public PendingFile(ResumableTask continuation, File file) {
        this.continuation = continuation;
        this.file = file;
    }
}
