// Stand-in for Flutter's KeyEmbedderResponder: keeps the pressed keys and the key data it sends.
package io.flutter.embedding.android;

import app.keyboard.DeviceType;
import app.keyboard.KeyAction;
import app.keyboard.KeyEventInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KeyEmbedderResponder {
    /** Logical key of each pressed physical key. */
    public final HashMap<Long, Long> pressingRecords = new HashMap<>();
    /** Key data sent to the framework, in order. */
    public final List<KeyEventInfo> sent = new ArrayList<>();

    /** Sends a key event that no platform event caused, and updates the pressed keys. */
    public void synthesizeEvent(boolean isDown, long logicalKey, long physicalKey, long timestamp) {
        KeyEventInfo output = new KeyEventInfo();
        output.timestamp = timestamp;
        output.type = isDown ? KeyAction.kDown : KeyAction.kUp;
        output.logicalKey = logicalKey;
        output.physicalKey = physicalKey;
        output.character = null;
        output.synthesized = true;
        output.deviceType = DeviceType.kKeyboard;
        // Re-pressing a pressed key or releasing an unpressed one passes silently here; Flutter's
        // updatePressingState throws an AssertionError for both.
        if (physicalKey != 0 && logicalKey != 0) {
            if (isDown) {
                pressingRecords.put(physicalKey, logicalKey);
            } else {
                pressingRecords.remove(physicalKey);
            }
        }
        sent.add(output);
    }
}
