// Natives of com.example.lingling.AubioAudioAnalyzer: pitch, confidence, level and onsets by aubio.
// One analyzer per process; its state is guarded by one mutex.
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <aubio/aubio.h>

#define BUFFER_SIZE 2048
#define HOP_SIZE 512
// Level reported for a silent block, where the logarithm has no value.
#define SILENCE_DB -120.0f

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char method[32] = "yinfft";
static aubio_pitch_t *pitch;
static aubio_onset_t *onset;
static fvec_t *hop;
static fvec_t *pitch_out;
static fvec_t *onset_out;
static uint_t filled;
static uint_t rate;
static float last_frequency;
static float last_confidence;

static void throw_new(JNIEnv *env, const char *name, const char *message) {
    jclass cls = (*env)->FindClass(env, name);
    if (cls != NULL) {
        (*env)->ThrowNew(env, cls, message);
    }
}

static aubio_pitch_t *new_pitch(const char *name, uint_t sample_rate) {
    aubio_pitch_t *p = new_aubio_pitch(name, BUFFER_SIZE, HOP_SIZE, sample_rate);
    if (p != NULL) {
        aubio_pitch_set_unit(p, "Hz");
    }
    return p;
}

static void release_detectors(void) {
    if (pitch != NULL) del_aubio_pitch(pitch);
    if (onset != NULL) del_aubio_onset(onset);
    if (hop != NULL) del_fvec(hop);
    if (pitch_out != NULL) del_fvec(pitch_out);
    if (onset_out != NULL) del_fvec(onset_out);
    pitch = NULL;
    onset = NULL;
    hop = NULL;
    pitch_out = NULL;
    onset_out = NULL;
    filled = 0;
    rate = 0;
    last_frequency = 0.0f;
    last_confidence = 0.0f;
}

// Called with the lock held; the detectors are made for the first block and again when the rate
// changes.
static int ensure_detectors(JNIEnv *env, uint_t sample_rate) {
    if (pitch != NULL && rate == sample_rate) {
        return 1;
    }
    release_detectors();
    pitch = new_pitch(method, sample_rate);
    onset = new_aubio_onset("default", BUFFER_SIZE, HOP_SIZE, sample_rate);
    hop = new_fvec(HOP_SIZE);
    pitch_out = new_fvec(1);
    onset_out = new_fvec(1);
    if (pitch == NULL || onset == NULL || hop == NULL || pitch_out == NULL || onset_out == NULL) {
        release_detectors();
        throw_new(env, "java/lang/IllegalStateException", "aubio detectors could not be created");
        return 0;
    }
    rate = sample_rate;
    return 1;
}

/** Copies the first frame_count samples; a bad rate or a null array throws, and NULL comes back. */
static short *read_pcm(JNIEnv *env, jshortArray pcm, jint frame_count, jint sample_rate, jint *count) {
    if (sample_rate <= 0) {
        throw_new(env, "java/lang/IllegalArgumentException", "sample rate must be positive");
        return NULL;
    }
    if (pcm == NULL) {
        throw_new(env, "java/lang/NullPointerException", "pcm is null");
        return NULL;
    }
    jsize length = (*env)->GetArrayLength(env, pcm);
    *count = frame_count < 0 ? 0 : (frame_count > length ? length : frame_count);
    short *samples = malloc(sizeof(short) * (*count + 1));
    if (samples == NULL) {
        throw_new(env, "java/lang/OutOfMemoryError", "pcm copy");
        return NULL;
    }
    (*env)->GetShortArrayRegion(env, pcm, 0, *count, samples);
    return samples;
}

JNIEXPORT jfloatArray JNICALL
Java_com_example_lingling_AubioAudioAnalyzer_nativeProcess(
        JNIEnv *env, jobject self, jshortArray pcm, jint frameCount, jint sampleRate) {
    jint count;
    short *samples = read_pcm(env, pcm, frameCount, sampleRate, &count);
    if (samples == NULL) {
        return NULL;
    }
    double energy = 0.0;
    int onset_seen = 0;
    pthread_mutex_lock(&lock);
    if (!ensure_detectors(env, (uint_t) sampleRate)) {
        pthread_mutex_unlock(&lock);
        free(samples);
        return NULL;
    }
    // Samples gather into hops of 512; each full hop runs both detectors.
    for (jint i = 0; i < count; i++) {
        smpl_t value = samples[i] / 32768.0f;
        energy += (double) value * value;
        hop->data[filled++] = value;
        if (filled == HOP_SIZE) {
            filled = 0;
            aubio_pitch_do(pitch, hop, pitch_out);
            aubio_onset_do(onset, hop, onset_out);
            last_frequency = pitch_out->data[0];
            last_confidence = aubio_pitch_get_confidence(pitch);
            if (onset_out->data[0] > 0.0f) {
                onset_seen = 1;
            }
        }
    }
    float result[4];
    result[0] = last_frequency;
    result[1] = last_confidence;
    pthread_mutex_unlock(&lock);
    free(samples);
    double rms = count > 0 ? sqrt(energy / count) : 0.0;
    result[2] = rms > 0.0 ? (float) (20.0 * log10(rms)) : SILENCE_DB;
    if (result[2] < SILENCE_DB) result[2] = SILENCE_DB;
    result[3] = onset_seen ? 1.0f : 0.0f;
    jfloatArray out = (*env)->NewFloatArray(env, 4);
    if (out != NULL) {
        (*env)->SetFloatArrayRegion(env, out, 0, 4, result);
    }
    return out;
}

JNIEXPORT jfloatArray JNICALL
Java_com_example_lingling_AubioAudioAnalyzer_nativeAnalyzeOffline(
        JNIEnv *env, jobject self, jshortArray pcm, jint frameCount, jint sampleRate) {
    jint count;
    short *samples = read_pcm(env, pcm, frameCount, sampleRate, &count);
    if (samples == NULL) {
        return NULL;
    }
    // One pitch per hop; the last, partial hop is padded with silence.
    jint hops = (count + HOP_SIZE - 1) / HOP_SIZE;
    float *pitches = malloc(sizeof(float) * (hops + 1));
    // A detector of its own, with the current method, leaves the live one untouched.
    pthread_mutex_lock(&lock);
    aubio_pitch_t *p = new_pitch(method, (uint_t) sampleRate);
    pthread_mutex_unlock(&lock);
    fvec_t *in = new_fvec(HOP_SIZE);
    fvec_t *out = new_fvec(1);
    jfloatArray array = NULL;
    if (pitches == NULL || p == NULL || in == NULL || out == NULL) {
        throw_new(env, "java/lang/IllegalStateException", "aubio pitch detector could not be created");
    } else {
        for (jint h = 0; h < hops; h++) {
            for (jint i = 0; i < HOP_SIZE; i++) {
                jint index = h * HOP_SIZE + i;
                in->data[i] = index < count ? samples[index] / 32768.0f : 0.0f;
            }
            aubio_pitch_do(p, in, out);
            pitches[h] = out->data[0];
        }
        array = (*env)->NewFloatArray(env, hops);
        if (array != NULL) {
            (*env)->SetFloatArrayRegion(env, array, 0, hops, pitches);
        }
    }
    if (p != NULL) del_aubio_pitch(p);
    if (in != NULL) del_fvec(in);
    if (out != NULL) del_fvec(out);
    free(pitches);
    free(samples);
    return array;
}

JNIEXPORT void JNICALL
Java_com_example_lingling_AubioAudioAnalyzer_nativeReset(JNIEnv *env, jobject self) {
    // The detectors are made afresh for the next block.
    pthread_mutex_lock(&lock);
    release_detectors();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_example_lingling_AubioAudioAnalyzer_nativeSetPitchMethod(
        JNIEnv *env, jobject self, jstring name) {
    char wanted[sizeof(method)];
    strcpy(wanted, "yinfft");
    if (name != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
        if (chars == NULL) {
            return;
        }
        size_t length = strlen(chars);
        if (length >= sizeof(wanted)) {
            (*env)->ReleaseStringUTFChars(env, name, chars);
            throw_new(env, "java/lang/IllegalArgumentException", "unknown pitch method");
            return;
        }
        memcpy(wanted, chars, length + 1);
        (*env)->ReleaseStringUTFChars(env, name, chars);
    }
    pthread_mutex_lock(&lock);
    // The new detector is made first, so an unknown method leaves the current one in place.
    aubio_pitch_t *p = new_pitch(wanted, rate > 0 ? rate : 44100);
    if (p == NULL) {
        pthread_mutex_unlock(&lock);
        char message[64];
        snprintf(message, sizeof(message), "unknown pitch method: %s", wanted);
        throw_new(env, "java/lang/IllegalArgumentException", message);
        return;
    }
    strcpy(method, wanted);
    if (pitch != NULL) {
        del_aubio_pitch(pitch);
        pitch = p;
        last_frequency = 0.0f;
        last_confidence = 0.0f;
    } else {
        del_aubio_pitch(p);
    }
    pthread_mutex_unlock(&lock);
}
