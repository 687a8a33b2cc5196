// Stand-in for Firebase encoders' AtProtobuf: a field's tag and integer encoding.
package app.media;

/** The tag and integer encoding of one encoded field. */
public final class FieldConfig {
    public final int tag;
    public final EncodingPolicy encoding;

    public FieldConfig(int tag, EncodingPolicy encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
