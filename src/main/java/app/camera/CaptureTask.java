/*
 * Wraps AubioAudioAnalyzer.captureLoop as a Runnable so the analyzer's capture can be handed to a
 * thread. run passes the analyzer and record on unchanged; all reading and stopping happen inside
 * that loop.
 */
package app.camera;

import android.media.AudioRecord;

import com.example.lingling.AubioAudioAnalyzer;

/** The analyzer's capture thread body (kind 7): reads the record until the analyzer stops. */
public final class CaptureTask implements Runnable {
    public final int kind;
    public final AubioAudioAnalyzer analyzer;
    public final AudioRecord record;

    public CaptureTask(int kind, AubioAudioAnalyzer analyzer, AudioRecord record) {
        this.kind = kind;
        this.analyzer = analyzer;
        this.record = record;
    }

    @Override
    public void run() {
        AubioAudioAnalyzer.captureLoop(analyzer, record);
    }
}
