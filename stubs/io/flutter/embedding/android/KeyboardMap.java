// Stand-in for Flutter's KeyboardMap: its KeyPair, a physical key and its logical key.
package io.flutter.embedding.android;

public class KeyboardMap {
    public static final class KeyPair {
        public long physicalKey;
        public long logicalKey;

        public KeyPair(long physicalKey, long logicalKey) {
            this.physicalKey = physicalKey;
            this.logicalKey = logicalKey;
        }
    }
}
