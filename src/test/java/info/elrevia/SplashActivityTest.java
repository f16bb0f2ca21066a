/*
 * Launches the app as the launcher would and checks the opening screen: today's date in several
 * forms, a proverb from the assets file, and a hand-off to the main screen after 3000 ms. With a
 * stored password, a dialog must accept the right one before that hand-off. Wrong answers show an
 * error message, the fourth one ends the app with a toast, and cancel closes it. Time moves only
 * by idling the main looper, so each delay is checked at exact points.
 */
package info.elrevia;

import static info.elrevia.Entries.app;
import static info.elrevia.Entries.idle;
import static info.elrevia.Entries.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Entries.setClock();
    }

    private static Activity launch() throws Exception {
        // The launch intent starts whichever activity the package declares as its entry point.
        return AppStart.start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    private static List<String> proverbs(int column) throws Exception {
        List<String> found = new ArrayList<>();
        // Each line holds two tab-separated proverbs: column 0 is shown under the Japanese locale
        // and column 1 otherwise.
        for (String line : Files.readAllLines(Paths.get("src/main/assets/proverb.txt"), StandardCharsets.UTF_8)) {
            found.add(line.split("\t")[column]);
        }
        return found;
    }

    private static String nextActivity(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing has been started yet.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTodayThenTheMainScreen() throws Exception {
        Activity splash = launch();
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DATE);
        assertEquals(y + "/" + m + "/" + d, text(splash, R.id.txt_year) + "/"
                + text(splash, R.id.txt_month) + "/" + text(splash, R.id.txt_day));
        // Each era year is the calendar year minus a fixed offset, so the first year of each era
        // reads 1.
        assertEquals(String.valueOf(y - 1925), text(splash, R.id.txt_showa));
        assertEquals(String.valueOf(y - 1988), text(splash, R.id.txt_heisei));
        assertEquals(String.valueOf(y - 2018), text(splash, R.id.txt_reiwa));
        assertEquals(new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}[cal.get(Calendar.DAY_OF_WEEK) - 1],
                text(splash, R.id.txt_weekday));
        // RokuYo's result indexes the six names in this order.
        assertEquals(new String[]{"Sensho", "Tomobiki", "Senbu", "Butsumetsu", "Taian", "Shakko"}[Qreki2.RokuYo(y, m, d)],
                text(splash, R.id.txt_rikuyo));
        assertTrue(proverbs(1).contains(text(splash, R.id.txt_proverb)));
        assertEquals("1.0-1", text(splash, R.id.txt_version));

        // At 2900 ms nothing has started. The next 100 ms reaches 3000 ms, when the main screen
        // starts and the splash finishes.
        idle(2900);
        assertNull(nextActivity(splash));
        idle(100);
        assertEquals(MainActivity.class.getName(), nextActivity(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void japanShowsTheJapaneseTexts() throws Exception {
        Activity splash = launch();
        assertTrue(proverbs(0).contains(text(splash, R.id.txt_proverb)));
        // Under the Japanese locale the weekday uses the Japanese names, starting from Sunday.
        assertEquals(new String[]{"日", "月", "火", "水", "木", "金", "土"}[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1],
                text(splash, R.id.txt_weekday));
    }

    private static AlertDialog answer(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The latest dialog after the click, which is a fresh one when the answer was wrong.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void passwordOpensTheMainScreenOnlyWhenRight() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pass", "secret").commit();
        Activity splash = launch();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The first prompt has an empty message; the error text only appears on later ones.
        assertEquals("", shadowOf(first).getMessage().toString());

        AlertDialog again = answer("wrong");
        assertEquals(app().getString(R.string.msg_passwd_err), shadowOf(again).getMessage().toString());
        // After a wrong answer the main screen has not started by 3000 ms, the point where an
        // unprotected launch hands off.
        idle(3000);
        assertNull(nextActivity(splash));

        answer("secret");
        idle(3000);
        assertEquals(MainActivity.class.getName(), nextActivity(splash));
    }

    @Test
    public void fourthFailureStops() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pass", "secret").commit();
        Activity splash = launch();
        // Three wrong answers only repeat the prompt, with no toast and no finish.
        for (int i = 0; i < 3; i++) {
            answer("wrong");
        }
        idle(3000);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(splash.isFinishing());

        answer("wrong");
        // The fourth wrong answer shows the stopped toast. The screen finishes within 3000 ms
        // without starting the main screen.
        assertEquals(app().getString(R.string.stopped), ShadowToast.getTextOfLatestToast());
        idle(3000);
        assertTrue(splash.isFinishing());
        assertNull(nextActivity(splash));
    }

    @Test
    public void cancelCloses() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pass", "secret").commit();
        Activity splash = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(300);
        // Cancel finishes within 300 ms, well before the 3000 ms hand-off, and starts nothing.
        assertTrue(splash.isFinishing());
        assertNull(nextActivity(splash));
    }
}
