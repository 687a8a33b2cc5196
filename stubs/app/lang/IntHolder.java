// Stand-in for Kotlin's Ref.IntRef under a renamed name (app.lang.IntHolder): an int captured by lambdas.
package app.lang;

public final class IntHolder {
    public int value;
}
