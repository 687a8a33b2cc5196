// Stand-in for androidx's Fragment (shrunk name j0_2), only appended to text.
package androidx.fragment.app;

public class j0_2 {
}
