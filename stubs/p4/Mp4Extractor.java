// Stand-in for media3's Mp4Extractor (p4.Mp4Extractor): the caption outputs that its SEI messages go to.
package p4;

import java.util.ArrayList;
import java.util.List;

public class Mp4Extractor {
    public final List<s4.Sample> ceaOutputs = new ArrayList<>();
}
