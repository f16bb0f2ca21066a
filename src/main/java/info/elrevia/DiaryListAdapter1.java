/*
 * Binds each diary row of a cursor to a list row, showing the split date, a weekday label, a title
 * or body excerpt, a thumbnail and icons for location, link and score. newView inflates the row
 * once and caches its child views in a ViewHolder1 set as the view's tag. bindView reads that tag
 * back and fills the views from the cursor's current row. Because rows are recycled, every branch
 * in bindView sets its view, so nothing from a previous row stays visible.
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

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DiaryListAdapter1 extends SimpleCursorAdapter {

    /**
     * Weekday names indexed by Calendar.DAY_OF_WEEK minus one, so row 0 is Sunday and row 6
     * Saturday; column 0 is Japanese and column 1 English, picked by langNo in bindView.
     */
    private String[][] dat_week = {
            {"日", "Sun"},
            {"月", "Mon"},
            {"火", "Tue"},
            {"水", "Wed"},
            {"木", "Thu"},
            {"金", "Fri"},
            {"土", "Sat"}};

    /**
     * Holds the row's child views so bindView, which runs for every row shown, skips the
     * findViewById lookups done once in newView.
     */
    static class ViewHolder1 {
        public TextView txt_date1;  // 年
        public TextView txt_date2;  // 月
        public TextView txt_date3;  // 日
        public TextView txt_date4;  // 時刻
        public TextView txt_title;
        public TextView txt_weekday;
        public ImageView app_icon;
        public ImageView ic_location_on;
        public ImageView ic_open_in_new;
        public ImageView ic_star;
    }

    /**
     * The from and to mappings reach SimpleCursorAdapter, but bindView is overridden without
     * calling super and fills the views itself.
     */
    public DiaryListAdapter1(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Always inflates R.layout.row1, whatever layout id was passed to the constructor.
        View rootView = inflater.inflate(R.layout.row1, null, true);
        ViewHolder1 holder = new ViewHolder1();
        holder.app_icon = (ImageView) rootView.findViewById(R.id.app_icon);
        holder.txt_date1 = (TextView) rootView.findViewById(R.id.txt_date1);
        holder.txt_date2 = (TextView) rootView.findViewById(R.id.txt_date2);
        holder.txt_date3 = (TextView) rootView.findViewById(R.id.txt_date3);
        holder.txt_date4 = (TextView) rootView.findViewById(R.id.txt_date4);
        holder.txt_title = (TextView) rootView.findViewById(R.id.txt_title);
        holder.txt_weekday = (TextView) rootView.findViewById(R.id.txt_weekday);
        holder.ic_location_on = (ImageView) rootView.findViewById(R.id.ic_location_on);
        holder.ic_open_in_new = (ImageView) rootView.findViewById(R.id.ic_open_in_new);
        holder.ic_star = (ImageView) rootView.findViewById(R.id.ic_star);
        holder.app_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rootView.setTag(holder);
        return rootView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder1 holder = (ViewHolder1) view.getTag();

        // 言語の判定
        boolean isJapan = false;
        // Only a default locale equal to Locale.JAPAN, language ja with country JP, selects
        // Japanese; any other locale, including Japanese with another or no country, gives langNo
        // 1 and English names.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            isJapan = true;
        }
        int langNo = 0;
        if (!isJapan) {
            langNo=1;
        }

        String date = cursor.getString(cursor.getColumnIndex("date"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String article = cursor.getString(cursor.getColumnIndex("article"));
        byte[] blob = cursor.getBlob(cursor.getColumnIndex("image1s"));
        String url = cursor.getString(cursor.getColumnIndex("url"));
        String score = cursor.getString(cursor.getColumnIndex("score"));
        String lat = cursor.getString(cursor.getColumnIndex("lat"));
        String lng = cursor.getString(cursor.getColumnIndex("lng"));

        // The date text is cut at fixed positions: 0-3 year, 5-6 month, 8-9 day and 11-18 time. It
        // must be at least 19 characters long or substring throws, and the characters at 4, 7 and
        // 10 are skipped as separators.
        String strY = date.substring(0,4);
        String strM = date.substring(5,7);
        String strD = date.substring(8,10);
        String strTIME = date.substring(11,19);
        int nowY = Integer.parseInt(strY);
        int nowM = Integer.parseInt(strM);
        int nowD = Integer.parseInt(strD);

        holder.txt_date1.setText(strY);
        // The year is shown as stored, but month and day go through parseInt, so a stored 04 is
        // shown as 4.
        holder.txt_date2.setText(String.valueOf(nowM));
        holder.txt_date3.setText(String.valueOf(nowD));
        holder.txt_date4.setText(strTIME);

        // 一覧画面の設定を取得する
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // list_type is stored as text and defaults to 0; a value that is not an integer makes
        // parseInt throw.
        String list_type = preferences.getString("list_type", "0");
        int listType = Integer.parseInt(list_type);

        // 本文が長い場合30文字でカットする
        if (article.length() > 30) {
            // A 45-character article becomes its first 30 characters plus three dots, 33 in all.
            article = article.substring(0,30) + "...";
        }

        // list_type 2 shows only the excerpt, 3 shows title, a colon and the excerpt, and any
        // other value, including the default 0, shows the title alone.
        if (listType == 2) {
            holder.txt_title.setText(article);
        } else if (listType == 3) {
            holder.txt_title.setText(title+" : "+article);
        } else {
            holder.txt_title.setText(title);
        }

        // GregorianCalendar months start at 0, hence nowM-1; DAY_OF_WEEK then runs from 1 for
        // Sunday to 7 for Saturday, which the index w-1 relies on.
        GregorianCalendar c = new GregorianCalendar(nowY,(nowM-1),nowD);
        int w = c.get(Calendar.DAY_OF_WEEK);
        String weekDay = dat_week[w-1][langNo];
        // Sunday gets a red background, Saturday a blue one and other days a pale one; the default
        // branch also resets a recycled view that last showed a weekend.
        switch (w) {
            case Calendar.SUNDAY:
                holder.txt_weekday.setBackgroundColor(Color.rgb(255, 102, 102));
                break;
            case Calendar.SATURDAY:
                holder.txt_weekday.setBackgroundColor(Color.rgb(102, 153, 204));
                break;
            default:
                holder.txt_weekday.setBackgroundColor(Color.rgb(242, 240, 227));
                break;
        }
        holder.txt_weekday.setText(weekDay);

        // Null blobs and blobs of three bytes or fewer show nophoto; longer ones are decoded, and
        // if BitmapFactory cannot decode them it returns null and the image is cleared.
        if (blob != null) {
            if (blob.length > 3) {
                holder.app_icon.setImageBitmap(BitmapFactory.decodeByteArray(blob, 0, blob.length));
            } else {
                holder.app_icon.setImageResource(R.drawable.nophoto);
            }
        } else {
            holder.app_icon.setImageResource(R.drawable.nophoto);
        }
        // The location icon is gray only when lat and lng are both null or empty; one coordinate
        // alone gives the coloured icon.
        if (TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng)) {
            holder.ic_location_on.setImageResource(R.drawable.ic_location_on_gray_18);
        } else {
            holder.ic_location_on.setImageResource(R.drawable.ic_location_on_18);
        }
        if (TextUtils.isEmpty(url)) {
            holder.ic_open_in_new.setImageResource(R.drawable.ic_open_in_new_gray_18);
        } else {
            holder.ic_open_in_new.setImageResource(R.drawable.ic_open_in_new_18);
        }
        // Null, empty and 0 take this branch. Otherwise the text 1 to 5 becomes index 0 to 4,
        // which picks sstar1 to sstar5; any other text, such as 6 or 3.5, keeps score_no at -1 and
        // reaches the default sstar0.
        if (TextUtils.isEmpty(score) || score.equals("0")) {
            holder.ic_star.setImageResource(R.drawable.sstar0);
        } else {
            int score_no = -1;
            switch (score) {
                case "1" -> {
                    score_no = 0;
                }
                case "2" -> {
                    score_no = 1;
                }
                case "3" -> {
                    score_no = 2;
                }
                case "4" -> {
                    score_no = 3;
                }
                case "5" -> {
                    score_no = 4;
                }
            }
            switch (score_no) {
                case 0 -> holder.ic_star.setImageResource(R.drawable.sstar1);
                case 1 -> holder.ic_star.setImageResource(R.drawable.sstar2);
                case 2 -> holder.ic_star.setImageResource(R.drawable.sstar3);
                case 3 -> holder.ic_star.setImageResource(R.drawable.sstar4);
                case 4 -> holder.ic_star.setImageResource(R.drawable.sstar5);
                default -> holder.ic_star.setImageResource(R.drawable.sstar0);
            }
        }
    }
}
