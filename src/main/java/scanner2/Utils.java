/*
 * Gathers static helpers: closing resources by type, shutting down executors, string and
 * StringBuilder concatenation, small map builders, and field-descriptor building from integer
 * tags. closeQuietly and closeExecutorOrResource share the same executor shutdown loop.
 * closeQuietly rethrows any failure unchecked through sneakyThrow, while the other declares
 * Exception.
 */
package scanner2;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.os.Trace;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfa;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfe;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u0_2;
import com.tencent.mm.opensdk.utils.Log;

import nodes.Node;

import support.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class Utils implements completer.FutureResolver {
    /**
     * Appends the exception message to the given builder and logs the builder's whole text as an
     * error under tag. The builder keeps the appended message afterwards.
     */
    public static void logException(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.getMessage());
        Log.e(tag, builder.toString());
    }

    /** Closes, shuts down or releases the object depending on its type; failures are rethrown unchecked. */
    public static void closeQuietly(Object resource) {
        // The AutoCloseable check comes first, so a resource that is both AutoCloseable and an
        // ExecutorService is closed rather than put through the shutdown loop.
        try {
            if (!(resource instanceof AutoCloseable)) {
                if (resource instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService) resource;
                    // The common ForkJoinPool is skipped because shutting it down has no effect.
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean isTerminated = executorService.isTerminated();
                        if (!isTerminated) {
                            executorService.shutdown();
                            boolean interrupted = false;
                            // Waits in one-day rounds until termination. The first interrupt
                            // escalates to shutdownNow and later ones are absorbed, then the
                            // thread's interrupt flag is restored once waiting ends.
                            while (!isTerminated) {
                                try {
                                    isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException unused) {
                                    if (!interrupted) {
                                        executorService.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else if (resource instanceof TypedArray) {
                    ((TypedArray) resource).recycle();
                } else if (resource instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) resource).release();
                } else if (resource instanceof MediaDrm) {
                    ((MediaDrm) resource).release();
                } else {
                    // Types with no release rule go to the logger's unsupported-type handler.
                    Logger.unsupportedType();
                }
            } else {
                ((AutoCloseable) resource).close();
            }
        } catch (Throwable th) {
            // Any failure, checked or not, propagates as the original throwable. The throw keyword
            // is only there because sneakyThrow never returns normally.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns a mutable HashMap, unlike Collections.singletonMap, so callers may add further
     * entries.
     */
    public static HashMap singletonMap(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static void copyMap(HashMap map) {
        Collections.unmodifiableMap(new HashMap(map));
    }

    public static void bindListener(playback.PlaybackListener listener, extractor.ListenerRegistry registry) {
        registry.add(new playback.ListenerWrapper(listener));
    }

    /**
     * Adds first and second to the value u0_2.a returns for tag; sumOfFour below does the same
     * with three addends.
     */
    public static int sumOfThree(int tag, int first, int second) {
        return u0_2.a(tag) + first + second;
    }

    public static int sumOfFour(int tag, int first, int second, int third) {
        return u0_2.a(tag) + first + second + third;
    }

    /**
     * Ends the current trace section and returns nanoseconds since startNanos. The result is
     * meaningful only if startNanos came from elapsedRealtimeNanos.
     */
    public static long endTraceAndElapsed(long startNanos) {
        Trace.endSection();
        return SystemClock.elapsedRealtimeNanos() - startNanos;
    }

    public static zzfe createFromInt(int tag) {
        zzfa builder = new zzfa();
        builder.zza(tag);
        return builder.zzb();
    }

    public static zzfe putAndBuild(zzfe key, HashMap map, zzfe value, HashMap source, int tag) {
        map.put(key.annotationType(), value);
        Collections.unmodifiableMap(new HashMap(source));
        zzfa builder = new zzfa();
        builder.zza(tag);
        return builder.zzb();
    }

    public static providers.Provider wrapAsync(components.Component component, int index) {
        return providers.Providers.of(new factories.IndexedFactory(component, index, 1));
    }

    public static ClassCastException newClassCastException(Object value) {
        // A null value throws NullPointerException here instead of returning.
        value.getClass();
        return new ClassCastException();
    }

    /**
     * Advances the iterator by exactly one element and throws NullPointerException if that element
     * is null. The returned exception carries no message.
     */
    public static ClassCastException nextClassCastException(Iterator it) {
        it.next().getClass();
        return new ClassCastException();
    }

    public static String concatObject(Node node, String prefix) {
        return new StringBuilder(prefix).append(node).toString();
    }

    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatAround(String prefix, androidx.fragment.app.Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concat(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static String concatInts(String prefix, String separator, int first, int second) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String concatThrowable(String prefix, Throwable throwable, String middle, String suffix) {
        return new StringBuilder(prefix).append(throwable).append(middle).append(suffix).toString();
    }

    /**
     * Mutates the caller's builder and returns its full text, including anything appended before
     * this call.
     */
    public static String appendLong(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Only the first count args are formatted: with count 2 and args {a, b, c}, only a and b are
     * passed. A count above args.length pads with nulls, per Arrays.copyOf.
     */
    public static String formatInto(Object[] args, int count, Locale locale, String format, StringBuilder builder) {
        builder.append(String.format(locale, format, Arrays.copyOf(args, count)));
        return builder.toString();
    }

    public static StringBuilder buildLong(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static HashMap newClassMap(Class type, app.media.ProtoTag tag) {
        HashMap map = new HashMap<>();
        map.put(type, tag);
        return map;
    }

    /**
     * Copies first, so later changes to map do not show through the returned view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * Attaches a tag built from code and encoding as the descriptor's property before building.
     */
    public static descriptors.FieldDescriptor buildWithCode(int code, app.media.IntEncoding encoding,
            encoders.DescriptorBuilder builder) {
        builder.withProperty(new app.media.ProtoTag(code, encoding));
        return builder.build();
    }

    /**
     * Like buildWithCode, but the tag comes from the tag builder and carries only the code.
     */
    public static descriptors.FieldDescriptor buildWithCodeOnly(int code, encoders.DescriptorBuilder builder) {
        zzfa tagBuilder = new zzfa();
        tagBuilder.zza(code);
        builder.withProperty(tagBuilder.zzb());
        return builder.build();
    }

    public static void putAnnotation(zzfe key, HashMap map, zzfe value, HashMap source) {
        map.put(key.annotationType(), value);
        Collections.unmodifiableMap(new HashMap(source));
    }

    /**
     * Shares closeQuietly's executor loop and common-pool skip, but has no TypedArray or media
     * branches, and its exceptions propagate as declared.
     */
    public static void closeExecutorOrResource(app.plugin.PluginResource resource) throws Exception {
        if (resource instanceof AutoCloseable) {
            resource.close();
            return;
        }
        if ((Object) resource instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) (Object) resource;
            if (executorService != ForkJoinPool.commonPool()) {
                boolean isTerminated = executorService.isTerminated();
                if (!isTerminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    while (!isTerminated) {
                        try {
                            isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException unused) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            return;
        }
        Logger.unsupportedType();
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
