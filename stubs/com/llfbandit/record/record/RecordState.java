// Stand-in for the Flutter record plugin's RecordState: the recorder states, sent to Dart by id.
package com.llfbandit.record.record;

public enum RecordState {
    PAUSE(0), RECORD(1), STOP(2);

    private final int id;

    RecordState(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
