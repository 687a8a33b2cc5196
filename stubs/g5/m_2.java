// Stand-in for media3's WakeLockManager (g5.m_2): its wake lock holder (b).
package g5;

public class m_2 {
    public final Object b;

    public m_2(Object holder) {
        this.b = holder;
    }
}
