// Stand-in for Flutter's KeyboardMap.KeyPair (ef.KeyCodePair): a physical key and its logical key.
package ef;

public final class KeyCodePair {
    public long physicalKey;
    public long logicalKey;

    public KeyCodePair(long physicalKey, long logicalKey) {
        this.physicalKey = physicalKey;
        this.logicalKey = logicalKey;
    }
}
