// Stand-in for Kotlin's Result.throwOnFailure under a renamed name (app.media.ResultChecks): it calls that function.
package app.media;

import kotlin.ResultKt;

public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
