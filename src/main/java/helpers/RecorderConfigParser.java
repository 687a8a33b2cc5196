/*
 * Builds a RecorderConfig from one map, using CameraOverlayParser's lenient lookups so every entry
 * falls back when it is absent or mistyped. The nested cameraOverlay and audio entries are used
 * only when they are maps. Otherwise they become null, and their lookups give all defaults.
 */
package helpers;

import static helpers.CameraOverlayParser.bool;
import static helpers.CameraOverlayParser.number;

import java.util.Map;

import app.recorder.AudioConfig;
import app.recorder.RecorderConfig;

/**
 * Reads a recording config from the channel's map, with the camera overlay under cameraOverlay and
 * the microphone under audio. Absent entries take the values the camera preview uses: 1280x720 at
 * 30 fps, 2.5 Mbit/s video, 128 kbit/s audio, no maximum duration, stop when the app leaves the
 * foreground, save to the gallery, 44100 Hz mono microphone.
 */
public final class RecorderConfigParser {
    private RecorderConfigParser() {
    }

    public static RecorderConfig parse(Map<?, ?> map) {
        // map may be null; then every entry, nested ones included, takes its default.
        Object overlay = map == null ? null : map.get("cameraOverlay");
        Object audioObj = map == null ? null : map.get("audio");
        Map<?, ?> audio = audioObj instanceof Map ? (Map<?, ?>) audioObj : null;
        // Every number passes through intValue, so a maxDurationMs above 2147483647 (about 24.8
        // days) wraps instead of failing.
        return new RecorderConfig(
                number(map, "width", 1280).intValue(),
                number(map, "height", 720).intValue(),
                number(map, "fps", 30).intValue(),
                number(map, "videoBitrate", 2_500_000).intValue(),
                number(map, "audioBitrate", 128_000).intValue(),
                number(map, "maxDurationMs", 0).intValue(),
                bool(map, "stopWhenAppInactive", true),
                bool(map, "saveToGallery", true),
                CameraOverlayParser.parse(overlay instanceof Map ? (Map<?, ?>) overlay : null),
                new AudioConfig(
                        number(audio, "sampleRate", 44_100).intValue(),
                        number(audio, "channels", 1).intValue(),
                        bool(audio, "enableMicrophone", true)));
    }
}
