// Stand-in for androidx's lifecycle Observer under a shrunk name (androidx.lifecycle.e0_2).
package androidx.lifecycle;

public interface e0_2 {
}
