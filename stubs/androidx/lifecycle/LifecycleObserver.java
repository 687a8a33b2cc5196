// Stand-in for androidx's LifecycleObserver marker interface.
package androidx.lifecycle;

public interface LifecycleObserver {
}
