// Stand-in for the value FeatureSupplier gives for an unknown kind.
package fallback;

public final class FallbackValue {}
