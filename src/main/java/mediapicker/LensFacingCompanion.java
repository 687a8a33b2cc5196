package mediapicker;

/** Companion of {@link LensFacing}; nothing is called on it. */
public final class LensFacingCompanion {}
