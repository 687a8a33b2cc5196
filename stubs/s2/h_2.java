// Stand-in for media3's util Consumer under its shrunk name (s2.h_2): takes one value.
package s2;

public interface h_2 {
    void accept(Object value);
}
