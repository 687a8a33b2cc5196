// Stand-in for media3's ExoPlaybackException (x2.j).
package x2;

public class j extends Exception {
    public j(String message) {
        super(message);
    }
}
