// Stand-in for the bundled protobuf's CodedOutputStream (u0_2): a is the byte size of a field's tag (a varint of number << 3).
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class u0_2 {
    private u0_2() {
    }

    public static int a(int fieldNumber) {
        int value = fieldNumber << 3;
        int size = 1;
        while ((value & ~0x7f) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
