// Stand-in for the camera library's host object that FeatureSupplier's constructor takes and ignores.
package host;

public final class Host {}
