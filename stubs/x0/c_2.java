// Stand-in for a pending camera operation (x0.c_2): flagged (j_2) and then finished by a().
package x0;

public abstract class c_2 {
    public boolean j_2;

    public abstract void a();
}
