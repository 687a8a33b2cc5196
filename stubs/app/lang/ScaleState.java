// Stand-in for Kotlin's Ref.BooleanRef under a renamed name (app.lang.ScaleState): a flag captured by lambdas.
package app.lang;

public final class ScaleState {
    public boolean active;
}
