// Stand-in for Firebase encoders' Protobuf annotation value: a field's tag and int encoding (ML Kit's zzfe).
package app.media;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfe;

import java.lang.annotation.Annotation;

public class ProtoTag implements zzfe {
    public final int tag;
    public final IntEncoding encoding;

    public ProtoTag(int tag, IntEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return zzfe.class;
    }
}
