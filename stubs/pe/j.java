// Stand-in for a camera-side object (pe.j) that takes the value handed by C(..).
package pe;

public interface j {
    void C(qe.b_2 value);
}
