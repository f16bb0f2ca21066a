/*
 * Exposes the diary table through ContentProvider calls, routing each uri through mUriMatcher to
 * the whole table or to one row whose id is the last path segment. DiaryOpenHelper, created in
 * onCreate, opens the database when a call first asks for it. Queries register the request uri on
 * the returned cursor, and insert, update and delete call notifyChange, so watchers of those uris
 * reload after a write. count gives the total number of rows regardless of uri.
 */
package info.elrevia;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import info.elrevia.db.DiaryContract;
import info.elrevia.db.DiaryOpenHelper;

import java.util.HashMap;

/**
 * Serves the diary table under authority info.elrevia.db.diaryprovider. "diary" addresses all rows
 * and "diary/#" addresses one row by id.
 */
public class DiaryProvider extends ContentProvider {

    private static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int DIARIES = 1;
    private static final int DIARY_ITEM = 2;
    /**
     * Maps each column a caller may request to itself; once set on the query builder, a plain
     * column name outside this map makes the query throw IllegalArgumentException, and a null
     * projection selects every column listed here.
     */
    private static HashMap<String, String> mProjectionMap;

    private DiaryOpenHelper diaryopenhelper = null;

    static {
        mUriMatcher.addURI("info.elrevia.db.diaryprovider", "diary", DIARIES);
        // The # matches only a numeric segment, so diary/12 is DIARY_ITEM while diary/abc matches
        // nothing and query, update, delete and getType reject it with IllegalArgumentException.
        mUriMatcher.addURI("info.elrevia.db.diaryprovider", "diary/#", DIARY_ITEM);

        //　カラムのエイリアスのため用意
        mProjectionMap = new HashMap<>();
        mProjectionMap.put("_id", "_id");
        mProjectionMap.put("title", "title");
        mProjectionMap.put("date", "date");
        mProjectionMap.put("article", "article");
        mProjectionMap.put("image1", "image1");
        mProjectionMap.put("image1s", "image1s");
        mProjectionMap.put("image1b", "image1b");
        mProjectionMap.put("lat", "lat");
        mProjectionMap.put("lng", "lng");
        mProjectionMap.put("tag", "tag");
        mProjectionMap.put("url", "url");
        mProjectionMap.put("score", "score");
        mProjectionMap.put("anniversary", "anniversary");
    }

    @Override
    public boolean onCreate() {
        diaryopenhelper = new DiaryOpenHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        switch (mUriMatcher.match(uri)) {
            case DIARIES:
                builder.setTables("diary");
                builder.setProjectionMap(mProjectionMap);
                break;
            case DIARY_ITEM:
                builder.setTables("diary");
                builder.setProjectionMap(mProjectionMap);
                // For diary/7 this appends _id=7, which the builder ANDs with the caller's
                // selection, so a single-row query can only narrow further.
                builder.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        SQLiteDatabase db = diaryopenhelper.getReadableDatabase();
        // No grouping or having.
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the requested uri so a later notifyChange on it tells observers such
        // as CursorLoader to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        SQLiteDatabase db = diaryopenhelper.getWritableDatabase();
        // The uri is not matched here, so any uri inserts into diary. insert returns -1 on
        // failure, which becomes an SQLException; on success the new row's uri is
        // DiaryContract.CONTENT_URI with the row id appended.
        long rowId = db.insert("diary", null, contentValues);
        if (rowId > 0) {
            Uri contentUri = ContentUris.withAppendedId(DiaryContract.CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(contentUri, null);
            return contentUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        SQLiteDatabase db = diaryopenhelper.getWritableDatabase();
        int rowNo = 0;
        switch (mUriMatcher.match(uri)) {
            case DIARIES:
                rowNo =  db.update("diary", contentValues, selection, selectionArgs);
                break;
            case DIARY_ITEM:
                String rowId = uri.getPathSegments().get(1);
                // The caller's selection is wrapped in parentheses before being ANDed with the row
                // id, so selection a=1 OR b=2 on diary/5 becomes rowid=5 AND (a=1 OR b=2) and
                // cannot reach other rows.
                rowNo = db.update("diary", contentValues, "rowid=" + rowId
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowNo;
    }

    @Override
    public String getType(Uri uri) {
        switch (mUriMatcher.match(uri)) {
            case DIARIES:
                return "vnd.android.cursor.dir/vnd.info.icco.db.diary";
            case DIARY_ITEM:
                return "vnd.android.cursor.item/vnd.info.icco.db.diary";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = diaryopenhelper.getWritableDatabase();
        int rowNo = 0;
        switch (mUriMatcher.match(uri)) {
            case DIARIES:
                rowNo = db.delete("diary", selection, selectionArgs);
                break;
            case DIARY_ITEM:
                String rowId = uri.getPathSegments().get(1);
                // Built like the single-row update, so the id and the wrapped selection together
                // limit the delete to that row.
                rowNo = db.delete("diary", "rowid=" + rowId
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return rowNo;
    }

    public long count(Uri uri) {
        SQLiteDatabase db = diaryopenhelper.getWritableDatabase();
        // Counts every row of diary whatever uri is passed.
        return DatabaseUtils.queryNumEntries(db, "diary");
    }

}
