// Stand-in for a library's list builder seeded with one value (e.g. a track type): a ListBuilder that keeps the value.
package collect;

public class ValueWrapper extends ListBuilder {
    public final Object value;

    public ValueWrapper(Object value) {
        super(4);
        this.value = value;
    }
}
