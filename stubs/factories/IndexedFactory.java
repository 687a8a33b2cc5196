// Stand-in for Firebase's component factory lambda: the component, its index and kind.
package factories;

import components.Component;

public class IndexedFactory {
    public final Component component;
    public final int index;
    public final int kind;

    public IndexedFactory(Component component, int index, int kind) {
        this.component = component;
        this.index = index;
        this.kind = kind;
    }
}
