// Stand-in for androidx's lifecycle Observer.
package androidx.lifecycle;

public interface Observer {
}
