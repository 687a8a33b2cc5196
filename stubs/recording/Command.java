// Stand-in for a Flutter record plugin's recorder states, sent to Dart by number.
package recording;

public enum Command {
    PAUSE(0), RECORD(1), STOP(2);

    private final int value;

    Command(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
