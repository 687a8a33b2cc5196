// Stand-in for ML Kit's Barcode: the decoded text and ML Kit's format number for ZXing's format name.
package com.google.mlkit.vision.barcode.common;

import java.util.Arrays;
import java.util.List;

public class Barcode {
    /** ZXing's names in the order of ML Kit's format bits (FORMAT_CODE_128 = 1 ... FORMAT_AZTEC = 4096). */
    private static final List<String> FORMATS = Arrays.asList("CODE_128", "CODE_39", "CODE_93", "CODABAR", "DATA_MATRIX",
            "EAN_13", "EAN_8", "ITF", "QR_CODE", "UPC_A", "UPC_E", "PDF_417", "AZTEC");

    private final String rawValue;
    private final int format;

    public Barcode(String rawValue, String zxingFormat) {
        this.rawValue = rawValue;
        int index = FORMATS.indexOf(zxingFormat);
        this.format = index < 0 ? -1 : 1 << index;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getFormat() {
        return format;
    }
}
