// Stand-in for ML Kit's shaded Firebase Protobuf annotation (zzfe).
package com.google.android.gms.internal.mlkit_vision_barcode;

import java.lang.annotation.Annotation;

public interface zzfe extends Annotation {
}
