// Stand-in for media3's SEI reader: the caption outputs it writes to.
package captions;

import mediautil.ValueConsumer;

public class CaptionReader {
    public ValueConsumer[] outputs = new ValueConsumer[0];
}
