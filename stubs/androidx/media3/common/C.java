// Stand-in for media3's C: the unset time.
package androidx.media3.common;

public final class C {
    public static final long TIME_UNSET = -9223372036854775807L;
}
