// Stand-in for a posted pair (a3.m_2): a value (a) and its owner (b).
package a3;

public class m_2 {
    public final Object a;
    public final Object b;

    public m_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
