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
        barcodes.getClass();
        EventPublisher publisher = this.controller.publisher;
        nd.e_2 nameEntry = new nd.e_2("name", "barcode");
        nd.e_2 dataEntry = new nd.e_2("data", barcodes);
        nd.e_2 bytesEntry = new nd.e_2("bytes", bytes);
        // Width and height are sent as Double. A null value stays null, so the image map always
        // has all three keys.
        nd.e_2 widthEntry = new nd.e_2("width", width != null ? Double.valueOf(width.intValue()) : null);
        nd.e_2 heightEntry = new nd.e_2("height", height != null ? Double.valueOf(height.intValue()) : null);
        Map image = od.t_2.d(new nd.e_2[]{bytesEntry, widthEntry, heightEntry});
        nd.e_2 imageEntry = new nd.e_2("image", image);
        // Only name, data and image sit at the top level; the bytes and size are nested under
        // image.
        Map event = od.t_2.d(new nd.e_2[]{nameEntry, dataEntry, imageEntry});
        publisher.publishEvent(event);
        return nd.l_2.a;
    }
}
