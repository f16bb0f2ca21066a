/*
 * Checks the settings screen through its fragment's preferences. The password preference masks its
 * input and feeds SettingActivity.getPass, and the list type preference offers three choices.
 */
package info.elrevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsHoldThePasswordAndTheListType() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        EditTextPreference pass = (EditTextPreference) settings.mFragment.findPreference("pass");
        // Only the variation bits are compared, so the input class bits set alongside them do not
        // matter.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD,
                pass.getEditText().getInputType() & InputType.TYPE_MASK_VARIATION);
        // With nothing stored, getPass returns an empty string; once the preference is set, it
        // returns that text.
        assertEquals("", SettingActivity.getPass(settings));
        pass.setText("secret");
        assertEquals("secret", SettingActivity.getPass(settings));

        ListPreference listType = (ListPreference) settings.mFragment.findPreference("list_type");
        // These three values are the list_type settings the main screen's rows read.
        assertArrayEquals(new CharSequence[]{"1", "2", "3"}, listType.getEntryValues());
        assertEquals(3, listType.getEntries().length);
    }
}
