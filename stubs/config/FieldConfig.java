// Stand-in for a camera-pipe suspend block under a renamed name (config.FieldConfig); kind 17 reports that a closed
// surface needs the session reset, as VideoTrimmerTask's label 6 does.
package config;

import app.trim.VideoTrimmerTask;

import kotlin.jvm.functions.Function2;

import androidx.camera.camera2.pipe.integration.adapter.SessionConfigAdapter;

public final class FieldConfig implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public FieldConfig(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        Object setup = ((SessionConfigAdapter) first).setup.getValue();
        return new VideoTrimmerTask(setup, null, 6).invoke(scope, completion);
    }
}
