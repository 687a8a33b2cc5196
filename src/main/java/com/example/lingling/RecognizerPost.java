/*
 * For kind 22 it tells Dart the method is not implemented; for any other kind run does nothing and
 * target is never touched.
 */
package com.example.lingling;

import io.flutter.plugin.common.MethodChannel;

/** A main-thread post; kind 22 answers a method the recognizer does not know. */
public final class RecognizerPost implements Runnable {
    public final int kind;
    public final Object target;

    public RecognizerPost(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 22) {
            ((MethodChannel.Result) target).notImplemented();
        }
    }
}
