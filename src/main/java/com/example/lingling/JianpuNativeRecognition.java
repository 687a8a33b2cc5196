/*
 * Serves a Flutter method channel for on-device recognition of score images, running every call on
 * one background thread and posting results or errors back to the main thread. "prepare" and
 * "warmup" lazily create a native model session from a bundled asset, and "prepare" also returns
 * two bundled text files. "decode" turns image bytes into a bit-packed black-and-white bitmap,
 * "infer" runs the session on tensor data from the caller, and "release" closes the session. The
 * session is a native handle in which zero means none. dispose detaches the handler and queues a
 * final release before shutting the executor down.
 */
package com.example.lingling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Keep;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@Keep
public final class JianpuNativeRecognition implements MethodChannel.MethodCallHandler {
    static {
        System.loadLibrary("guqin_omr");
    }

    /**
     * Longest side allowed after decoding, which bounds the size of every per-pixel array below.
     */
    private static final int NATIVE_DECODE_MAX_DIMENSION = 2200;

    private final Context context;
    private final MethodChannel channel;
    /**
     * A single thread handles requests in arrival order, so these calls never use the session
     * field at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long session;

    public JianpuNativeRecognition(Context context, BinaryMessenger messenger) {
        this.context = context.getApplicationContext();
        channel = new MethodChannel(messenger, "lingling/jianpu_native");
        channel.setMethodCallHandler(this);
    }

    public void dispose() {
        channel.setMethodCallHandler(null);
        // Queuing release before shutdown makes it run after the tasks already queued, and
        // shutdown still lets them finish.
        executor.execute(this::release);
        executor.shutdown();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Decoding and native inference stay off the platform thread; only the replies return to
        // the main thread.
        executor.execute(() -> handle(call, result));
    }

    private void handle(MethodCall call, MethodChannel.Result result) {
        try {
            switch (call.method) {
                case "prepare":
                    ensureSession();
                    Map<?, ?> scripts =
                            MapsKt.mapOf(
                                    new Pair("recognizer", new String(asset("recognizer.js"), StandardCharsets.UTF_8)),
                                    new Pair("dictionary", new String(asset("dictionary.txt"), StandardCharsets.UTF_8)));
                    main.post(() -> result.success(scripts));
                    return;
                case "warmup":
                    ensureSession();
                    main.post(() -> result.success(null));
                    return;
                case "decode":
                    // decode returns null for missing or undecodable bytes, which reaches Flutter
                    // as a successful null.
                    Map<String, Object> image = decode(call.argument("bytes"));
                    main.post(() -> result.success(image));
                    return;
                case "infer":
                    Map<String, Object> value = infer(call);
                    main.post(() -> result.success(value));
                    return;
                case "release":
                    // An exception from closeSession here skips the reset, leaves the handle
                    // nonzero and is reported as recognition_failed.
                    if (session != 0L) {
                        closeSession(session);
                        session = 0L;
                    }
                    main.post(() -> result.success(null));
                    return;
                default:
                    main.post(new RecognizerPost(22, result));
            }
        } catch (Exception err) {
            main.post(() -> result.error("recognition_failed", err.getMessage(), null));
        } catch (OutOfMemoryError err) {
            main.post(() -> result.error("recognition_failed", err.getMessage(), null));
        }
    }

    private Map<String, Object> decode(byte[] bytes) throws IOException {
        if (bytes == null) {
            Logger.error("图片内容为空");
            return null;
        }
        Bitmap out;
        // On API 28 and later, scaling happens during decoding, and software allocation keeps the
        // bitmap's pixels readable for the copy below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            out =
                    ImageDecoder.decodeBitmap(
                            ImageDecoder.createSource(ByteBuffer.wrap(bytes)),
                            (decoder, info, source) -> {
                                // The scale is capped at 1.0 so this step only shrinks: a
                                // 3000x2000 image gets scale 2200/3000 ≈ 0.733 and decodes to
                                // 2200x1467.
                                double scale =
                                        Math.min(
                                                1.0,
                                                (double) NATIVE_DECODE_MAX_DIMENSION
                                                        / Math.max(info.getSize().getWidth(), info.getSize().getHeight()));
                                decoder.setTargetSize(
                                        Math.max(1, (int) Math.round(info.getSize().getWidth() * scale)),
                                        Math.max(1, (int) Math.round(info.getSize().getHeight() * scale)));
                                decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                            });
        } else {
            // The older path reads only the bounds, then doubles inSampleSize until the longest
            // side fits: a 5000 px side tries 1, 2 and 4 and decodes at about 1250 px.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > NATIVE_DECODE_MAX_DIMENSION) {
                opts.inSampleSize *= 2;
            }
            out = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        }
        if (out == null) {
            Logger.error("无法解码图片");
            return null;
        }
        // Small images are doubled with filtering; for example 800x600 becomes 1600x1200, and a
        // 1100 px side becomes 2200.
        if (Math.max(out.getWidth(), out.getHeight()) < 1200) {
            Bitmap scaled =
                    Bitmap.createScaledBitmap(
                            out, out.getWidth() * 2, out.getHeight() * 2, true);
            // createScaledBitmap can return the same bitmap, which must not be recycled.
            if (scaled != out) {
                out.recycle();
            }
            out = scaled;
        }
        int width = out.getWidth();
        int height = out.getHeight();
        // Drawing onto white ARGB_8888 turns transparent areas white instead of black and gives
        // getPixels one pixel format.
        Bitmap scoreCompositedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scoreCompositedBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(out, 0f, 0f, null);
        out.recycle();
        int[] argb = new int[width * height];
        scoreCompositedBitmap.getPixels(argb, 0, width, 0, 0, width, height);
        scoreCompositedBitmap.recycle();
        // Pick the grayscale source (luma, red, green or blue) with the best Otsu separation.
        byte[] bestGray = null;
        double bestObjective = -1d;
        // Mode -1 is luma; modes 0, 1 and 2 take the red, green and blue channel alone.
        for (int mode = -1; mode < 3; mode++) {
            byte[] gray = new byte[argb.length];
            int[] histogram = new int[256];
            double sum = 0d;
            for (int i = 0; i < argb.length; i++) {
                int r = (argb[i] >> 16) & 0xff;
                int g = (argb[i] >> 8) & 0xff;
                int b = argb[i] & 0xff;
                int value =
                        mode < 0
                                ? (int) (r * 0.299 + g * 0.587 + b * 0.114)
                                : (mode == 0 ? r : (mode == 1 ? g : b));
                gray[i] = (byte) value;
                histogram[value]++;
                sum += value;
            }
            int total = gray.length;
            int background = 0;
            double foregroundSum = 0d;
            double objective = 0d;
            // Each value splits pixels into those at or below it (counted in background, summed in
            // foregroundSum) and the rest; the score is count×count×meanDiff², and it compares
            // across modes because every mode has the same total.
            for (int value = 0; value < 256; value++) {
                background += histogram[value];
                if (background == 0) {
                    continue;
                }
                int foreground = total - background;
                if (foreground == 0) {
                    break;
                }
                foregroundSum += value * (double) histogram[value];
                double backgroundMean = foregroundSum / background;
                double foregroundMean =
                        (sum - foregroundSum) / foreground;
                double difference = backgroundMean - foregroundMean;
                objective =
                        Math.max(objective, (double) background * foreground * difference * difference);
            }
            // Every objective is at least 0, above the initial -1, so bestGray is always set; on
            // ties the earlier mode, luma first, wins.
            if (objective > bestObjective) {
                bestObjective = objective;
                bestGray = gray;
            }
        }
        // Integral images of values and squared values for local mean and variance.
        double[] integral = new double[(width + 1) * (height + 1)];
        double[] squareIntegral = new double[integral.length];
        for (int y = 0; y < height; y++) {
            double rowSum = 0d;
            double rowSquareSum = 0d;
            for (int x = 0; x < width; x++) {
                int value = bestGray[y * width + x] & 0xff;
                rowSum += value;
                rowSquareSum += value * value;
                int integralIndex = (y + 1) * (width + 1) + x + 1;
                // Subtracting width + 1 steps to the same column one row up, so each cell holds
                // the sum of everything above and to its left.
                integral[integralIndex] = integral[integralIndex - width - 1] + rowSum;
                squareIntegral[integralIndex] =
                        squareIntegral[integralIndex - width - 1] + rowSquareSum;
            }
        }
        // For a 2200x1650 image, 1650/30 = 55, which is already odd, so the radius is 27; any
        // image gets at least 15/2 = 7.
        int radius = Math.max(15, (int) Math.round(Math.min(width, height) / 30d) | 1) / 2;
        // Local adaptive threshold; dark pixels become set bits, eight pixels per byte.
        byte[] packedPixels = new byte[(width * height + 7) / 8];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The window is clipped at the borders, and count uses the clipped size so edge
                // means are not diluted.
                int left = Math.max(0, x - radius);
                int right = Math.min(width, x + radius + 1);
                int top = Math.max(0, y - radius);
                int bottom = Math.min(height, y + radius + 1);
                int count = (right - left) * (bottom - top);
                double sum =
                        integral[bottom * (width + 1) + right]
                                - integral[top * (width + 1) + right]
                                - integral[bottom * (width + 1) + left]
                                + integral[top * (width + 1) + left];
                double square =
                        squareIntegral[bottom * (width + 1) + right]
                                - squareIntegral[top * (width + 1) + right]
                                - squareIntegral[bottom * (width + 1) + left]
                                + squareIntegral[top * (width + 1) + left];
                double mean = sum / count;
                double variance = Math.max(0d, square / count - mean * mean);
                double deviation = Math.sqrt(variance);
                double threshold =
                        mean * (1d + 0.2d * ((deviation / 128d) - 1d));
                int pixelIndex = y * width + x;
                if ((bestGray[pixelIndex] & 0xff) <= threshold) {
                    // Bits fill least-significant first; pixel 10 sets bit 2 (value 4) of byte 1.
                    packedPixels[pixelIndex >> 3] |= (byte) (1 << (pixelIndex & 7));
                }
            }
        }
        return Map.of(
                "width", width,
                "height", height,
                "pixels", packedPixels,
                "packed", Boolean.TRUE);
    }

    private Map<String, Object> infer(MethodCall call) {
        long start = SystemClock.elapsedRealtime();
        if (session == 0L) {
            Logger.error("识别模型未初始化");
            return null;
        }
        // A missing "dims" throws a NullPointerException, and an empty list fails at shape[0];
        // handle reports either as recognition_failed.
        List<Number> rawShape = call.argument("dims");
        long[] shape = new long[rawShape.size()];
        for (int i = 0; i < shape.length; i++) {
            shape[i] = rawShape.get(i).longValue();
        }
        // Whether "classes" is present decides how the native output is read below.
        List<Number> rawClassIndexes = call.argument("classes");
        int[] classIndexes = null;
        if (rawClassIndexes != null) {
            classIndexes = new int[rawClassIndexes.size()];
            for (int i = 0; i < classIndexes.length; i++) {
                classIndexes[i] = rawClassIndexes.get(i).intValue();
            }
        }
        double[] output = runSession(session, call.argument("data"), shape, classIndexes);
        Log.i("GuqinOMR", "infer batch=" + shape[0] + " ms=" + (SystemClock.elapsedRealtime() - start));
        if (rawClassIndexes != null) {
            ArrayList<Integer> ranked = new ArrayList<>();
            for (int i = 0; i < output.length; i++) {
                ranked.add(i);
            }
            // Highest score first.
            ranked.sort((a, b) -> Double.compare(output[b], output[a]));
            return Map.of("rank", ranked);
        }
        ArrayList<Integer> argmax = new ArrayList<>();
        // Without classes, slots 0 to 3 are a header (n, t, confidence sum and count), and the
        // rest are indices truncated to int.
        for (int i = 4; i < output.length; i++) {
            argmax.add((int) output[i]);
        }
        return Map.of(
                "indices", argmax,
                "n", (int) output[0],
                "t", (int) output[1],
                "confidenceSum", output[2],
                "confidenceCount", (int) output[3]);
    }

    private byte[] asset(String name) throws IOException {
        // Assets live under jianpu_omr/ and are read whole into memory in 64 KiB chunks;
        // try-with-resources closes both streams.
        try (InputStream stream = context.getAssets().open("jianpu_omr/" + name);
                ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[65536];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        }
    }

    private void ensureSession() throws IOException {
        if (session == 0L) {
            // The model loads once and later calls reuse it; if createSession throws, session
            // stays 0 and the next call tries again.
            session = createSession(asset("model.onnx"));
        }
    }

    private void release() {
        try {
            if (session != 0L) {
                closeSession(session);
            }
        } catch (Exception ignored) {
        }
        // The handle is zeroed even when closing fails, so a later release never closes it a
        // second time.
        session = 0L;
    }

    /** The posted form of release, as DispatchRunnable kind 21 runs it. */
    public static void handlePosted(JianpuNativeRecognition recognizer) {
        recognizer.release();
    }

    private static native long createSession(byte[] model);

    private static native double[] runSession(
            long session, byte[] input, long[] shape, int[] classIndexes);

    private static native void closeSession(long session);
}
