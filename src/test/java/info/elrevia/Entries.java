package info.elrevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import info.elrevia.db.DiaryContract;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Test helper: the phone's clock, diary rows written through the app's provider, and waits. */
final class Entries {

    private Entries() {
    }

    /** Robolectric's clock starts in 1970; the app's DiaryOpenHelper dates the sample by it. */
    static void setClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static ContentResolver resolver() {
        return app().getContentResolver();
    }

    /** Adds a row: title, date, article, then lat, lng, url and score (any may be null). */
    static long add(String title, String date, String article, String... more) {
        String[] columns = {"lat", "lng", "url", "score"};
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("date", date);
        values.put("article", article);
        for (int i = 0; i < more.length; i++) {
            values.put(columns[i], more[i]);
        }
        return ContentUris.parseId(resolver().insert(DiaryContract.CONTENT_URI, values));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
