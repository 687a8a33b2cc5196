// Stand-in for media3's MediaMetadata: a value handed to listeners.
package androidx.media3.common;

public class MediaMetadata {
}
