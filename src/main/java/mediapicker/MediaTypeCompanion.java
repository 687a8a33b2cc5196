package mediapicker;

/** Companion of {@link MediaType}; nothing is called on it. */
public final class MediaTypeCompanion {}
