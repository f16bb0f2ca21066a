/*
 * Serves the proverb table read-only through a content provider. A static matcher accepts only the
 * table's path under the contract's authority. query runs a plain table query on a database helper
 * created in onCreate. insert, update and delete all throw.
 */
package info.elrevia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import info.elrevia.db.DiaryOpenHelper;
import info.elrevia.db.ProverbContract;

/**
 * Serves the proverb table under authority info.elrevia.db.proverbprovider. Only query is used:
 * the splash reads one random proverb.
 */
public class ProverbProvider extends ContentProvider {

    /**
     * URIs that match no added pattern give NO_MATCH, which query turns into an exception.
     */
    private static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int PROVERBS = 1;

    private DiaryOpenHelper diaryopenhelper = null;

    static {
        // The table path is registered in a static block, so the matcher is ready before any
        // provider instance exists.
        mUriMatcher.addURI(ProverbContract.AUTHORITY, ProverbContract.TABLE_NAME, PROVERBS);
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here; no database is opened until the first query calls
        // getReadableDatabase.
        diaryopenhelper = new DiaryOpenHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the bare table path was added, so a URI with an id appended also fails this check.
        if (mUriMatcher.match(uri) != PROVERBS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(ProverbContract.TABLE_NAME);
        SQLiteDatabase db = diaryopenhelper.getReadableDatabase();
        // Selection, arguments and sort order pass straight through with no grouping; the caller
        // owns and must close the returned cursor.
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // The same type comes back for any URI, including ones query would reject.
        return ProverbContract.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
