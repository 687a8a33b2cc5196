// Stand-in for Kotlin's Ref.FloatRef under a renamed name (app.lang.FloatHolder): a float captured by lambdas.
package app.lang;

public final class FloatHolder {
    public float value;
}
