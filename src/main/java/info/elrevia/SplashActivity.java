/*
 * Splash screen that shows today's date as a year, month and day, as Showa, Heisei and Reiwa
 * years, and as a weekday. It also shows the rokuyo and the solar term from Qreki2 and one random
 * proverb, in Japanese for the ja_JP locale and in English otherwise. It then opens MainActivity
 * after three seconds. When a password is stored, a Handler first runs a loop in which each dialog
 * submission is sent back to it as a message and checked, until the password matches, the user
 * cancels or the tries run out.
 */
package info.elrevia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import info.elrevia.db.ProverbContract;

import java.util.Calendar;
import java.util.Locale;

public class SplashActivity extends Activity{
	/**
	 * Failed password checks. The first, empty message also fails, so count is 1 before the dialog
	 * first appears; three wrong entries bring it to 4, and the next submission closes the splash
	 * without being checked.
	 */
	public int count = 0;
	private TextView 
		txt_year = null,         		//西暦
		txt_month = null,        		//月
		txt_day = null,          		//日
		txt_showa = null,         		//昭和
		txt_heisei = null,         		//平成
		txt_reiwa = null,         		//令和
		txt_weekday = null,         	//曜日
		txt_proverb = null,      		//今日のことわざ
		txt_rikuyo = null,       		//六曜
		txt_24sekki = null,      		//二十四節気
		txt_version = null;      		//バージョン

	/**
	 * Column 0 is Japanese and column 1 English; the column is chosen by cnt in onCreate.
	 */
	private String[][] dat_week={
			{"日","Sun"},{"月","Mon"},{"火","Tue"},{"水","Wed"},{"木","Thu"},{"金","Fri"},{"土","Sat"}
	};
	private String[][] dat_rikuyo={
			{"先勝","Sensho"},{"友引","Tomobiki"},{"先負","Senbu"},{"仏滅","Butsumetsu"},{"大安","Taian"},{"赤口","Shakko"}
	};
	/**
	 * Ordered from the spring equinox onward and indexed by the value from Qreki2.check_24sekki;
	 * on days with no match that method's -1 leaves the text unset.
	 */
	private String[][] dat_24sekki={
			{"春分","Shunbun"},{"清明","Seimei"},{"穀雨","Kokuu"},{"立夏","Rikka"},{"小満","Shohman"},{"芒種","Boushu"},{"夏至","Geshi"},{"小暑","Shohsho"},
			{"大暑","Taisho"},{"立秋","Risshu"},{"処暑","Shosho"},{"白露","Hakuro"},{"秋分","Shuubun"},{"寒露","Kanro"},{"霜降","Soukou"},{"立冬","Rotto"},
			{"小雪","Shohsetsu"},{"大雪","Taisetsu"},{"冬至","Touji"},{"小寒","Shohkan"},{"大寒","Daikan"},{"立春","Risshun"},{"雨水","Usui"},{"啓蟄","Keichitsu"}
	};
	
	/** アクティビティ */
	private final SplashActivity self = this;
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
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		//バージョン取得
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		String versionName = "";
		int versionCode = 0;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		//バージョン表示
		txt_version = (TextView)findViewById(R.id.txt_version);
		// If the package lookup fails, the text shows "-0".
		txt_version.setText(versionName + "-" + versionCode);
		//表示言語選択
		Locale locale = Locale.getDefault();
		int cnt = 0;
		// Only an exact match with Locale.JAPAN selects Japanese, so Japanese in another country
		// or with no country falls back to English.
		if(!locale.equals(Locale.JAPAN)) {
			cnt = 1;
		}
		//xmlデータ取得
		txt_year = (TextView)findViewById(R.id.txt_year);
		txt_month = (TextView)findViewById(R.id.txt_month);
		txt_day = (TextView)findViewById(R.id.txt_day);
		txt_showa = (TextView)findViewById(R.id.txt_showa);
		txt_heisei = (TextView)findViewById(R.id.txt_heisei);
		txt_reiwa = (TextView)findViewById(R.id.txt_reiwa);
		txt_weekday = (TextView)findViewById(R.id.txt_weekday);
		txt_rikuyo = (TextView)findViewById(R.id.txt_rikuyo);
		txt_24sekki = (TextView)findViewById(R.id.txt_24sekki);

		//現在の日付を取得
		Calendar cal = Calendar.getInstance();
		int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH)+1;
		int d = cal.get(Calendar.DATE);
		int w = cal.get(Calendar.DAY_OF_WEEK);
		
		// DAY_OF_WEEK counts from 1 for Sunday, so w-1 lines up with dat_week, which starts with
		// Sunday.
		String weekday = dat_week[w-1][cnt];
		String year = String.valueOf(y);
		String month = String.valueOf(m);
		String day = String.valueOf(d);
		// Each era year is the current year minus the era's first year plus one, so the first year
		// shows 1; nothing limits the value to the era's span.
		String showa = String.valueOf(y - 1926 + 1);
		String heisei = String.valueOf(y - 1989 + 1);
		String reiwa = String.valueOf(y - 2019 + 1);

		txt_year.setText(year);
		txt_month.setText(month);
		txt_day.setText(day);
		txt_showa.setText(showa);
		txt_heisei.setText(heisei);
		txt_reiwa.setText(reiwa);
		txt_weekday.setText(weekday);
		
		//六曜オブジェクトを作成
		int rikuyo = Qreki2.RokuYo(y,m,d);
		//二十四節気を調べる
		int nijunisekki = Qreki2.check_24sekki(y,m,d);
		txt_rikuyo.setText(dat_rikuyo[rikuyo][cnt]);
		if(nijunisekki > -1) {
			txt_24sekki.setText(dat_24sekki[nijunisekki][cnt]);
		}
		Uri uri = ProverbContract.CONTENT_URI;
		// The sort-order string asks the provider for one random row, and loadInBackground runs
		// the query directly, here on the main thread.
		CursorLoader loader = new CursorLoader(this,uri,null,null,null,"RANDOM() LIMIT 1");
		Cursor cursor = loader.loadInBackground();
		cursor.moveToFirst();

		String proverb = "";
		if(locale.equals(Locale.JAPAN)) {
			proverb = cursor.getString(cursor.getColumnIndex("proverb_jp"));
		}else {
			proverb = cursor.getString(cursor.getColumnIndex("proverb_en"));
		}

		cursor.close();
		txt_proverb = (TextView)findViewById(R.id.txt_proverb);
		txt_proverb.setText(proverb);

        //メイン画面へ遷移する処理
        class splashHandler implements Runnable{
			@Override
			public void run() {
				// 次画面のアクティビティ起動
				Intent intent = new Intent(getApplication(), MainActivity.class);
	            startActivity(intent);
				//スプラッシュアクティビティ終了
	            finish();
			}
        }

        //スプラッシュを終了する処理
        class splashHandler2 implements Runnable{
			@Override
			public void run() {
				//スプラッシュアクティビティ終了
	            finish();
			}

        }

        //パスワードチェック
        final Handler handler = new Handler() {
    		EditText editView = null;//参照しかしないのでfinal不要
        	@Override
        	public void handleMessage(Message msg) {
        		String errMsg = "";
        		String str = msg.obj.toString();
        		// An empty string marks the first round, so the first dialog shows no error line.
        		if (!str.isEmpty()) {
        			errMsg = getString(R.string.msg_passwd_err); //パスワードが違います。
        		} 
				//メッセージ削除
        		this.removeMessages(0) ;    		
        		if(count > 3) {
        			Toast.makeText(SplashActivity.this,R.string.stopped, Toast.LENGTH_SHORT).show();
        			//スプラッシュアクティビティ終了
       				new Handler().postDelayed(new splashHandler2(), 3000);
       				return;
        		}

				if(varidation(str)) {
       				//次画面のアクティビティ起動
       				new Handler().postDelayed(new splashHandler(), 3000);
       			} else {
        			// A new EditText is made for each dialog because a view can be attached to
        			// only one parent; the OK listener reads this field.
        			editView = new EditText(SplashActivity.this);
    				editView.setTransformationMethod(PasswordTransformationMethod.getInstance());
    	        	new AlertDialog.Builder(SplashActivity.this)
    	        	        .setIcon(android.R.drawable.ic_dialog_info)
    	        	        .setTitle(getString(R.string.login_hint))
    	        	        .setMessage(errMsg)
    	        	        .setView(editView)
    	        	        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
    	        	            public void onClick(DialogInterface dialog, int whichButton) {
    	        	            	//メッセージに文字列をセット
    	        	            	Message msg = Message.obtain();
    	        	    	        msg.obj = editView.getText().toString();
    	        	    	        //メッセージキューにメッセージを追加
    	        	    	        sendMessage(msg);	//同じクラスのhandlerなのでthisは省略

    	        	            }
    	        	        })
    	        	        .setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
    	        	            public void onClick(DialogInterface dialog, int whichButton) {
   	        	            		// Cancel closes the splash after 300 ms and never opens
   	        	            		// MainActivity.
   	        	            		new Handler().postDelayed(new splashHandler2(), 300);
    	        	            }
    	        	        })
    	        	        .show();
        		}
        	}

			// Compares the entry with the stored password exactly, case included; each mismatch
			// adds one to count.
			private boolean varidation(String str) {
				if (SettingActivity.getPass(getBaseContext()).equals(str)) {
					return true;
				} else {
					count++;
					return false;
				}
			}
		};
		//パスワードが空白でなかったらチェック
		if(!TextUtils.isEmpty(SettingActivity.getPass(getBaseContext()))) {
			Message msg = Message.obtain();
	        // The empty text starts the loop; the check fails, so the password dialog appears with
	        // no error message.
	        msg.obj = "";
	        //メッセージキューにメッセージを追加
	        handler.sendMessage(msg);
		} else { //パスワードが空白だったらそのまま3秒後にメイン画面に遷移
			//アクティビティ起動
			new Handler().postDelayed(new splashHandler(), 3000);
		}
		//アナリティクス用
        mAnalytics = FirebaseAnalytics.getInstance(self);
	}
}
