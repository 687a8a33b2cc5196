// Stand-in for media3's ClippingConfiguration.Builder.
package media;

public class TimeBuilder {
    public long startUs;
    public long endUs = Long.MIN_VALUE;
}
