// Stand-in for Kotlin's Ref.ObjectRef: a value a lambda can change.
package refs;

public final class ObjectRef {
    public Object value;
}
