// Stand-in for Firebase's provider helpers: of wraps a factory as a Provider.
package providers;

public final class Providers {
    private Providers() {
    }

    public static Provider of(Object factory) {
        return new Provider(factory);
    }
}
