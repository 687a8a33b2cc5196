// Stand-in for Firebase encoders' ObjectEncoder.
package app.encoders;

/** Writes one value through an encoder context. */
public interface ObjectEncoder {
    /**
     * Unlike Firebase's, it is not generic and declares no IOException.
     */
    void encode(Object value, Object encoderContext);
}
