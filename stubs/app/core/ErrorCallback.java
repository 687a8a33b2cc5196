// Stand-in for Kotlin's (String) -> Unit under a renamed name (app.core.ErrorCallback): onError is its invoke.
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ErrorCallback extends Function1<String, Unit> {
    void onError(String message);

    @Override
    default Unit invoke(String message) {
        onError(message);
        return Unit.INSTANCE;
    }
}
