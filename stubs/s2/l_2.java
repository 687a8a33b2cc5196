// Stand-in for media3's GlUtil.GlException (s2.l_2).
package s2;

public class l_2 extends Exception {
    public l_2(String message) {
        super(message);
    }
}
