// Stand-in for androidx's FragmentActivity (shrunk name o0).
package androidx.fragment.app;

public class o0 extends ui.BaseActivity {
}
