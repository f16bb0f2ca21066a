/*
 * Drives DiaryProvider and the proverb provider through the app's ContentResolver. It covers row
 * and table URIs, MIME types, counts and the rejection of unknown paths. Rows are added with
 * Entries.add, which inserts through the same provider, and the sample row made with the database
 * is counted among them.
 */
package info.elrevia;

import static info.elrevia.Entries.add;
import static info.elrevia.Entries.resolver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import info.elrevia.db.DiaryContract;
import info.elrevia.db.ProverbContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiaryProviderTest {

    /**
     * Returns null when the URI names no row, so a deleted entry reads as a missing title.
     */
    private static String title(Uri uri) {
        try (Cursor c = resolver().query(uri, new String[]{"title"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void queryInsertUpdateDeleteTypeAndCount() {
        Uri first = ContentUris.withAppendedId(DiaryContract.CONTENT_URI, add("One", "2024-01-01 00:00:00", "a"));
        Uri second = ContentUris.withAppendedId(DiaryContract.CONTENT_URI, add("Two", "2024-01-02 00:00:00", "b"));
        assertEquals("Two", title(second));

        ContentValues values = new ContentValues();
        values.put("title", "Changed");
        // The selection is kept in parentheses: its OR cannot reach past the uri's row.
        assertEquals(1, resolver().update(second, values, "title = ? or 1 = 1", new String[]{"One"}));
        // The first row keeps its title, so the update touched only the row named in the URI.
        assertEquals("One", title(first));
        assertEquals("Changed", title(second));

        // Deleting by row URI with no selection removes exactly that row.
        assertEquals(1, resolver().delete(first, null, null));
        assertEquals(null, title(first));
        try (Cursor c = resolver().query(DiaryContract.CONTENT_URI, null, null, null, null)) {
            assertEquals(2, c.getCount());  // the sample and "Changed"
        }
        // A separate provider instance is built so its count method can be called directly; it
        // sees the same two rows the resolver does.
        DiaryProvider provider = Robolectric.setupContentProvider(DiaryProvider.class);
        assertEquals(2, provider.count(DiaryContract.CONTENT_URI));
        // The table URI gets a dir type and a row URI an item type.
        assertEquals("vnd.android.cursor.dir/vnd.info.icco.db.diary", resolver().getType(DiaryContract.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/vnd.info.icco.db.diary", resolver().getType(second));
        // A path the provider does not know throws instead of returning an empty cursor.
        assertThrows(IllegalArgumentException.class,
                () -> resolver().query(Uri.parse("content://" + DiaryContract.AUTHORITY + "/other"), null, null, null, null));
    }

    @Test
    public void proverbProviderServesRandomProverbs() {
        try (Cursor c = resolver().query(ProverbContract.CONTENT_URI, null, null, null, null)) {
            assertEquals(14, c.getCount());
        }
        try (Cursor c = resolver().query(ProverbContract.CONTENT_URI, new String[]{"proverb_en"},
                "proverb_jp = ?", new String[]{"時は金なり"}, "RANDOM() LIMIT 1")) {
            c.moveToFirst();
            assertEquals("Time is money.", c.getString(0));
        }
        assertThrows(IllegalArgumentException.class,
                () -> resolver().query(Uri.parse("content://" + ProverbContract.AUTHORITY + "/other"), null, null, null, null));
    }
}
