// Stand-in for a Flutter record plugin's recording settings: the audio source.
package recording;

public class RecorderConfig {
    public final int source;

    public RecorderConfig(int source) {
        this.source = source;
    }
}
