/*
 * Turns one scan result into a single published event. The barcode list goes under data, and the
 * image bytes with optional width and height are nested under image, next to the fixed name
 * barcode.
 */
package scanner;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function4;

public final class BarcodeResultMapper implements Function4 {
    public final ScannerController controller;

    public BarcodeResultMapper(ScannerController controller) {
        this.controller = controller;
    }

    public final Object invoke(Object data, Object bytesObj, Object widthObj, Object heightObj) {
        List barcodes = (List) data;
        byte[] bytes = (byte[]) bytesObj;
        Integer width = (Integer) widthObj;
        Integer height = (Integer) heightObj;
        // A null barcode list throws NullPointerException from getClass, so no event is published
        // for it. Null bytes are not checked and pass into the image map.
        barcodes.getClass();
        EventPublisher publisher = this.controller.publisher;
        kotlin.Pair nameEntry = new kotlin.Pair("name", "barcode");
        kotlin.Pair dataEntry = new kotlin.Pair("data", barcodes);
        kotlin.Pair bytesEntry = new kotlin.Pair("bytes", bytes);
        // Sizes become Doubles, so 640 becomes 640.0, and a missing size stays null.
        kotlin.Pair widthEntry = new kotlin.Pair("width", width != null ? Double.valueOf(width.intValue()) : null);
        kotlin.Pair heightEntry = new kotlin.Pair("height", height != null ? Double.valueOf(height.intValue()) : null);
        Map image = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{bytesEntry, widthEntry, heightEntry});
        kotlin.Pair imageEntry = new kotlin.Pair("image", image);
        Map event = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{nameEntry, dataEntry, imageEntry});
        publisher.publishEvent(event);
        return kotlin.Unit.INSTANCE;
    }
}
