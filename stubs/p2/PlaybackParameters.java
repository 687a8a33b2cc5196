// Stand-in for media3's PlaybackParameters (p2.PlaybackParameters): a value handed to listeners.
package p2;

public class PlaybackParameters {
}
