/*
 * Exercises the main screen's two lists: one holds every entry, the other holds entries on the
 * shown day in any year, and the tests tell them apart by whether the list has header views.
 * Entries are inserted before the activity starts; settle then pumps the main looper while the
 * lists' loaders finish. Titles are read by building each adapter row view afresh. Keyword,
 * distance and date-button changes are made through the views themselves, and their effect is read
 * back from both lists and from the cursor each adapter holds.
 */
package info.elrevia;

import static info.elrevia.Entries.add;
import static info.elrevia.Entries.app;
import static info.elrevia.Entries.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String SAMPLE = "Started Diary (sample data)";
    /**
     * Taken once per test, so date() and the date-button checks count from the same day.
     */
    private final Calendar today = Calendar.getInstance();
    private MainActivity main;

    @Before
    public void setUp() {
        Entries.setClock();
    }

    /** A date in that year on the day that many days from today. */
    private String date(int year, int days) {
        // Days are added while the calendar still holds this year, so month and day follow the
        // shifted day; only then is the year replaced.
        Calendar c = (Calendar) today.clone();
        c.add(Calendar.DATE, days);
        c.set(Calendar.YEAR, year);
        // The fixed time of day keeps every row in the yyyy-MM-dd HH:mm:ss form the app stores.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 10:00:00";
    }

    private void start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    /** Lets the lists' loaders deliver. */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 30 ms sleep and a looper idle give background loads time to finish and
        // their results time to be posted; a single idle may run before a result arrives.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            idle(0);
        }
    }

    private ListView list(boolean thisDay) {
        for (ListView list : AppStart.lists(main.getWindow().getDecorView(), new ArrayList<>())) {
            // The this-day list is the only one with a header, so the header count picks which
            // list is returned.
            if ((list.getHeaderViewsCount() > 0) == thisDay) {
                return list;
            }
        }
        throw new AssertionError("no list");
    }

    private List<String> titles(boolean thisDay) {
        ListView list = list(thisDay);
        List<String> titles = new ArrayList<>();
        // Counting starts after any headers, so only entry rows are read; each row view is built
        // fresh and shows what the adapter binds now.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    private Cursor shownInAll() {
        // The adapter's current cursor, kept so a test can check it is closed once a new query
        // replaces it.
        return ((CursorAdapter) list(false).getAdapter()).getCursor();
    }

    @Test
    public void listsShowAllAndThisDayAndATapOpensTheEntry() throws Exception {
        long old = add("Old", date(2020, 0), "same day, older year");
        add("Other", date(2021, -40), "another day");
        start();
        // Rows run newest date first: the sample is today, then the 2021 entry, then the 2020 one.
        assertEquals(Arrays.asList(SAMPLE, "Other", "Old"), titles(false));
        // "Other" sits 40 days from today and so is absent here, while "Old" shares today's month
        // and day.
        assertEquals(Arrays.asList(SAMPLE, "Old"), titles(true));

        ListView list = list(false);
        // Position 2 of the all list, which has no header, is "Old", so the started intent must
        // carry its id.
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(old, intent.getLongExtra("id", -1));

        ListView thisDay = list(true);
        // Position 0 of the this-day list is its header, and tapping it starts nothing.
        thisDay.performItemClick(null, 0, thisDay.getItemIdAtPosition(0));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void dateButtonsMoveTheDay() throws Exception {
        add("Yesterday", date(2019, -1), "a day before");
        start();
        main.findViewById(R.id.btn_prev).performClick();
        // One tap back shows yesterday's date in this year, and the this-day list switches to the
        // 2019 entry.
        assertEquals(date(today.get(Calendar.YEAR), -1).substring(0, 10),
                ((TextView) main.findViewById(R.id.txt_datenavi)).getText().toString());
        assertEquals(Arrays.asList("Yesterday"), titles(true));
        add("Elsewhen", date(2021, -40), "another day");
        // Reloading after an insert keeps the moved day rather than going back to today.
        settle();
        assertEquals(Arrays.asList("Yesterday"), titles(true));
        main.findViewById(R.id.btn_next).performClick();
        // Forward returns to today, where only the sample falls.
        assertEquals(Arrays.asList(SAMPLE), titles(true));
    }

    @Test
    public void keywordNarrowsBothLists() throws Exception {
        add("Apple pie", date(2020, 0), "baked");
        add("Walk", date(2020, 0), "ate an APPLE");
        add("Tea", date(2020, 0), "green");
        start();
        SearchView search = (SearchView) main.findViewById(R.id.menu_search);
        // Matching ignores case and looks at title and article. "Apple pie" matches by title and
        // "Walk" by its article, while "Tea" and the sample drop out.
        search.setQuery("apple", false);
        assertEquals(Arrays.asList("Apple pie", "Walk"), titles(false));
        assertEquals(Arrays.asList("Apple pie", "Walk"), titles(true));

        add("Banana", date(2020, 0), "yellow");
        settle();
        // The keyword survives the reload that the new insert triggers, so "Banana" stays hidden.
        assertEquals(Arrays.asList("Apple pie", "Walk"), titles(false));
        assertEquals(Arrays.asList("Apple pie", "Walk"), titles(true));
        Cursor shown = shownInAll();
        search.setQuery("tea", false);
        // Changing the keyword closes the cursor the previous query gave the adapter.
        assertTrue(shown.isClosed());
    }

    @Test
    public void keywordStillNarrowsAfterARebuild() throws Exception {
        add("Apple pie", date(2020, 0), "baked");
        add("Tea", date(2020, 0), "green");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
        ((SearchView) main.findViewById(R.id.menu_search)).setQuery("apple", false);
        // The typed keyword must carry over to the recreated activity and still narrow both lists.
        main = controller.recreate().get();
        settle();
        assertEquals(Arrays.asList("Apple pie"), titles(false));
        assertEquals(Arrays.asList("Apple pie"), titles(true));
    }

    private void chooseDistance(int position) {
        Spinner spinner = (Spinner) main.findViewById(R.id.menu_location_search);
        spinner.setSelection(position);  // Robolectric tells the listener at once
    }

    @Test
    public void distanceKeepsOnlyNearEntries() throws Exception {
        // The fourth and fifth arguments are lat and lng. From (35.0, 135.0), "Near" lies 0.005
        // degree north, about 555 m, and "Far" about 55 km. "Near elsewhen" lies 0.001 degree of
        // longitude east, roughly 91 m at this latitude.
        add("Near", date(2020, 0), "", "35.005", "135.0");
        add("Far", date(2020, 0), "", "35.5", "135.0");
        add("Near elsewhen", date(2020, -40), "", "35.0", "135.001");
        start();
        // The permission and a last known GPS fix are set after start and only take effect once a
        // distance is chosen.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.0);
        here.setLongitude(135.0);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        chooseDistance(1);  // within 1 km
        // The sample has no position, so it is dropped along with "Far". "Near elsewhen" is in
        // range but not on this day, so only the all list shows it.
        assertEquals(Arrays.asList("Near", "Near elsewhen"), titles(false));
        assertEquals(Arrays.asList("Near"), titles(true));
        Cursor shown = shownInAll();
        chooseDistance(2);  // within 10 km
        // Choosing another distance runs a new query and closes the cursor the adapter held
        // before.
        assertTrue(shown.isClosed());
        chooseDistance(0);  // any distance
        // Any distance brings back all four rows: the sample and the three added entries.
        assertEquals(4, titles(false).size());
    }

    @Test
    public void bothListsMeasureHubenyMetres() {
        // One degree of latitude near 35 degrees must measure between 110,900 and 111,000 metres.
        // Both fragments must give the same integer for it and for one degree of longitude.
        int degree = new List0Fragment().location_distance(35.0, 135.0, 36.0, 135.0);
        assertTrue(String.valueOf(degree), degree > 110900 && degree < 111000);
        assertEquals(degree, new List1Fragment().location_distance(35.0, 135.0, 36.0, 135.0));
        assertEquals(new List0Fragment().location_distance(35.0, 135.0, 35.0, 136.0),
                new List1Fragment().location_distance(35.0, 135.0, 35.0, 136.0));
    }

    @Test
    public void distanceWithoutPermissionAsksForIt() throws Exception {
        start();
        // With the permission never granted, choosing a distance asks for fine location, and the
        // all list stays unfiltered with only the sample.
        chooseDistance(1);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Arrays.asList(SAMPLE), titles(false));
    }

    @Test
    public void menuOpensNewEntryAndSettings() throws Exception {
        start();
        shadowOf(main).clickMenuItem(R.id.menu_new);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), intent.getComponent().getClassName());
        // A new entry carries no id extra, so the default -1 comes back.
        assertEquals(-1, intent.getLongExtra("id", -1));
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newEntryAppearsInTheList() throws Exception {
        start();
        shadowOf(main).clickMenuItem(R.id.menu_new);
        // The intent the menu started is used to build the entry screen, so it opens as the menu
        // would open it.
        Activity regist = Robolectric.buildActivity(RegistActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) regist.findViewById(R.id.txt_title)).setText("Picnic");
        shadowOf(regist).clickMenuItem(R.id.menu_save);
        // Saving finishes the entry screen; settle then lets the main screen's loader deliver the
        // new row.
        settle();
        assertTrue(titles(false).contains("Picnic"));
    }

    @Test
    public void listTypeChoosesTheRowText() throws Exception {
        add("Long", date(2020, 0), "An article well over thirty characters long.");
        // commit writes at once, so the value is in place before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("list_type", "2").commit();
        start();
        // Type 2 shows the article cut to its first 30 characters plus three dots. Index 1 is the
        // entry, because the sample dated today comes first.
        assertEquals("An article well over thirty ch...", titles(false).get(1));
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("list_type", "3").commit();
        // The preference changes without a restart, so the rows must read it each time a view is
        // built. Type 3 joins the title and the cut article with " : ".
        assertEquals("Long : An article well over thirty ch...", titles(true).get(1));
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("list_type", "1").commit();
        // Type 1 shows the title alone.
        assertEquals("Long", titles(true).get(1));
    }
}
