// Stands in for the device's media provider (authority "media"), which Robolectric does not have:
// the video table behind MediaStore.Video.Media.EXTERNAL_CONTENT_URI, kept in an in-memory SQLite database.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "video";
    private static final String COLLECTION_PATH = "external/video/media";
    private static final int VIDEOS = 1;
    private static final int VIDEO_ID = 2;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        matcher.addURI("media", COLLECTION_PATH, VIDEOS);
        matcher.addURI("media", COLLECTION_PATH + "/#", VIDEO_ID);
        helper = new Helper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Not strict, and not db.query: the app's selection closes the WHERE clause's parenthesis
        // to slip in a GROUP BY, which only a non-strict builder lets through.
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return match(uri) == VIDEO_ID ? "vnd.android.cursor.item/video" : "vnd.android.cursor.dir/video";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (match(uri) != VIDEOS) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        // Values are stored exactly as given, with nothing derived from the file, so any column
        // the caller leaves out stays null; the device's provider fills columns such as the date
        // added itself.
        long id = helper.getWritableDatabase().insertOrThrow(TABLE, null, values);
        Uri row = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where = where(uri, selection);
        String[] whereArgs = whereArgs(uri, selectionArgs);
        // As on a device, deleting a row also deletes the file it names.
        try (Cursor rows = helper.getReadableDatabase().query(TABLE, new String[]{"_data"}, where, whereArgs,
                null, null, null)) {
            while (rows.moveToNext()) {
                String data = rows.getString(0);
                if (data != null) {
                    new File(data).delete();
                }
            }
        }
        int count = helper.getWritableDatabase().delete(TABLE, where, whereArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    private int match(Uri uri) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    // A row's Uri selects its _id, as the first parameter.
    private String where(Uri uri, String selection) {
        return match(uri) == VIDEO_ID ? DatabaseUtils.concatenateWhere("_id = ?", selection) : selection;
    }

    private String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (match(uri) == VIDEOS) {
            return selectionArgs;
        }
        String[] id = {String.valueOf(ContentUris.parseId(uri))};
        return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Only these twelve columns exist. The device's video table also has bucket_id,
            // orientation and more, so a projection or selection naming any other column fails
            // here with an SQLite error.
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "_data TEXT, "
                    + "_display_name TEXT, "
                    + "title TEXT, "
                    + "bucket_display_name TEXT, "
                    + "date_modified INTEGER, "
                    + "date_added INTEGER, "
                    + "_size INTEGER, "
                    + "duration INTEGER, "
                    + "width INTEGER, "
                    + "height INTEGER, "
                    + "mime_type TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
