// Stand-in for androidx's BackportedFixManager, which the CameraX quirk makes lazily (FeatureSupplier kind 13).
package androidx.core.backported.fixes;

public final class BackportedFixManager {}
