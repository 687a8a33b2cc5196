/*
 * A single-method callback taking one untyped item, so a lambda can implement it.
 */
package callbacks;

/** Receives one item. */
public interface ItemCallback {
    void onItem(Object item);
}
