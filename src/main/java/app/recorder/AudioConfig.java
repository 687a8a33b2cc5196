/*
 * Immutable holder for audio capture settings (sample rate, channel count, microphone flag) with
 * field-by-field equality, a hash built through the shared Strings helpers, and a readable
 * toString.
 */
package app.recorder;

import app.util.Strings;

public final class AudioConfig {
    public final boolean enableMicrophone;
    public final int sampleRate;
    public final int channels;

    /**
     * Values are stored as given, with no range checks, so a zero or negative rate or channel
     * count is accepted.
     */
    public AudioConfig(int sampleRate, int channels, boolean enableMicrophone) {
        this.enableMicrophone = enableMicrophone;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AudioConfig)) return false;
        AudioConfig that = (AudioConfig) other;
        if (this.enableMicrophone != that.enableMicrophone) return false;
        if (this.sampleRate != that.sampleRate) return false;
        return this.channels == that.channels;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the microphone flag, times 31. Strings.hashInt then folds in the
        // sample rate, and the channel count is added last. All three fields that equals compares
        // feed the hash.
        int result = Boolean.hashCode(this.enableMicrophone);
        return Strings.hashInt(this.sampleRate, result * 31, 31) + Integer.hashCode(this.channels);
    }

    @Override
    public final String toString() {
        return Strings.appendAndBuild(new StringBuilder("AudioConfig(enableMicrophone=").append(this.enableMicrophone)
                .append(", sampleRate=").append(this.sampleRate).append(", channels="), this.channels, ")");
    }
}
