// Stand-in for a camera-side value (qe.b_2).
package qe;

public class b_2 {
}
