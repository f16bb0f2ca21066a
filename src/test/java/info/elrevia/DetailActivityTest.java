/*
 * Checks DetailActivity against entries written through the provider. show starts it for an id the
 * same way MainActivity does; image reports which drawable resource an ImageView was loaded from;
 * exists counts the rows for an id. The tests cover the split date, the weekday, the location,
 * link and score icons, the map and link intents, and deletion behind a confirmation dialog.
 */
package info.elrevia;

import static info.elrevia.Entries.add;
import static info.elrevia.Entries.app;
import static info.elrevia.Entries.idle;
import static info.elrevia.Entries.resolver;
import static info.elrevia.Entries.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import info.elrevia.db.DiaryContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void setUp() {
        Entries.setClock();
    }

    static Activity show(long id) {
        // The id travels as the long extra "id", as in MainActivity's showDetail.
        Intent intent = new Intent(app(), DetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    static int image(Activity activity, int id) {
        // Compares drawables by the resource id they were created from, rather than by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheEntryAndOpensItsMapAndLink() {
        long id = add("Trip", "2023-03-05 14:30:00", "To the sea", "35.6", "139.7", "https://example.org/", "3");
        Activity detail = show(id);
        assertEquals("Trip", text(detail, R.id.txt_title));
        // The stored date is shown in four views: year, month, day, and the time.
        assertEquals("2023 03 05 14:30:00", text(detail, R.id.txt_date1) + " " + text(detail, R.id.txt_date2)
                + " " + text(detail, R.id.txt_date3) + " " + text(detail, R.id.txt_date4));
        // 2023-03-05 fell on a Sunday; later, 2024-02-29 is a Thursday.
        assertEquals("Sun", text(detail, R.id.txt_weekday));
        assertEquals("To the sea", text(detail, R.id.txt_article));
        assertEquals(R.drawable.ic_location_on, image(detail, R.id.icon_map));
        assertEquals(R.drawable.ic_open_in_new, image(detail, R.id.icon_url));
        // The score "3" picks star3, and an entry without a photo keeps the nophoto_m placeholder.
        assertEquals(R.drawable.star3, image(detail, R.id.icon_star));
        assertEquals(R.drawable.nophoto_m, image(detail, R.id.img_image1));
        assertTrue(((LinearLayout) detail.findViewById(R.id.detail_footer)).getChildAt(0) instanceof AdView);
        // The article's height is only checked after the looper has run the layout pass.
        idle(0);
        assertTrue(detail.findViewById(R.id.txt_article).getHeight() > 0);

        detail.findViewById(R.id.icon_map).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI carries lat,lng both as the position and as the query.
        assertEquals("geo:35.6,139.7?q=35.6,139.7", map.getDataString());
        detail.findViewById(R.id.icon_url).performClick();
        assertEquals("https://example.org/", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void grayIconsWithoutLocationOrLink() {
        // Added with only title, date and article, so the entry has no location, link or score:
        // both icons are gray and the score shows star0.
        Activity detail = show(add("Plain", "2024-02-29 08:00:00", "nothing more"));
        assertEquals("Thu", text(detail, R.id.txt_weekday));
        assertEquals(R.drawable.ic_location_on_gray, image(detail, R.id.icon_map));
        assertEquals(R.drawable.ic_open_in_new_gray, image(detail, R.id.icon_url));
        assertEquals(R.drawable.star0, image(detail, R.id.icon_star));
        detail.findViewById(R.id.icon_map).performClick();
        // A gray map icon starts nothing when clicked.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    private static boolean exists(long id) {
        try (Cursor c = resolver().query(ContentUris.withAppendedId(DiaryContract.CONTENT_URI, id), null, null, null, null)) {
            // A URI with an id appended returns exactly one row while the entry exists.
            return c.getCount() == 1;
        }
    }

    @Test
    public void deletesOnlyAfterConfirmation() {
        long id = add("Gone", "2024-01-01 00:00:00", "soon");
        Activity detail = show(id);
        shadowOf(detail).clickMenuItem(R.id.menu_delete);
        // The negative button cancels, so the row must still be there.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(exists(id));

        shadowOf(detail).clickMenuItem(R.id.menu_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(exists(id));
        assertEquals(app().getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // Opening a deleted id makes DetailActivity finish itself at once.
        assertTrue(show(id).isFinishing());
    }
}
