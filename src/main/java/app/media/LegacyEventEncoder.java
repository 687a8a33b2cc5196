/*
 * Encoder singleton whose encode method always throws the exception built by
 * Utils.newClassCastException; its static block builds a one-entry map keyed by CodecDelegate with
 * field config 1.
 */
package app.media;

import scanner2.Utils;
import app.encoders.ObjectEncoder;

public final class LegacyEventEncoder implements ObjectEncoder {
    public static final LegacyEventEncoder INSTANCE = new LegacyEventEncoder();

    static {
        Utils.copyMap(Utils
            .singletonMap(CodecDelegate.class, new FieldConfig(1, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        throw Utils.newClassCastException(value);
    }
}
