// Stand-in for the Flutter record plugin's RecordConfig: the audio source.
package com.llfbandit.record.record;

public class RecordConfig {
    public final int source;

    public RecordConfig(int source) {
        this.source = source;
    }
}
