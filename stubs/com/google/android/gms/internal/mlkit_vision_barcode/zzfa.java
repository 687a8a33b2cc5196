// Stand-in for ML Kit's shaded Firebase AtProtobuf builder (zzfa): zza sets the tag, zzb builds the annotation.
package com.google.android.gms.internal.mlkit_vision_barcode;

import app.media.IntEncoding;
import app.media.ProtoTag;

public class zzfa {
    private int tag;

    public zzfa zza(int tag) {
        this.tag = tag;
        return this;
    }

    public zzfe zzb() {
        return new ProtoTag(tag, IntEncoding.DEFAULT);
    }
}
