// Stand-in for a library's one-value holder.
package holders;

public class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
