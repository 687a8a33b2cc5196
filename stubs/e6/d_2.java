// Stand-in for Flutter's FlutterLoader init task (e6.d_2): reaches the loader.
package e6;

public class d_2 {
    public final sc.c_2 c;

    public d_2(sc.c_2 loader) {
        this.c = loader;
    }
}
