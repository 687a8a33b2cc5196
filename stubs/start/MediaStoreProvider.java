// Stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks: rows in SQLite, files on disk.
package start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Collections such as external/downloads or external/video/media share one table; an item is its collection plus /id. */
public final class MediaStoreProvider extends ContentProvider {
    private static final List<String> COLUMNS = Arrays.asList("_display_name", "mime_type", "relative_path", "is_pending", "_size");
    private SQLiteDatabase db;
    private File root;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY AUTOINCREMENT, collection TEXT, _display_name TEXT,"
                + " mime_type TEXT, relative_path TEXT, is_pending INTEGER DEFAULT 0, _size INTEGER, _data TEXT)");
        root = new File(getContext().getFilesDir(), "mediastore");
        return true;
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    private static String collection(Uri uri) {
        String path = uri.getPath().substring(1);
        return isItem(uri) ? path.substring(0, path.lastIndexOf('/')) : path;
    }

    /** The uri's own condition first, then the caller's, with all values as parameters. */
    private static String where(Uri uri, String selection) {
        String where = isItem(uri) ? "collection = ? AND _id = ?" : "collection = ?";
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        args.add(collection(uri));
        if (isItem(uri)) {
            args.add(uri.getLastPathSegment());
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("media", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues();
        for (String key : values.keySet()) {
            if (COLUMNS.contains(key)) {
                row.put(key, values.getAsString(key));
            }
        }
        row.put("collection", collection(uri));
        long id = db.insert("media", null, row);
        File file = new File(root, id + "-" + values.getAsString("_display_name"));
        ContentValues data = new ContentValues();
        data.put("_data", file.getAbsolutePath());
        db.update("media", data, "_id = ?", new String[] {String.valueOf(id)});
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Clearing is_pending changes only the row: _size keeps whatever the caller set, while the
        // device's MediaStore scans the finished file and fills _size itself.
        return db.update("media", values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only rows go; a file written through openFile stays on disk, while the device's
        // MediaStore deletes an item's file along with its row.
        return db.delete("media", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[] {"_data"}, null, null, null)) {
            if (!isItem(uri) || !cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }
}
