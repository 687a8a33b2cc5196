// Stand-in for ML Kit's LazyInstanceMap: one instance per key, made on first request.
package com.google.mlkit.common.sdkinternal;

import app.media.AutoComponentKey;
import app.media.FirelogComponent;

import java.util.HashMap;

/** Creates one component per key on first request and hands the same one out after. */
public final class LazyInstanceMap {
    public final int kind;
    private final HashMap<AutoComponentKey, FirelogComponent> instances = new HashMap<>();

    public LazyInstanceMap(int kind) {
        this.kind = kind;
    }

    public synchronized FirelogComponent get(AutoComponentKey key) {
        return instances.computeIfAbsent(key, FirelogComponent::new);
    }
}
