package scanner;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import ce.r_2;

public final class BarcodeResultMapper implements r_2 {
    public final ScannerController controller;

    public BarcodeResultMapper(ScannerController controller) {
        this.controller = controller;
    }

    public final Object d(Serializable list, Serializable bytesObj, Object widthObj, Object heightObj) {
        List list2 = (List) list;
        byte[] bytes = (byte[]) bytesObj;
        Integer width = (Integer) widthObj;
        Integer height = (Integer) heightObj;
        list2.getClass();
        EventPublisher handler = this.controller.publisher;
        nd.e_2 entry = new nd.e_2("name", "barcode");
        nd.e_2 entry2 = new nd.e_2("data", list2);
        nd.e_2 entry3 = new nd.e_2("bytes", bytes);
        // Width and height are sent as Double. A null value stays null, so the image map always
        // has all three keys.
        nd.e_2 entry4 = new nd.e_2("width", width != null ? Double.valueOf(width.intValue()) : null);
        nd.e_2 entry5 = new nd.e_2("height", height != null ? Double.valueOf(height.intValue()) : null);
        Map map = od.t_2.d(new nd.e_2[]{entry3, entry4, entry5});
        nd.e_2 entry7 = new nd.e_2("image", map);
        // Only name, data and image sit at the top level; the bytes and size are nested under
        // image.
        Map map2 = od.t_2.d(new nd.e_2[]{entry, entry2, entry7});
        handler.publishEvent(map2);
        return nd.l_2.a;
    }
}
