// Stand-in for a camera registry (m8.d_2): its entries, or null.
package m8;

public class d_2 {
    public ad.a_2 d;
}
