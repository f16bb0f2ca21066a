/*
 * Fills list rows of layout row0 from a diary cursor: date parts, a weekday label coloured for
 * weekends, a thumbnail, a title line shaped by the list_type preference, and small location, link
 * and star icons. newView inflates a row and stores its child views in a ViewHolder set as the
 * view's tag. bindView runs for each shown row, recycled views included, reads that tag and fills
 * the views from the cursor's current row. The cursor must carry the date, title, article,
 * image1s, url, score, lat and lng columns.
 */
package info.elrevia;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.Locale;

public class DiaryListAdapter0 extends SimpleCursorAdapter {

	/**
	 * Weekday names indexed by DAY_OF_WEEK minus one; column 0 Japanese, column 1 English.
	 */
	private String[][] dat_week = new String[][]{{"日","Sun"},{"月","Mon"},{"火","Tue"},{"水","Wed"},{"木","Thu"},{"金","Fri"},{"土","Sat"}};

	/**
	 * Holds a row's child views so bindView does not call findViewById on every bind.
	 */
	static class ViewHolder {
		public ImageView app_icon;
		public ImageView ic_location_on;
		public ImageView ic_open_in_new;
		public ImageView ic_star;
		public TextView txt_date1;
		public TextView txt_date2;
		public TextView txt_date3;
		public TextView txt_date4;
		public TextView txt_title;
		public TextView txt_weekday;
	}

	public DiaryListAdapter0(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the inflater does not attach the row or apply parent layout
		// parameters.
		View view = inflater.inflate(R.layout.row0, null, true);
		ViewHolder holder = new ViewHolder();
		holder.app_icon = (ImageView) view.findViewById(R.id.app_icon);
		holder.txt_date1 = (TextView) view.findViewById(R.id.txt_date1);
		holder.txt_date2 = (TextView) view.findViewById(R.id.txt_date2);
		holder.txt_date3 = (TextView) view.findViewById(R.id.txt_date3);
		holder.txt_date4 = (TextView) view.findViewById(R.id.txt_date4);
		holder.txt_title = (TextView) view.findViewById(R.id.txt_title);
		holder.txt_weekday = (TextView) view.findViewById(R.id.txt_weekday);
		holder.ic_location_on = (ImageView) view.findViewById(R.id.ic_location_on);
		holder.ic_open_in_new = (ImageView) view.findViewById(R.id.ic_open_in_new);
		holder.ic_star = (ImageView) view.findViewById(R.id.ic_star);
		// The thumbnail is scaled to fill its view, with the overflow cropped.
		holder.app_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setTag(holder);

		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Depends on newView having set the holder as the tag.
		ViewHolder holder = (ViewHolder) view.getTag();

		int loc = 0; // 日本語
		if(!Locale.getDefault().equals(Locale.JAPAN)){
			loc = 1; // その他
		}

		String date = cursor.getString(cursor.getColumnIndex("date"));
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String article = cursor.getString(cursor.getColumnIndex("article"));
		byte [] image = cursor.getBlob(cursor.getColumnIndex("image1s"));
		String url = cursor.getString(cursor.getColumnIndex("url"));
		String score = cursor.getString(cursor.getColumnIndex("score"));
		String lat = cursor.getString(cursor.getColumnIndex("lat"));
		String lng = cursor.getString(cursor.getColumnIndex("lng"));

		// Same fixed positions as the detail screen: 0–3 year, 5–6 month, 8–9 day, 11–18 time.
		String year = date.substring(0,4);
		String month = date.substring(5,7);
		String day = date.substring(8,10);
		String time = date.substring(11,19);

		int int_year = Integer.parseInt(year);
		int int_month = Integer.parseInt(month);
		int int_day = Integer.parseInt(day);

		holder.txt_date1.setText(year);
		// Month and day are parsed to int before display, which drops leading zeros, so "03" shows
		// as 3.
		holder.txt_date2.setText(String.valueOf(int_month));
		holder.txt_date3.setText(String.valueOf(int_day));
		holder.txt_date4.setText(time);

		SharedPreferences mPreference = PreferenceManager.getDefaultSharedPreferences(context);
		// The preference is read on every bind and must parse as an integer, or parseInt throws.
		String viewType = mPreference.getString("list_type", "0");
		int real_viewType =  Integer.parseInt(viewType);

		// Articles longer than 30 characters are cut to the first 30 plus "...", so a 45-character
		// article becomes 33 characters.
		if (article.length() > 30){
			article = article.substring(0,30) + "...";
		}

		// list_type 2 shows only the article, 3 shows title : article, and any other value shows
		// the title.
		if(real_viewType==2) {
			holder.txt_title.setText(article);
		}else if(real_viewType==3) {
			holder.txt_title.setText(title + " : " + article);
		}else{
			holder.txt_title.setText(title);
		}

		GregorianCalendar g = new GregorianCalendar(int_year, int_month-1, int_day);
        int int_week = g.get(GregorianCalendar.DAY_OF_WEEK);
		String weekday = dat_week[int_week-1][loc];
		// Sunday (1) and Saturday (7) get red and blue backgrounds and other days a light neutral
		// colour; the colour is set on every bind because a recycled row keeps its last one.
		if(int_week == 1) { // Sunday
			holder.txt_weekday.setBackgroundColor(Color.rgb(255, 102, 102)); // Red
		} else if(int_week == 7) { // Saturday
			holder.txt_weekday.setBackgroundColor(Color.rgb(102, 153, 204)); // Blue
		} else {
			holder.txt_weekday.setBackgroundColor(Color.rgb(242, 240, 227));
		}
		holder.txt_weekday.setText(weekday);
		
		// Uses the small image1s column, with the same rule as the detail screen: three bytes or
		// fewer shows the nophoto placeholder.
		if(image!=null) {
			if(image.length > 3) {
				holder.app_icon.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
			} else {
				holder.app_icon.setImageResource(R.drawable.nophoto);
			}
		} else {
			holder.app_icon.setImageResource(R.drawable.nophoto);
		}

		if(TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng)) {
			holder.ic_location_on.setImageResource(R.drawable.ic_location_on_gray_18);
		} else {
			holder.ic_location_on.setImageResource(R.drawable.ic_location_on_18);
		}

		if(TextUtils.isEmpty(url)) {
			holder.ic_open_in_new.setImageResource(R.drawable.ic_open_in_new_gray_18);
		} else {
			holder.ic_open_in_new.setImageResource(R.drawable.ic_open_in_new_18);
		}

		// Same score mapping as the detail screen, using the small sstar images.
		if (TextUtils.isEmpty(score) || score.equals("0")) {
			holder.ic_star.setImageResource(R.drawable.sstar0);
		} else {
			switch (score) {
                case "1":
                    holder.ic_star.setImageResource(R.drawable.sstar1);
                    break;
                case "2":
                    holder.ic_star.setImageResource(R.drawable.sstar2);
                    break;
                case "3":
                    holder.ic_star.setImageResource(R.drawable.sstar3);
                    break;
                case "4":
                    holder.ic_star.setImageResource(R.drawable.sstar4);
                    break;
                case "5":
                    holder.ic_star.setImageResource(R.drawable.sstar5);
                    break;
                default:
                    holder.ic_star.setImageResource(R.drawable.sstar0);
                    break;
            }
		}
	}
}
