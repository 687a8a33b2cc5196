// Stand-in for Kotlin's Lazy: a value made by its producer.
package lazy;

import functions.Producer;

public final class LazyValue {
    public final Producer initializer;

    public LazyValue(Producer initializer) {
        this.initializer = initializer;
    }
}
