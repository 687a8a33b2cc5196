// Stand-in for media3's WakeLockManager (g5.m_2): its wake lock holder.
package g5;

public class m_2 {
    public final Object wakeLockHolder;

    public m_2(Object holder) {
        this.wakeLockHolder = holder;
    }
}
