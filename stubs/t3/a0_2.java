// Stand-in for a media3 video-side object (t3.a0_2) whose posted step c(..) is counted.
package t3;

public class a0_2 {
    public int steps;

    public static void c(a0_2 target) {
        target.steps++;
    }
}
