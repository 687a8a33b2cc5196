// Stand-in for Kotlin's Function2 under a renamed name (functions.TwoArgFunction): it is that interface.
package functions;

import kotlin.jvm.functions.Function2;

public interface TwoArgFunction extends Function2<Object, Object, Object> {
}
