/*
 * Answers a failed offline analysis with error code "analysis_failed", the throwable's message
 * (which may be null) and no details.
 */
package com.example.lingling;

import io.flutter.plugin.common.MethodChannel;

/** Answers a failed offline analysis with its message, on the thread it is posted to. */
public final class OfflinePitchError implements Runnable {
    public final MethodChannel.Result done;
    public final Throwable error;
    public final int kind;

    public OfflinePitchError(MethodChannel.Result done, Throwable error, int kind) {
        this.done = done;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        done.error("analysis_failed", error.getMessage(), null);
    }
}
