// Stand-in for CameraX camera-pipe's UseCaseThreads: the scope its jobs run in.
package androidx.camera.camera2.pipe.integration.impl;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public class UseCaseThreads {
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
}
