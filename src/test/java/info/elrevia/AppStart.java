/*
 * Drives the real launch path under Robolectric. It resolves the launcher intent and builds that
 * activity, then lets three seconds of main-looper time pass so the splash can start the next
 * screen. It then builds the started activity and prints the text of every row in every list view.
 * The static helpers start, texts and lists build activities and walk the view tree depth first.
 */
package info.elrevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the phone's launcher does and prints what each screen shows. Not a test of
 * its own: run it with -Dtest=AppStart (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The phone's clock: Robolectric's starts in 1970, and the sample entry takes its date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        System.out.println("Splash: " + texts(splash.getWindow().getDecorView()));

        // getNextStartedActivity is read right after this, so the splash must start the next
        // screen within these three seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        for (ListView list : lists(main.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("List:");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Passing a null convertView makes the adapter build a fresh row view each time.
                System.out.println("  " + texts(list.getAdapter().getView(i, null, list)));
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible; the idle that
        // follows runs whatever those steps posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Empty texts are skipped; EditText and Button count as TextView here, so their text is
        // collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<ListView> lists(View view, List<ListView> found) {
        // Descent stops at a ListView, so lists nested inside one are not collected; the same
        // found list is filled and returned.
        if (view instanceof ListView) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
