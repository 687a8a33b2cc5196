// Stand-in for Firebase encoders' Protobuf.IntEncoding.
package app.media;

/** How an integer field is written. */
public enum EncodingPolicy {
    DEFAULT
}
