// Stand-in for media3's util Consumer (s2.Consumer); the shrunk name s2.h_2 is the same type.
package s2;

public interface Consumer extends h_2 {
}
