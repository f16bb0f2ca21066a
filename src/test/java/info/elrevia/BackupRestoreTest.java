/*
 * Runs the backup and restore menu items of a live MainActivity against the provider and the
 * external-storage folder. setUp fixes the clock, makes async tasks run inline and builds the
 * activity. Each test then clicks a menu item, drains the looper and reads the latest toast. The
 * tests check the CSV and photo files a backup writes, and that restore replaces the entries with
 * the file's rows. They also check how restore handles short rows, a photo path leaving its
 * folder, and a missing or unreadable backup.
 */
package info.elrevia;

import static info.elrevia.Entries.add;
import static info.elrevia.Entries.app;
import static info.elrevia.Entries.idle;
import static info.elrevia.Entries.resolver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import info.elrevia.db.DiaryContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    private MainActivity main;
    /**
     * The folder where the tests read and write the backup CSV and its image subfolder.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "info.elrevia");

    @Before
    public void setUp() {
        Entries.setClock();
        // Running each runnable on the calling thread makes an async task's background work finish
        // during the click, so its toast exists once the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The toast text is the only visible result of a backup or restore, so each test compares
     * against it.
     */
    private String run(int menu) {
        shadowOf(main).clickMenuItem(menu);
        idle(0);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String titles() {
        StringBuilder titles = new StringBuilder();
        // Sorting by _id makes the joined titles capture order as well as content.
        try (Cursor c = resolver().query(DiaryContract.CONTENT_URI, null, null, null, "_id")) {
            while (c.moveToNext()) {
                titles.append(c.getString(c.getColumnIndex("title"))).append(';');
            }
        }
        return titles.toString();
    }

    @Test
    public void backupThenRestoreBringsBackTheEntriesAndPhotos() throws Exception {
        // The quotes in the title and the comma in the article exercise the CSV quoting on the way
        // out and back.
        long id = add("With \"quotes\"", "2024-05-06 07:08:09", "line, with comma", "35.1", "135.2", "https://example.org/", "5");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 800 px high picture makes restore scale it down: 480 px for the full image and 72 px
        // for the thumbnail, as asserted below.
        Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues image = new ContentValues();
        image.put("image1", png.toByteArray());
        resolver().update(DiaryContract.CONTENT_URI, image, "_id = " + id, null);
        String before = titles();

        // The count of two, and two CSV lines, mean one entry already exists before this test adds
        // its own.
        assertEquals("2" + app().getString(R.string.backuped), run(R.id.btn_backup));
        List<String> lines = Files.readAllLines(new File(dir, "icco.csv").toPath(), StandardCharsets.UTF_8);
        assertEquals(2, lines.size());
        // Photos are written as image/<id>_1.png next to the CSV.
        assertTrue(new File(dir, "image/" + id + "_1.png").exists());

        // Added after the backup, so restore must remove it for the titles to match the earlier
        // ones.
        add("Later", "2025-01-01 00:00:00", "not in the backup");
        assertEquals("2" + app().getString(R.string.restored), run(R.id.btn_restore));
        assertEquals(before, titles());
        try (Cursor c = resolver().query(DiaryContract.CONTENT_URI, null, "_id = " + id, null, null)) {
            c.moveToFirst();
            assertEquals("line, with comma", c.getString(c.getColumnIndex("article")));
            assertEquals("35.1 135.2 https://example.org/ 5", c.getString(c.getColumnIndex("lat")) + " "
                    + c.getString(c.getColumnIndex("lng")) + " " + c.getString(c.getColumnIndex("url")) + " "
                    + c.getString(c.getColumnIndex("score")));
            byte[] large = c.getBlob(c.getColumnIndex("image1"));
            byte[] thumb = c.getBlob(c.getColumnIndex("image1s"));
            assertEquals(480, BitmapFactory.decodeByteArray(large, 0, large.length).getHeight());
            assertEquals(72, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getHeight());
        }
    }

    @Test
    public void restoreReadsShorterRowsAndKeepsPhotosInsideTheirFolder() throws Exception {
        new File(dir, "image").mkdirs();
        try (FileOutputStream photo = new FileOutputStream(new File(dir, "image/1_1.png"))) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        // Fields are separated by the backspace character and strings are quoted. The rows carry
        // five, seven and eleven fields, and the middle row's photo path climbs out of the image
        // folder.
        Files.write(new File(dir, "icco.csv").toPath(), ("1\b\"Old\"\b\"2010-01-01 00:00:00\"\b\"five fields\"\b\"1_1.png\"\n"
                + "2\b\"Mid\"\b\"2012-01-01 00:00:00\"\b\"seven\"\b\"../../escape.png\"\b35.0\b135.0\n"
                + "3\b\"New\"\b\"2014-01-01 00:00:00\"\b\"eleven\"\b\"\"\b\b\b\"\"\b\"\"\b\b\n")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals("3" + app().getString(R.string.restored), run(R.id.btn_restore));
        assertEquals("Old;Mid;New;", titles());
        try (Cursor c = resolver().query(DiaryContract.CONTENT_URI, null, null, null, "_id")) {
            c.moveToFirst();
            // The five-field row gets an empty lat and a null score.
            assertEquals("", c.getString(c.getColumnIndex("lat")));
            assertTrue(c.isNull(c.getColumnIndex("score")));
            c.moveToNext();
            assertEquals("35.0", c.getString(c.getColumnIndex("lat")));
            // The ".." path is not read, so the entry gets no photo.
            assertTrue(c.isNull(c.getColumnIndex("image1")));
            c.moveToNext();
            // In the eleven-field row, empty score and anniversary fields are stored as 0.
            assertEquals("0 0", c.getString(c.getColumnIndex("score")) + " " + c.getString(c.getColumnIndex("anniversary")));
        }
    }

    @Test
    public void restoreWithoutBackupKeepsTheEntries() {
        String before = titles();
        // With no CSV at all, restore reports no backup and leaves the entries untouched.
        assertEquals(app().getString(R.string.no_backup), run(R.id.btn_restore));
        assertEquals(before, titles());

        // A directory named like the CSV makes reading fail; restore reports failure and the
        // entries still survive.
        assertTrue(new File(dir, "icco.csv").mkdirs());
        assertEquals(app().getString(R.string.failed), run(R.id.btn_restore));
        assertEquals(before, titles());
    }
}
