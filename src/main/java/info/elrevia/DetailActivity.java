/*
 * Shows one diary entry, picked by row id from the DiaryContract content provider: title, date
 * split into year, month, day and time, weekday, article, photo, a star rating image, and map and
 * link icons, over a tiled background chosen by month. onCreate fills the views once and adds an
 * ad banner, and onResume calls updateView, which reads the same row again so changes made
 * elsewhere appear. A RESULT_OK in onActivityResult also calls updateView. The fields lat, lng and
 * url are shared with the icon click listeners, which read them only when clicked. The options
 * menu deletes the row after a confirmation, or opens RegistActivity to edit it.
 */
package info.elrevia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import info.elrevia.db.DiaryContract;

import java.util.GregorianCalendar;
import java.util.Locale;

public class DetailActivity extends Activity {
	/**
	 * Set again in both onCreate and updateView, and used only to query this entry's row.
	 */
	private ContentResolver mCResolver = null;

	private final DetailActivity self = this;

	/**
	 * Row id of the entry, -1 until set from saved state or from the launching intent; every query
	 * and the delete URI are built from it.
	 */
	private long id = -1;

	private TextView txt_title = null;
	private TextView txt_date1 = null;
	private TextView txt_date2 = null;
	private TextView txt_date3 = null;
	private TextView txt_date4 = null;
	private TextView txt_weekday = null;
	private TextView txt_article = null;
	private ImageView img_image1 = null;
	private ImageView icon_map = null;
	private ImageView icon_url = null;
	private ImageView icon_star = null;

	/**
	 * Copied from the current row by onCreate and updateView; the click listeners read these
	 * fields when clicked, so they act on the last loaded values, not the ones present when the
	 * listener was made.
	 */
	private String lat = "";
	private String lng = "";
	private String url = "";
	private String score = "";
	/**
	 * Weekday names indexed by DAY_OF_WEEK minus one, so 1 (Sunday) gives row 0 and 7 (Saturday)
	 * gives row 6; column 0 holds Japanese names, column 1 English.
	 */
	private String[][] dat_week = new String[][]{{"日","Sun"},{"月","Mon"},{"火","Tue"},{"水","Wed"},{"木","Thu"},{"金","Fri"},{"土","Sat"}};
    /**
     * Request code for the map intent; onActivityResult ignores it and checks only the result
     * code.
     */
    final int REQUEST_CODE=0;

	private AdView mAdView;
	private FirebaseAnalytics mAnalytics;

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.detail);

		// A saved id from onSaveInstanceState takes precedence over the intent extra; if neither
		// holds one, id stays -1.
		if (savedInstanceState != null) {
			id = savedInstanceState.getLong("currentId", -1);
		} else {
			Intent intent = getIntent();
			id = intent.getLongExtra("id", id);
		}

		// Appends the id to the provider URI to address this entry's row.
		Uri uri = ContentUris.withAppendedId(DiaryContract.CONTENT_URI, id);
		mCResolver = getContentResolver();
		Cursor cursor = mCResolver.query(uri, null, null, null, null);
		// As in updateView, no row means the entry no longer exists, so the screen closes.
		if (!cursor.moveToFirst()) {
			cursor.close();
			finish();
			return;
		}

		String title = cursor.getString(cursor.getColumnIndex("title"));
		String date = cursor.getString(cursor.getColumnIndex("date"));
		String article = cursor.getString(cursor.getColumnIndex("article"));
		byte [] image = cursor.getBlob(cursor.getColumnIndex("image1"));

		lat = cursor.getString(cursor.getColumnIndex("lat"));
		lng = cursor.getString(cursor.getColumnIndex("lng"));
		url = cursor.getString(cursor.getColumnIndex("url"));
		score = cursor.getString(cursor.getColumnIndex("score"));
		cursor.close();

		// The fixed character positions expect a yyyy-MM-dd HH:mm:ss layout: 0–3 year, 5–6 month,
		// 8–9 day, 11–18 time; a shorter string throws StringIndexOutOfBoundsException.
		String dat1 = date.substring(0,4);
		String dat2 = date.substring(5,7);
		String dat3 = date.substring(8,10);
		String dat4 = date.substring(11,19);

		txt_title = (TextView)findViewById(R.id.txt_title);
		txt_date1 = (TextView)findViewById(R.id.txt_date1);
		txt_date2 = (TextView)findViewById(R.id.txt_date2);
		txt_date3 = (TextView)findViewById(R.id.txt_date3);
		txt_date4 = (TextView)findViewById(R.id.txt_date4);
		txt_weekday = (TextView)findViewById(R.id.txt_weekday);
		
		txt_article = (TextView)findViewById(R.id.txt_article);
		img_image1 = (ImageView)findViewById(R.id.img_image1);

		txt_title.setText(title);
		txt_date1.setText(dat1);
		txt_date2.setText(dat2);
		txt_date3.setText(dat3);
		txt_date4.setText(dat4);

		// Looks up a drawable named bg plus the two-digit month text, so month "03" gives bg03,
		// and tiles it across the window in both directions.
		int rid = getResources().getIdentifier("bg" + dat2, "drawable",getPackageName());
		Bitmap back_bitmap = BitmapFactory.decodeResource(getResources(), rid);
		BitmapDrawable back = new BitmapDrawable(back_bitmap);
		back.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		getWindow().setBackgroundDrawable(back);

		int loc = 0; // 日本語
		// Locale.equals needs both language ja and country JP, so a plain ja locale with no
		// country gets the English names.
		if(!Locale.getDefault().equals(Locale.JAPAN)){
			loc = 1; // その他
		}
		int year = Integer.parseInt(date.substring(0,4));
		int month = Integer.parseInt(date.substring(5,7));
		int day = Integer.parseInt(date.substring(8,10));

		// GregorianCalendar months are zero-based, hence month - 1; DAY_OF_WEEK then returns 1 for
		// Sunday through 7 for Saturday, which lines up with the dat_week rows after subtracting
		// one.
		GregorianCalendar g = new GregorianCalendar(year, month-1, day);
        int int_week = g.get(GregorianCalendar.DAY_OF_WEEK);
		
		String weekday = dat_week[int_week-1][loc];

		txt_weekday.setText(weekday);
		txt_article.setText(article);
		// A blob of three bytes or fewer is treated like a missing photo and shows the nophoto_m
		// placeholder; longer blobs are decoded as a bitmap.
		if(image!=null) {
			if(image.length > 3) {
				img_image1.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
			} else {
				img_image1.setImageResource(R.drawable.nophoto_m);
			}
		} else {
			img_image1.setImageResource(R.drawable.nophoto_m);
		}

		// Lets a long article scroll inside its own TextView.
		txt_article.setMovementMethod(ScrollingMovementMethod.getInstance());

		icon_map = (ImageView)findViewById(R.id.icon_map);
        // The map icon is grey and unclickable only when both coordinates are empty; if either is
        // set, it becomes active and opens a geo: URI that uses the coordinates as both position
        // and query.
        if(TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng)) {
			icon_map.setOnClickListener(null);
            icon_map.setImageResource(R.drawable.ic_location_on_gray);
        } else {
			icon_map.setImageResource(R.drawable.ic_location_on);
            icon_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no installed app handles the URI, the exception is caught and a toast is
                    // shown instead.
                    try {
                        Uri geo = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng);
                        Intent i = new Intent(Intent.ACTION_VIEW,geo);
                        startActivityForResult(i,REQUEST_CODE);
                    }catch (ActivityNotFoundException e){
                        Toast.makeText(DetailActivity.this,R.string.no_location_app, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

		icon_url = (ImageView)findViewById(R.id.icon_url);
        // Any non-empty url enables the link icon; a click hands it to whatever app handles
        // ACTION_VIEW for that URI.
        if(TextUtils.isEmpty(url)) {
			icon_url.setOnClickListener(null);
            icon_url.setImageResource(R.drawable.ic_open_in_new_gray);
        } else {
			icon_url.setImageResource(R.drawable.ic_open_in_new);
            icon_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(i);
                    }catch (ActivityNotFoundException e){
                        Toast.makeText(DetailActivity.this,R.string.no_location_app, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

		icon_star = (ImageView)findViewById(R.id.icon_star);
		// Only the exact strings "1" to "5" select star1 to star5; an empty value, "0" or anything
		// else, such as "3.0", shows star0.
		if (TextUtils.isEmpty(score) || score.equals("0")) {
			icon_star.setImageResource(R.drawable.star0);
		} else {
			switch (score) {
				case "1":
					icon_star.setImageResource(R.drawable.star1);
					break;
				case "2":
					icon_star.setImageResource(R.drawable.star2);
					break;
				case "3":
					icon_star.setImageResource(R.drawable.star3);
					break;
				case "4":
					icon_star.setImageResource(R.drawable.star4);
					break;
				case "5":
					icon_star.setImageResource(R.drawable.star5);
					break;
				default:
					icon_star.setImageResource(R.drawable.star0);
					break;
			}
		}

		// 広告表示
		AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);
		// The banner is created in code and appended to the detail_footer layout.
		LinearLayout lay = (LinearLayout) findViewById(R.id.detail_footer);
		lay.addView(adView);

		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true)		// 子供向け
				.build();
		adView.loadAd(adRequest);

		mAnalytics = FirebaseAnalytics.getInstance(self);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the show menu, whose delete and edit items are handled in
		// onOptionsItemSelected.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.show, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// Only the OK button deletes the row through the provider, shows a toast and closes the
		// screen; Cancel has no listener and just dismisses the dialog.
		case R.id.menu_delete:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
	        builder.setTitle(R.string.confirm_delete);
	        builder.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	
	                ContentResolver resolver = getContentResolver();
					Uri uri = ContentUris.withAppendedId(DiaryContract.CONTENT_URI, id);
	                resolver.delete(uri,null,null);
	    			Toast.makeText(DetailActivity.this,R.string.deleted,Toast.LENGTH_SHORT).show();
	                finish();
	            }
	        });
	        builder.setNegativeButton(android.R.string.cancel, null);
	        builder.show();

	        break;

		case R.id.menu_edit:
			// Edit passes the same id to RegistActivity; when this screen returns to the
			// foreground, onResume reloads the row, so the edits show up.
			Intent intent = new Intent(this,RegistActivity.class);
			intent.putExtra("id", id);
			startActivityForResult(intent, -1);
			break;

		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only the result code is checked, so a RESULT_OK from any started activity, including a
		// map app, triggers a reload.
		switch (resultCode) {
			case Activity.RESULT_OK:
				updateView();
				break;
			case Activity.RESULT_CANCELED:
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate on first start, so the row is read and the views
		// filled twice then; after that it refreshes the screen each time it returns.
		updateView();
	}

	private void updateView() {

		Uri uri = ContentUris.withAppendedId(DiaryContract.CONTENT_URI, id);
		mCResolver = getContentResolver();
		Cursor cursor = mCResolver.query(uri, null, null, null, null);

		// An empty cursor means the row is gone, so the screen closes; the cursor is closed on
		// both paths.
		if(cursor.getCount()>0) {
			cursor.moveToFirst();

			String title = cursor.getString(cursor.getColumnIndex("title"));
			String date = cursor.getString(cursor.getColumnIndex("date"));
			String article = cursor.getString(cursor.getColumnIndex("article"));
			byte[] image = cursor.getBlob(cursor.getColumnIndex("image1"));

			lat = cursor.getString(cursor.getColumnIndex("lat"));
			lng = cursor.getString(cursor.getColumnIndex("lng"));
			url = cursor.getString(cursor.getColumnIndex("url"));
			score = cursor.getString(cursor.getColumnIndex("score"));

			String dat1 = date.substring(0, 4);
			String dat2 = date.substring(5, 7);
			String dat3 = date.substring(8, 10);
			String dat4 = date.substring(11, 19);

			// Views are looked up again and the listeners replaced on each call, matching onCreate
			// apart from the ad and analytics setup.
			txt_title = (TextView) findViewById(R.id.txt_title);
			txt_date1 = (TextView) findViewById(R.id.txt_date1);
			txt_date2 = (TextView) findViewById(R.id.txt_date2);
			txt_date3 = (TextView) findViewById(R.id.txt_date3);
			txt_date4 = (TextView) findViewById(R.id.txt_date4);

			txt_article = (TextView) findViewById(R.id.txt_article);
			img_image1 = (ImageView) findViewById(R.id.img_image1);

			txt_title.setText(title);
			txt_date1.setText(dat1);
			txt_date2.setText(dat2);
			txt_date3.setText(dat3);
			txt_date4.setText(dat4);

			int loc = 0; // 日本語
			if (!Locale.getDefault().equals(Locale.JAPAN)) {
				loc = 1; // その他
			}
			int year = Integer.parseInt(date.substring(0, 4));
			int month = Integer.parseInt(date.substring(5, 7));
			int day = Integer.parseInt(date.substring(8, 10));

			GregorianCalendar g = new GregorianCalendar(year, month - 1, day);
			int int_week = g.get(GregorianCalendar.DAY_OF_WEEK);

			String weekday = dat_week[int_week - 1][loc];

			txt_weekday.setText(weekday);
			txt_article.setText(article);

			icon_map = (ImageView)findViewById(R.id.icon_map);
			if(TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng)) {
				icon_map.setOnClickListener(null);
				icon_map.setImageResource(R.drawable.ic_location_on_gray);
			} else {
				icon_map.setImageResource(R.drawable.ic_location_on);
				icon_map.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Uri geo = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng);
							Intent i = new Intent(Intent.ACTION_VIEW,geo);
							startActivityForResult(i,REQUEST_CODE);
						}catch (ActivityNotFoundException e){
							Toast.makeText(DetailActivity.this,"対応アプリケーションが見つかりませんでした", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			icon_url = (ImageView)findViewById(R.id.icon_url);
			if(TextUtils.isEmpty(url)) {
				icon_url.setOnClickListener(null);
				icon_url.setImageResource(R.drawable.ic_open_in_new_gray);
			} else {
				icon_url.setImageResource(R.drawable.ic_open_in_new);
				icon_url.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Uri uri = Uri.parse(url);
							Intent i = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(i);
						}catch (ActivityNotFoundException e){
							Toast.makeText(DetailActivity.this,R.string.no_location_app, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			icon_star = (ImageView)findViewById(R.id.icon_star);
			if(TextUtils.isEmpty(score) || score.equals("0")) {
				icon_star.setImageResource(R.drawable.star0);
			} else {
				switch(score){
					case "1":
						icon_star.setImageResource(R.drawable.star1);
						break;
					case "2":
						icon_star.setImageResource(R.drawable.star2);
						break;
					case "3":
						icon_star.setImageResource(R.drawable.star3);
						break;
					case "4":
						icon_star.setImageResource(R.drawable.star4);
						break;
					case "5":
						icon_star.setImageResource(R.drawable.star5);
						break;
					default:
						icon_star.setImageResource(R.drawable.star0);
						break;
				}
			}

			if (image != null) {
				if (image.length > 3) {
					img_image1.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
				} else {
					img_image1.setImageResource(R.drawable.nophoto_m);
				}
			} else {
				img_image1.setImageResource(R.drawable.nophoto_m);
			}


			// The background is rebuilt last, from the month of the row just read.
			int rid = getResources().getIdentifier("bg" + dat2, "drawable", getPackageName());
			Bitmap back_bitmap = BitmapFactory.decodeResource(getResources(), rid);
			BitmapDrawable back = new BitmapDrawable(back_bitmap);
			back.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			getWindow().setBackgroundDrawable(back);

		} else {
			finish();
		}
		cursor.close();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate reads back only currentId; lat and lng are reloaded from the row there.
		outState.putLong("currentId", id);
		outState.putString("currentLat",lat);
		outState.putString("currentLng",lng);
	}
}
