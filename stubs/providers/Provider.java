// Stand-in for Firebase's Provider: holds the factory it provides from.
package providers;

public class Provider {
    public final Object factory;

    public Provider(Object factory) {
        this.factory = factory;
    }
}
