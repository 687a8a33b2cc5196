// Stand-in for media3's BackgroundThreadStateHandler (s2.c_2): the state (f), the handler of the other thread (c), and the state delivered there (e).
package s2;

public class c_2 {
    public final Object c;
    public Object f;
    public Object e;

    public c_2(g0_2 handler, Object initialState) {
        this.c = handler;
        this.f = initialState;
        this.e = initialState;
    }
}
