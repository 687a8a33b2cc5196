// Natives of com.example.lingling.JianpuNativeRecognition: the recognition model runs in ONNX
// Runtime, reached through its Java API (ai.onnxruntime), whose jar carries the runtime itself.
// A session handle is a JNI global reference to an ai.onnxruntime.OrtSession.
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void throw_new(JNIEnv *env, const char *name, const char *message) {
    jclass cls = (*env)->FindClass(env, name);
    if (cls != NULL) {
        (*env)->ThrowNew(env, cls, message);
    }
}

// Calls a method by name and signature on obj; NULL when it threw.
static jobject call_object(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID id = (*env)->GetMethodID(env, cls, name, sig);
    if (id == NULL) {
        return NULL;
    }
    va_list args;
    va_start(args, sig);
    jobject value = (*env)->CallObjectMethodV(env, obj, id, args);
    va_end(args);
    return (*env)->ExceptionCheck(env) ? NULL : value;
}

// close() on obj, keeping any exception already thrown as the one the caller sees.
static void close_quietly(JNIEnv *env, jobject obj) {
    if (obj == NULL) {
        return;
    }
    jthrowable pending = (*env)->ExceptionOccurred(env);
    (*env)->ExceptionClear(env);
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID id = (*env)->GetMethodID(env, cls, "close", "()V");
    if (id != NULL) {
        (*env)->CallVoidMethod(env, obj, id);
    }
    if (pending != NULL) {
        (*env)->ExceptionClear(env);
        (*env)->Throw(env, pending);
    }
}

JNIEXPORT jlong JNICALL
Java_com_example_lingling_JianpuNativeRecognition_createSession(
        JNIEnv *env, jclass owner, jbyteArray model) {
    if (model == NULL) {
        throw_new(env, "java/lang/IllegalArgumentException", "model is null");
        return 0;
    }
    jclass environment = (*env)->FindClass(env, "ai/onnxruntime/OrtEnvironment");
    if (environment == NULL) {
        return 0;
    }
    jmethodID get = (*env)->GetStaticMethodID(
            env, environment, "getEnvironment", "()Lai/onnxruntime/OrtEnvironment;");
    if (get == NULL) {
        return 0;
    }
    jobject ort = (*env)->CallStaticObjectMethod(env, environment, get);
    if ((*env)->ExceptionCheck(env)) {
        return 0;
    }
    jobject session = call_object(env, ort, "createSession", "([B)Lai/onnxruntime/OrtSession;", model);
    if (session == NULL) {
        return 0;
    }
    jobject global = (*env)->NewGlobalRef(env, session);
    if (global == NULL) {
        throw_new(env, "java/lang/OutOfMemoryError", "session reference");
        return 0;
    }
    return (jlong) (intptr_t) global;
}

JNIEXPORT void JNICALL
Java_com_example_lingling_JianpuNativeRecognition_closeSession(
        JNIEnv *env, jclass owner, jlong handle) {
    if (handle == 0) {
        return;
    }
    jobject session = (jobject) (intptr_t) handle;
    jclass cls = (*env)->GetObjectClass(env, session);
    jmethodID close = (*env)->GetMethodID(env, cls, "close", "()V");
    if (close != NULL) {
        (*env)->CallVoidMethod(env, session, close);
    }
    (*env)->DeleteGlobalRef(env, session);
}

// Runs the session on data (float32 little-endian of shape dims) and reduces its first output,
// whose last axis holds one score per class.
JNIEXPORT jdoubleArray JNICALL
Java_com_example_lingling_JianpuNativeRecognition_runSession(
        JNIEnv *env, jclass owner, jlong handle, jbyteArray data, jlongArray dims, jintArray classes) {
    char message[160];
    if (handle == 0) {
        throw_new(env, "java/lang/IllegalStateException", "session is not open");
        return NULL;
    }
    if (data == NULL || dims == NULL) {
        throw_new(env, "java/lang/IllegalArgumentException", "data and dims are required");
        return NULL;
    }
    if ((*env)->EnsureLocalCapacity(env, 64) != 0) {
        return NULL;
    }
    jobject session = (jobject) (intptr_t) handle;
    jsize rank = (*env)->GetArrayLength(env, dims);
    jlong shape[16];
    if (rank < 1 || rank > 16) {
        throw_new(env, "java/lang/IllegalArgumentException", "dims must hold 1 to 16 sizes");
        return NULL;
    }
    (*env)->GetLongArrayRegion(env, dims, 0, rank, shape);
    jlong elements = 1;
    for (jsize i = 0; i < rank; i++) {
        if (shape[i] < 0 || (shape[i] > 0 && elements > INT32_MAX / 4 / shape[i])) {
            throw_new(env, "java/lang/IllegalArgumentException", "dims are out of range");
            return NULL;
        }
        elements *= shape[i];
    }
    jsize bytes = (*env)->GetArrayLength(env, data);
    if ((jlong) bytes != elements * 4) {
        snprintf(message, sizeof(message), "data holds %d bytes but dims need %lld",
                (int) bytes, (long long) (elements * 4));
        throw_new(env, "java/lang/IllegalArgumentException", message);
        return NULL;
    }
    jbyte *raw = (*env)->GetByteArrayElements(env, data, NULL);
    jfloatArray values = (*env)->NewFloatArray(env, (jsize) elements);
    if (raw == NULL || values == NULL) {
        if (raw != NULL) (*env)->ReleaseByteArrayElements(env, data, raw, JNI_ABORT);
        return NULL;
    }
    jfloat *floats = (*env)->GetFloatArrayElements(env, values, NULL);
    for (jlong i = 0; i < elements; i++) {
        const unsigned char *b = (const unsigned char *) raw + i * 4;
        uint32_t bits = (uint32_t) b[0] | (uint32_t) b[1] << 8 | (uint32_t) b[2] << 16 | (uint32_t) b[3] << 24;
        memcpy(&floats[i], &bits, sizeof(bits));
    }
    (*env)->ReleaseFloatArrayElements(env, values, floats, 0);
    (*env)->ReleaseByteArrayElements(env, data, raw, JNI_ABORT);

    jobject tensor = NULL;
    jobject result = NULL;
    jdoubleArray answer = NULL;
    float *scores = NULL;
    jclass buffers = (*env)->FindClass(env, "java/nio/FloatBuffer");
    jclass tensors = (*env)->FindClass(env, "ai/onnxruntime/OnnxTensor");
    jclass environment = (*env)->FindClass(env, "ai/onnxruntime/OrtEnvironment");
    jclass collections = (*env)->FindClass(env, "java/util/Collections");
    if (buffers == NULL || tensors == NULL || environment == NULL || collections == NULL) {
        return NULL;
    }
    jobject buffer = (*env)->CallStaticObjectMethod(env, buffers,
            (*env)->GetStaticMethodID(env, buffers, "wrap", "([F)Ljava/nio/FloatBuffer;"), values);
    if ((*env)->ExceptionCheck(env)) goto done;
    jobject ort = (*env)->CallStaticObjectMethod(env, environment,
            (*env)->GetStaticMethodID(env, environment, "getEnvironment", "()Lai/onnxruntime/OrtEnvironment;"));
    if ((*env)->ExceptionCheck(env)) goto done;
    tensor = (*env)->CallStaticObjectMethod(env, tensors,
            (*env)->GetStaticMethodID(env, tensors, "createTensor",
                    "(Lai/onnxruntime/OrtEnvironment;Ljava/nio/FloatBuffer;[J)Lai/onnxruntime/OnnxTensor;"),
            ort, buffer, dims);
    if ((*env)->ExceptionCheck(env)) {
        tensor = NULL;
        goto done;
    }
    // The model's first (only) input takes the tensor.
    jobject names = call_object(env, session, "getInputNames", "()Ljava/util/Set;");
    if (names == NULL) goto done;
    jobject iterator = call_object(env, names, "iterator", "()Ljava/util/Iterator;");
    if (iterator == NULL) goto done;
    jobject name = call_object(env, iterator, "next", "()Ljava/lang/Object;");
    if (name == NULL) goto done;
    jobject inputs = (*env)->CallStaticObjectMethod(env, collections,
            (*env)->GetStaticMethodID(env, collections, "singletonMap",
                    "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/util/Map;"),
            name, tensor);
    if ((*env)->ExceptionCheck(env)) goto done;
    result = call_object(env, session, "run", "(Ljava/util/Map;)Lai/onnxruntime/OrtSession$Result;", inputs);
    if (result == NULL) goto done;
    jobject output = call_object(env, result, "get", "(I)Lai/onnxruntime/OnnxValue;", (jint) 0);
    if (output == NULL) goto done;
    if (!(*env)->IsInstanceOf(env, output, tensors)) {
        throw_new(env, "java/lang/IllegalStateException", "model output is not a tensor");
        goto done;
    }
    jobject info = call_object(env, output, "getInfo", "()Lai/onnxruntime/TensorInfo;");
    if (info == NULL) goto done;
    jlongArray outDims = (jlongArray) call_object(env, info, "getShape", "()[J");
    if (outDims == NULL) goto done;
    jobject outBuffer = call_object(env, output, "getFloatBuffer", "()Ljava/nio/FloatBuffer;");
    if (outBuffer == NULL) {
        if (!(*env)->ExceptionCheck(env)) {
            throw_new(env, "java/lang/IllegalStateException", "model output is not float32");
        }
        goto done;
    }
    jsize outRank = (*env)->GetArrayLength(env, outDims);
    jlong outShape[16];
    if (outRank < 1 || outRank > 16) {
        throw_new(env, "java/lang/IllegalStateException", "model output has an unexpected rank");
        goto done;
    }
    (*env)->GetLongArrayRegion(env, outDims, 0, outRank, outShape);
    jint total = (*env)->CallIntMethod(env, outBuffer,
            (*env)->GetMethodID(env, buffers, "remaining", "()I"));
    if ((*env)->ExceptionCheck(env)) goto done;
    jfloatArray outValues = (*env)->NewFloatArray(env, total);
    if (outValues == NULL) goto done;
    call_object(env, outBuffer, "get", "([F)Ljava/nio/FloatBuffer;", outValues);
    if ((*env)->ExceptionCheck(env)) goto done;
    scores = malloc(sizeof(float) * (total + 1));
    if (scores == NULL) {
        throw_new(env, "java/lang/OutOfMemoryError", "model output");
        goto done;
    }
    (*env)->GetFloatArrayRegion(env, outValues, 0, total, scores);

    // The last axis holds the classes; every position before it is one step, n of them rows of t.
    jlong count = outShape[outRank - 1];
    jlong steps = count > 0 ? total / count : 0;
    jlong n = outRank >= 2 ? outShape[0] : 1;
    jlong t = n > 0 ? steps / n : 0;
    jsize wanted = classes == NULL ? 0 : (*env)->GetArrayLength(env, classes);
    if (wanted > 0) {
        // Each listed class gets its score averaged over all steps, in list order.
        jint *indexes = (*env)->GetIntArrayElements(env, classes, NULL);
        if (indexes == NULL) goto done;
        double *picked = calloc((size_t) wanted, sizeof(double));
        if (picked == NULL) {
            throw_new(env, "java/lang/OutOfMemoryError", "class scores");
        }
        for (jsize k = 0; picked != NULL && k < wanted; k++) {
            if (indexes[k] < 0 || indexes[k] >= count) {
                snprintf(message, sizeof(message), "class index %d is outside 0..%lld",
                        (int) indexes[k], (long long) (count - 1));
                throw_new(env, "java/lang/IllegalArgumentException", message);
                break;
            }
            for (jlong s = 0; s < steps; s++) {
                picked[k] += scores[s * count + indexes[k]];
            }
            if (steps > 0) {
                picked[k] /= (double) steps;
            }
        }
        (*env)->ReleaseIntArrayElements(env, classes, indexes, JNI_ABORT);
        if (picked != NULL && !(*env)->ExceptionCheck(env)) {
            answer = (*env)->NewDoubleArray(env, wanted);
            if (answer != NULL) {
                (*env)->SetDoubleArrayRegion(env, answer, 0, wanted, picked);
            }
        }
        free(picked);
    } else {
        // [n, t, sum of each step's highest score, steps, then each step's highest-scoring class].
        double *summary = malloc(sizeof(double) * (size_t) (4 + steps));
        if (summary == NULL) {
            throw_new(env, "java/lang/OutOfMemoryError", "summary");
            goto done;
        }
        double best_sum = 0.0;
        for (jlong s = 0; s < steps; s++) {
            const float *row = scores + s * count;
            jlong best = 0;
            for (jlong c = 1; c < count; c++) {
                if (row[c] > row[best]) best = c;
            }
            best_sum += row[best];
            summary[4 + s] = (double) best;
        }
        summary[0] = (double) n;
        summary[1] = (double) t;
        summary[2] = best_sum;
        summary[3] = (double) steps;
        answer = (*env)->NewDoubleArray(env, (jsize) (4 + steps));
        if (answer != NULL) {
            (*env)->SetDoubleArrayRegion(env, answer, 0, (jsize) (4 + steps), summary);
        }
        free(summary);
    }

done:
    free(scores);
    close_quietly(env, result);
    close_quietly(env, tensor);
    return (*env)->ExceptionCheck(env) ? NULL : answer;
}
