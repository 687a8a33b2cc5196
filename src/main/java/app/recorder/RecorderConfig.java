/*
 * Immutable value holding the settings for one recording: output size, frame rate, video and audio
 * bit rates, a duration limit, two behaviour flags, and the nested camera overlay and audio
 * settings. Equality and hashing cover every field and compare the nested configs through their
 * own equals and hashCode. Two separately parsed configs with the same values are therefore
 * interchangeable.
 */
package app.recorder;

public final class RecorderConfig {
  public final int width;
  public final int height;
  public final int fps;
  public final int videoBitrate;
  public final int audioBitrate;
  public final int maxDurationMs;
  public final boolean stopWhenAppInactive;
  public final boolean saveToGallery;
  public final CameraOverlayConfig cameraOverlay;
  public final AudioConfig audio;

  public RecorderConfig(
      int width,
      int height,
      int fps,
      int videoBitrate,
      int audioBitrate,
      int maxDurationMs,
      boolean stopWhenAppInactive,
      boolean saveToGallery,
      CameraOverlayConfig cameraOverlay,
      AudioConfig audio) {
    this.width = width;
    this.height = height;
    this.fps = fps;
    this.videoBitrate = videoBitrate;
    this.audioBitrate = audioBitrate;
    this.maxDurationMs = maxDurationMs;
    this.stopWhenAppInactive = stopWhenAppInactive;
    this.saveToGallery = saveToGallery;
    this.cameraOverlay = cameraOverlay;
    this.audio = audio;
  }

  @Override
  public final boolean equals(Object o) {
    // The same reference short-circuits to true. Any other object must be a RecorderConfig whose
    // primitive fields are all equal and whose two nested configs are equal.
    if (this != o) {
      if (o instanceof RecorderConfig) {
        RecorderConfig other = (RecorderConfig) o;
        if (width == other.width && height == other.height && fps == other.fps
            && videoBitrate == other.videoBitrate && audioBitrate == other.audioBitrate
            && maxDurationMs == other.maxDurationMs
            && stopWhenAppInactive == other.stopWhenAppInactive
            && saveToGallery == other.saveToGallery
            && cameraOverlay.equals(other.cameraOverlay) && audio.equals(other.audio)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Folds the fields in declaration order with the multiply-by-31 pattern, wrapping on int
    // overflow. For example, width 1280 starts result at 39680, and height 720 then makes it (720
    // + 39680) * 31 = 1252400.
    int result = Integer.hashCode(width) * 31;
    result = (Integer.hashCode(height) + result) * 31;
    result = (Integer.hashCode(fps) + result) * 31;
    result = (Integer.hashCode(videoBitrate) + result) * 31;
    result = (Integer.hashCode(audioBitrate) + result) * 31;
    result = (Integer.hashCode(maxDurationMs) + result) * 31;
    result = (Boolean.hashCode(stopWhenAppInactive) + result) * 31;
    result = (Boolean.hashCode(saveToGallery) + result) * 31;
    result = (cameraOverlay.hashCode() + result) * 31;
    return audio.hashCode() + result;
  }

  @Override
  public final String toString() {
    // Lists every field in declaration order, with nested configs rendered by their own toString.
    return "RecorderConfig(width=" + width + ", height=" + height + ", fps=" + fps
        + ", videoBitrate=" + videoBitrate + ", audioBitrate=" + audioBitrate
        + ", maxDurationMs=" + maxDurationMs + ", stopWhenAppInactive=" + stopWhenAppInactive
        + ", saveToGallery=" + saveToGallery + ", cameraOverlay=" + cameraOverlay
        + ", audio=" + audio + ")";
  }
}
