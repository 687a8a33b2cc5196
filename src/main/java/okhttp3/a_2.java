package okhttp3;

import io.flutter.plugin.common.MethodChannel;

import com.example.lingling.AubioAudioAnalyzer;

/** The offline pitch job that MainActivity starts on its own thread (kind 3). */
public final class a_2 implements Runnable {
    public final AubioAudioAnalyzer analyzer;
    public final short[] pcm;
    public final MethodChannel.Result done;
    public final int kind;

    public a_2(AubioAudioAnalyzer analyzer, short[] pcm, MethodChannel.Result done, int kind) {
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
