// Stand-in for androidx's Fragment, only appended to text.
package androidx.fragment.app;

public class Fragment {
}
