/*
 * Checks the diary database helper on Robolectric's SQLite. A fresh database must hold one sample
 * diary row dated today plus a filled proverb table. Databases left at schema versions 2 and 3
 * must reach version 4 without losing rows. Each test opens the database through DiaryOpenHelper,
 * so creation or upgrade runs on that first open.
 */
package info.elrevia;

import static info.elrevia.Entries.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import info.elrevia.db.DiaryOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DiaryOpenHelperTest {

    @Test
    public void newDatabaseHoldsTheSampleAndTheProverbs() {
        // Without this, the sample row would carry the emulated clock's date, and the today check
        // below would fail.
        Entries.setClock();
        SQLiteDatabase db = new DiaryOpenHelper(app()).getReadableDatabase();
        try (Cursor c = db.query("diary", null, null, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals("Started Diary (sample data)", c.getString(c.getColumnIndex("title")));
            // Only the first 10 characters, the yyyy-MM-dd part, are compared, so the time of day
            // the row got does not matter.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), c.getString(c.getColumnIndex("date")).substring(0, 10));
        }
        // A fresh database gets 14 proverb rows.
        assertEquals(14, DatabaseUtils.queryNumEntries(db, "proverb"));
    }

    @Test
    public void olderDatabasesAreUpgraded() {
        String[] schemas = {
                "create table diary (_id integer primary key autoincrement, title text not null, date text not null, article text not null, image1 blob, image1s blob, image1b blob)",
                "create table diary (_id integer primary key autoincrement, title text not null, date text not null, article text not null, image1 blob, image1s blob, image1b blob, lat text, lng text)"};
        // Version 2 uses schemas[0], which has no lat and lng columns; version 3 uses schemas[1],
        // which adds them.
        for (int version = 2; version <= 3; version++) {
            // Deleting first makes the second pass start from a bare version 3 file, not the
            // version 4 database the first pass left behind.
            app().deleteDatabase("DAIRY");
            SQLiteDatabase old = app().openOrCreateDatabase("DAIRY", 0, null);
            old.execSQL(schemas[version - 2]);
            old.execSQL("insert into diary (title, date, article) values ('Kept', '2015-01-02 03:04:05', 'old')");
            old.execSQL("create table proverb (_id integer primary key autoincrement, proverb_jp text not null, proverb_en text not null)");
            old.execSQL("insert into proverb (proverb_jp, proverb_en) values ('古い', 'old')");
            // The stored version number is what makes the helper take its upgrade path on the next
            // open.
            old.setVersion(version);
            old.close();

            SQLiteDatabase db = new DiaryOpenHelper(app()).getWritableDatabase();
            assertEquals(4, db.getVersion());
            try (Cursor c = db.query("diary", null, null, null, null, null, null)) {
                c.moveToFirst();
                assertEquals("Kept", c.getString(c.getColumnIndex("title")));
                // Every column added up to version 4 must exist, whichever version the file
                // started from.
                for (String column : new String[]{"lat", "lng", "tag", "url", "score", "anniversary"}) {
                    assertTrue(column, c.getColumnIndex(column) >= 0);
                }
                // The row written before the upgrade reads score "0", not null.
                assertEquals("0", c.getString(c.getColumnIndex("score")));
            }
            // The count is 14 even though the old table held a single row.
            assertEquals(14, DatabaseUtils.queryNumEntries(db, "proverb"));
            db.close();
        }
    }
}
