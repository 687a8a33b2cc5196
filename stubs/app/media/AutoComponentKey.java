// Stand-in for Firebase's AutoValue options key of the Firelog component.
package app.media;

/** Key of the shared Firelog component; all keys are equal, so they share one instance. */
public final class AutoComponentKey {
    @Override
    public boolean equals(Object other) {
        return other instanceof AutoComponentKey;
    }

    @Override
    public int hashCode() {
        return AutoComponentKey.class.getName().hashCode();
    }
}
