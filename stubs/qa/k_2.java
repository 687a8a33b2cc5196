// Stand-in for a plugin's stream holder (qa.k_2): its event forwarder, or null before listening.
package qa;

public class k_2 {
    public yc.g_2 forwarder;
}
