// Stand-in for Firebase encoders' Protobuf.IntEncoding.
package app.media;

public enum IntEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
