// Stand-in for the payment SDK's SharedPreferences writer.
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class PreferenceWriter {
    private PreferenceWriter() {}

    /** Puts every entry into the private preferences named name, committed at once. */
    public static void write(Context context, String name, HashMap<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
