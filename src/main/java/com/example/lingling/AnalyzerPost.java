/*
 * Carries a result to the main thread as a Runnable; how target and value are read depends on
 * kind.
 */
package com.example.lingling;

import io.flutter.plugin.common.MethodChannel;

/**
 * The analyzer's main-thread posts: 19 answers the offline pitch list, 20 sends one pitch event to
 * the listener, if one is listening.
 */
public final class AnalyzerPost implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public AnalyzerPost(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // Any kind other than 19 takes the listener branch. So target must be a Result for 19 and
        // an AubioAudioAnalyzer otherwise, or the cast throws.
        if (kind == 19) {
            ((MethodChannel.Result) target).success(value);
        } else {
            AubioAudioAnalyzer analyzer = (AubioAudioAnalyzer) target;
            // With no listener the event is dropped, not kept for later.
            if (analyzer.listener != null) {
                analyzer.listener.success(value);
            }
        }
    }
}
