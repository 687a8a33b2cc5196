/*
 * Encoder singleton whose encode method always throws the exception built by
 * Utils.newClassCastException; its static block builds three one-entry maps keyed by
 * CodecDelegate, with field configs 1, 2 and 3 and the default encoding policy.
 */
package app.media;

import scanner2.Utils;
import app.encoders.ObjectEncoder;

public final class MultiVersionEventEncoder implements ObjectEncoder {
    public static final MultiVersionEventEncoder INSTANCE =
    new MultiVersionEventEncoder();

    static {
        Utils.copyMap(Utils
            .singletonMap(CodecDelegate.class, new FieldConfig(1, EncodingPolicy.DEFAULT)));
        Utils.copyMap(Utils
            .singletonMap(CodecDelegate.class, new FieldConfig(2, EncodingPolicy.DEFAULT)));
        Utils.copyMap(Utils
            .singletonMap(CodecDelegate.class, new FieldConfig(3, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        throw Utils.newClassCastException(value);
    }
}
