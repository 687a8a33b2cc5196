package app.trim;

import androidx.media3.transformer.Transformer;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Behaviour depends on type: 0 cancels the owner's running export, and any other value resumes a
 * task.
 */
public final class CompletionHandler implements Function1 {
    public final int type;
    public final Object target;

    public CompletionHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object cause) {
        switch (this.type) {
            case 0:
                {
                    // Type 0 needs a VideoTrimmer target; a null transformer is skipped.
                    Transformer transformer = ((VideoTrimmer) this.target).transformer;
                    if (transformer != null) {
                        transformer.cancel();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any other type needs a CancellableContinuation target; other targets throw
                    // ClassCastException.
                    CancellableContinuation task = (CancellableContinuation) this.target;
                    Unit done = Unit.INSTANCE;
                    task.resumeWith(done);
                    return done;
                }
        }
    }
}
