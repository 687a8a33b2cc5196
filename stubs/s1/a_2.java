// Stand-in for androidx's util Consumer (s1.a_2) of a surface result.
package s1;

public interface a_2 {
    void accept(h0.e_2 value);
}
