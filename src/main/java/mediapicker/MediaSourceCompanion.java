package mediapicker;

/** Companion of {@link MediaSource}; nothing is called on it. */
public final class MediaSourceCompanion {}
