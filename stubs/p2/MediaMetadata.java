// Stand-in for media3's MediaMetadata (p2.MediaMetadata): a value handed to listeners.
package p2;

public class MediaMetadata {
}
