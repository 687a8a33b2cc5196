// Stand-in for a registered camera entry (x0.j) that b() releases.
package x0;

public interface j {
    void b();
}
