/*
 * Checks the entry screen: a new entry's prefilled date and saved fields, refusal of an empty
 * title or a malformed date, editing a row from the detail screen, and storing a picked photo.
 * Each test builds RegistActivity from an intent, types into its fields and presses the save menu
 * item. It then reads the row back through the provider or through DetailActivity.
 */
package info.elrevia;

import static info.elrevia.Entries.add;
import static info.elrevia.Entries.app;
import static info.elrevia.Entries.resolver;
import static info.elrevia.Entries.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import info.elrevia.db.DiaryContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    @Before
    public void setUp() {
        Entries.setClock();
    }

    private static Activity regist(Intent intent) {
        return Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The cursor is left open and positioned on the row; the caller must close it.
     */
    private static Cursor row(long id) {
        Cursor c = resolver().query(ContentUris.withAppendedId(DiaryContract.CONTENT_URI, id), null, null, null, null);
        c.moveToFirst();
        return c;
    }

    private static int count() {
        try (Cursor c = resolver().query(DiaryContract.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void newEntryIsSaved() {
        Activity regist = regist(new Intent(app(), RegistActivity.class));
        String date = text(regist, R.id.txt_date);
        // A new entry starts with the current time in yyyy-MM-dd HH:mm:ss form, and that text is
        // saved unchanged.
        assertTrue(date, date.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        type(regist, R.id.txt_title, "Picnic");
        type(regist, R.id.txt_article, "Sandwiches");
        ((Spinner) regist.findViewById(R.id.spn_score)).setSelection(4);
        shadowOf(regist).clickMenuItem(R.id.menu_save);

        // A successful save returns RESULT_OK, finishes the screen and shows the saved toast.
        assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
        assertTrue(regist.isFinishing());
        assertEquals(app().getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        try (Cursor c = resolver().query(DiaryContract.CONTENT_URI, null, "title = ?", new String[]{"Picnic"}, null)) {
            c.moveToFirst();
            assertEquals("Sandwiches", c.getString(c.getColumnIndex("article")));
            assertEquals(date, c.getString(c.getColumnIndex("date")));
            assertEquals("4", c.getString(c.getColumnIndex("score")));
        }
    }

    @Test
    public void emptyTitleOrBadDateIsRefused() {
        int before = count();
        Activity regist = regist(new Intent(app(), RegistActivity.class));
        // Saving with the title left empty sets the required-field error on the title box.
        shadowOf(regist).clickMenuItem(R.id.menu_save);
        assertEquals(app().getString(R.string.error_required), ((EditText) regist.findViewById(R.id.txt_title)).getError());

        type(regist, R.id.txt_title, "Dated");
        // The month and day here have one digit each, which the date check refuses with the same
        // required-field error.
        type(regist, R.id.txt_date, "2024-1-5 10:00:00");
        shadowOf(regist).clickMenuItem(R.id.menu_save);
        assertEquals(app().getString(R.string.error_required), ((EditText) regist.findViewById(R.id.txt_date)).getError());
        // Neither refused save wrote a row, and the screen stays open.
        assertEquals(before, count());
        assertFalse(regist.isFinishing());
    }

    @Test
    public void editFromTheEntryScreenShowsTheChange() {
        long id = add("Draft", "2024-05-06 07:08:09", "words");
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app(), DetailActivity.class).putExtra("id", id)).setup();
        // The edit menu item on the detail screen starts the entry screen with the same row id.
        shadowOf(detail.get()).clickMenuItem(R.id.menu_edit);
        Intent edit = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(id, edit.getLongExtra("id", -1));

        Activity regist = regist(edit);
        // Opening with an id loads that row's fields.
        assertEquals("Draft", text(regist, R.id.txt_title));
        type(regist, R.id.txt_title, "Final");
        type(regist, R.id.txt_url, "https://example.org/");
        type(regist, R.id.txt_lat, "35.1");
        type(regist, R.id.txt_lng, "135.2");
        shadowOf(regist).clickMenuItem(R.id.menu_save);

        // Pausing and resuming the detail screen is what makes it read the row again.
        detail.pause().resume();
        assertEquals("Final", text(detail.get(), R.id.txt_title));
        // The map and link icons switch once the row has a position and a url.
        assertEquals(R.drawable.ic_location_on, DetailActivityTest.image(detail.get(), R.id.icon_map));
        assertEquals(R.drawable.ic_open_in_new, DetailActivityTest.image(detail.get(), R.id.icon_url));
    }

    @Test
    public void chosenPhotoIsStoredInBothSizes() {
        long id = add("Photo", "2024-05-06 07:08:09", "words");
        Activity regist = regist(new Intent(app(), RegistActivity.class).putExtra("id", id));
        shadowOf(regist).clickMenuItem(R.id.menu_getImage);
        Intent pick = shadowOf(regist).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 960x600 PNG is served for the picked content URI through the shadow resolver, and the
        // pick result hands that URI back to the screen.
        Bitmap.createBitmap(960, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://photos/1");
        shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(regist).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Saving with an id updates that row instead of adding one.
        shadowOf(regist).clickMenuItem(R.id.menu_save);

        try (Cursor c = row(id)) {
            byte[] image1 = c.getBlob(c.getColumnIndex("image1"));
            byte[] image1s = c.getBlob(c.getColumnIndex("image1s"));
            Bitmap large = BitmapFactory.decodeByteArray(image1, 0, image1.length);
            Bitmap thumb = BitmapFactory.decodeByteArray(image1s, 0, image1s.length);
            // The stored image is halved to 480x300 and the thumbnail is 115x72; both keep the 1.6
            // width-to-height ratio within a pixel (72 × 1.6 = 115.2).
            assertEquals("480x300", large.getWidth() + "x" + large.getHeight());
            assertEquals("115x72", thumb.getWidth() + "x" + thumb.getHeight());
            // Fields not touched on the screen, such as the title, keep their loaded values.
            assertEquals("Photo", c.getString(c.getColumnIndex("title")));
        }
        Activity detail = DetailActivityTest.show(id);
        // The detail screen shows the stored photo instead of the no-photo picture.
        assertNotEquals(R.drawable.nophoto_m, DetailActivityTest.image(detail, R.id.img_image1));
    }
}
