// Stand-in for media3's AudioAttributes (p2.AudioAttributes): a value handed to listeners.
package p2;

public class AudioAttributes {
}
