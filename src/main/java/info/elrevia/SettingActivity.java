/*
 * Settings screen that loads the preferences in R.xml.setting into a fragment placed over the
 * activity content. The static getPass reads the stored password from the default
 * SharedPreferences and returns an empty string when none is set; SplashActivity uses it to decide
 * whether to ask for a password.
 */
package info.elrevia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

public class SettingActivity extends PreferenceActivity {
	/**
	 * getPass reads this key from the default SharedPreferences, where the preference fragment
	 * also stores its values.
	 */
	private static final String OPT_PASS = "pass"; //キー名は小文字で

	/** アクティビティ */
	private final SettingActivity self = this;
	SettingFragment mFragment;
	//アナリティクス用
	private FirebaseAnalytics mAnalytics;

	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragment = new SettingFragment();
		// replace on android.R.id.content shows the fragment as the whole screen, with no layout
		// file of its own.
		getFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commit();
		//アナリティクス用
        mAnalytics = FirebaseAnalytics.getInstance(self);
	}

	 public static String getPass(Context context) {
		    
		    // 環境設定の呼び出し
	        SharedPreferences sharedPref = PreferenceManager
                    .getDefaultSharedPreferences(context);
	        
	        // キーの値を取得する
	        String value = sharedPref.getString(OPT_PASS, "");
        
	        // 取得した値を返却
		    return value;
		  }

	// handle fragment of preferences
	public static class SettingFragment extends PreferenceFragment {

	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    addPreferencesFromResource(R.xml.setting);
	  }  
	}
}
