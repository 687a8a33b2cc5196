/*
 * Runs the analyzer's static offline analysis on the given samples, with the result handle it must
 * answer, as a Runnable that can leave the calling thread. The array is passed by reference, so
 * its contents must not change while the task runs.
 */
package com.example.lingling;

import io.flutter.plugin.common.MethodChannel;

/** The offline pitch job that MainActivity starts on its own thread (kind 3). */
public final class OfflinePitchTask implements Runnable {
    public final AubioAudioAnalyzer analyzer;
    public final short[] pcm;
    public final MethodChannel.Result done;
    public final int kind;

    public OfflinePitchTask(AubioAudioAnalyzer analyzer, short[] pcm, MethodChannel.Result done, int kind) {
        this.analyzer = analyzer;
        this.pcm = pcm;
        this.done = done;
        this.kind = kind;
    }

    @Override
    public void run() {
        AubioAudioAnalyzer.analyzeOffline(analyzer, pcm, done);
    }
}
