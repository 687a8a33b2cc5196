// Stand-in for Kotlin's Continuation under a renamed name (continuations.Resumable): it is that interface.
package continuations;

import kotlin.coroutines.Continuation;

public interface Resumable extends Continuation<Object> {
}
