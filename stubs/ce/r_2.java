// Stand-in for Kotlin's Function4 under its renamed name (ce.r_2), as the scanner's barcode callback is typed.
package ce;

import java.io.Serializable;

public interface r_2 {
    Object d(Serializable a, Serializable b, Object c, Object d);
}
