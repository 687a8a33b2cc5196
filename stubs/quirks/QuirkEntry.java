// Stand-in for CameraX's quirk entry that FeatureSupplier kind 13 creates.
package quirks;

public final class QuirkEntry {}
