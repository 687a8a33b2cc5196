// Stand-in for Firebase encoders' @Protobuf annotation type.
package app.media;

/** Marks a field written by tag; the key under which a {@link FieldConfig} is kept. */
public @interface CodecDelegate {}
