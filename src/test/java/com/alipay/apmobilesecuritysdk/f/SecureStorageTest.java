/*
 * Checks that SecureStorage keeps string values encrypted at rest, either as entries of a JSON
 * object in a file per path or in a private SharedPreferences set per name, and that reads answer
 * null instead of throwing on bad input. Each test writes through SecureStorage and then opens the
 * raw storage directly to inspect what was actually kept.
 */
package com.alipay.apmobilesecuritysdk.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileValuesReadBackAndAreEncryptedAtRest() throws Exception {
        // The file does not exist yet; the first write creates it.
        String path = new File(folder.getRoot(), "config").getPath();
        SecureStorage.writeFileValue(path, "token", "secret-1");
        // A second key goes into the same file and the first stays readable, so a write merges
        // into the stored object rather than replacing it.
        SecureStorage.writeFileValue(path, "other", "secret-2");
        assertEquals("secret-1", SecureStorage.readFileValue(path, "token"));
        assertEquals("secret-2", SecureStorage.readFileValue(path, "other"));
        // Reading the raw bytes shows the stored form: one JSON entry per key, with no plaintext
        // value in it.
        String stored = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        assertFalse(stored.contains("secret"));
        assertEquals(2, new JSONObject(stored).length());
        assertNull(SecureStorage.readFileValue(path, "missing"));
        // A missing key and an empty key both read as null.
        assertNull(SecureStorage.readFileValue(path, ""));
        // An empty path makes the write do nothing without throwing, so the read that follows also
        // answers null.
        SecureStorage.writeFileValue("", "token", "x");
        assertNull(SecureStorage.readFileValue("", "token"));
    }

    @Test
    public void unreadableFileAnswersNullAndIsReplacedOnWrite() throws Exception {
        File file = folder.newFile("broken");
        // Content that is not JSON reads as null, and the next write replaces it with a fresh
        // object.
        Files.write(file.toPath(), "not json".getBytes(StandardCharsets.UTF_8));
        assertNull(SecureStorage.readFileValue(file.getPath(), "token"));
        SecureStorage.writeFileValue(file.getPath(), "token", "v");
        assertEquals("v", SecureStorage.readFileValue(file.getPath(), "token"));
        assertNull(SecureStorage.readFileValue(new File(folder.getRoot(), "absent").getPath(), "token"));
    }

    @Test
    public void contextValuesGoThroughPrivatePreferences() {
        Context context = RuntimeEnvironment.getApplication();
        SecureStorage.writePreference(context, "secprefs", "token", "secret-1");
        assertEquals("secret-1", SecureStorage.readPreference(context, "secprefs", "token"));
        // The same preferences are opened directly to see the stored form.
        SharedPreferences prefs = context.getSharedPreferences("secprefs", Context.MODE_PRIVATE);
        assertFalse(prefs.getString("token", "").contains("secret"));
        // A value stored without SecureStorage's encryption reads back as null, not as its raw
        // text.
        prefs.edit().putString("plain", "not encrypted").commit();
        assertNull(SecureStorage.readPreference(context, "secprefs", "plain"));
        assertNull(SecureStorage.readPreference(context, "secprefs", "missing"));
        assertNull(SecureStorage.readPreference((Context) null, "secprefs", "token"));
        // A write with an empty key is ignored: only "token" and "plain" remain, hence two
        // entries.
        SecureStorage.writePreference(context, "secprefs", "", "x");
        assertEquals(2, prefs.getAll().size());
    }
}
