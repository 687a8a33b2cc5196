// Stand-in for media3's ExportResult: what an ended export hands its listeners.
package androidx.media3.transformer;

/**
 * Empty, unlike media3's, which reports duration, size and formats.
 */
public final class ExportResult {
}
