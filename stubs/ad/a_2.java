// Stand-in for a map of camera entries (ad.a_2).
package ad;

import java.util.HashMap;

public class a_2 extends HashMap<Object, Object> {
}
