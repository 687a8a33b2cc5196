// Stand-in for Kotlin's Function0 under a renamed name (androidx.lifecycle.r0_2).
package androidx.lifecycle;

public interface r0_2 {
    void invoke();
}
