// Stand-in for a pending camera operation (y0.e_2): flagged (f) and then finished by a().
package y0;

public abstract class e_2 {
    public boolean f;

    public abstract void a();
}
