// Stand-in for CameraX camera-pipe's UseCaseThreads (usecase.UseCaseThreads): the scope its jobs run in.
package usecase;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public class UseCaseThreads {
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
}
