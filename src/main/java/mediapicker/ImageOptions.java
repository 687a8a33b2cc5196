package mediapicker;

/** Image size and quality options; {@link ImageSelectionOptions} only holds them. */
public final class ImageOptions {}
