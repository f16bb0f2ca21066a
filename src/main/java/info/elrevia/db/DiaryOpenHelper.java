/*
 * Creates and migrates the SQLite database that holds the diary and proverb tables. onCreate
 * builds both tables in one transaction, inserts one sample diary entry stamped with the current
 * local time and worded by the default locale, then fills the proverb table from the tab-separated
 * asset proverb.txt. onUpgrade adds the diary columns missing from older schema versions, then
 * drops and rebuilds the proverb table from the same asset, so diary rows survive an upgrade while
 * proverb rows are replaced. Table and column names come from DiaryContract and ProverbContract,
 * so changing those constants changes the schema.
 */
package info.elrevia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.Time;

import au.com.bytecode.opencsv.CSVReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class DiaryOpenHelper extends SQLiteOpenHelper {

    // Used to read assets
    private final Context mContext;

    // Version and DB Name
    private static final int DB_VERSION = 4;
    /**
     * Raising the version runs onUpgrade on existing databases, and its oldVersion checks are what
     * bring each older schema up to date.
     */
    private static final String DB_NAME = "DAIRY";

    public DiaryOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // The context is kept so that both onCreate and onUpgrade can open proverb.txt from the
        // assets.
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Sample data
        final Locale locale = Locale.getDefault();
        final String date;
        final String title;
        final String article;

        final Time time = new Time();
        time.setToNow();
        // Time.month counts from zero, so one is added, and each part is zero-padded to two
        // digits, giving a yyyy-MM-dd HH:mm:ss string; for example, month 0 and day 5 become 01
        // and 05.
        date = String.valueOf(time.year) + "-"
                + String.format("%1$02d", time.month + 1) + "-"
                + String.format("%1$02d", time.monthDay) + " "
                + String.format("%1$02d", time.hour)
                + ":" + String.format("%1$02d", time.minute)
                + ":" + String.format("%1$02d", time.second);
        // Only an exact match with ja_JP picks the Japanese text, so a plain ja locale or any
        // other locale gets the English sample.
        if (locale.equals(Locale.JAPAN)) {
            title = "日記始めました(サンプルデータ)";
            article = "日々の出来事を簡単に記録できます。長く続けましょう。"; 
        } else {
            title = "Started Diary (sample data)";
            article = "You easily record daily events. Let's continue for a long time.";
        }

        // The insert loop reads each row by position, so the order must stay title, date, article.
        final String[][] SAMPLE_DATA = {
            { title,
                date, article
            }
        };

        // If any statement throws before setTransactionSuccessful, endTransaction rolls everything
        // back, so no half-built schema is left behind.
        db.beginTransaction();
        try {
            StringBuilder sql = null;

            // Create diary table and insert sample data
            sql = new StringBuilder();
            sql.append("create table " + DiaryContract.TABLE_NAME + " (");
            sql.append(DiaryContract.COLUMN_ID + " integer primary key autoincrement not null,");
            sql.append(DiaryContract.COLUMN_TITLE + " text not null,");
            sql.append(DiaryContract.COLUMN_DATE + " text not null,");
            sql.append(DiaryContract.COLUMN_ARTICLE + " text not null,");
            sql.append(DiaryContract.COLUMN_IMAGE1 + " blob,");
            sql.append(DiaryContract.COLUMN_IMAGE1S + " blob,");
            sql.append(DiaryContract.COLUMN_IMAGE1B + " blob,");
            sql.append(DiaryContract.COLUMN_LAT + " text,");
            sql.append(DiaryContract.COLUMN_LNG + " text,");
            sql.append(DiaryContract.COLUMN_TAG + " text,");
            sql.append(DiaryContract.COLUMN_URL + " text,");
            // Rows inserted without these two columns, such as the sample entry, get 0, while the
            // image, location, tag and url columns stay null.
            sql.append(DiaryContract.COLUMN_SCORE + " integer default 0,");
            sql.append(DiaryContract.COLUMN_ANNIVERSARY + " integer default 0");
            sql.append(")");
            db.execSQL(sql.toString());

            ContentValues values;
            for (String[] data : SAMPLE_DATA) {
                values = new ContentValues();
                values.put(DiaryContract.COLUMN_TITLE, data[0]);
                values.put(DiaryContract.COLUMN_DATE, data[1]);
                values.put(DiaryContract.COLUMN_ARTICLE, data[2]);
                db.insert(DiaryContract.TABLE_NAME, null, values);
            }

            // Create proverb table
            sql = new StringBuilder();
            sql.append("create table " + ProverbContract.TABLE_NAME + " (");
            sql.append(ProverbContract.PROVERB_ID + " integer primary key autoincrement not null,");
            sql.append(ProverbContract.PROVERB_JP + " text not null,");
            sql.append(ProverbContract.PROVERB_EN + " text not null");
            sql.append(")");
            db.execSQL(sql.toString());

            // Insert proverb data
            try {
                // An IOException is caught inside the transaction, so the tables and sample entry
                // still commit, and the proverb table keeps whatever rows were inserted before the
                // failure.
                final InputStreamReader instream = new InputStreamReader(mContext.getAssets().open("proverb.txt"));
                // Each line is split on tabs, with field 0 the Japanese text and field 1 the
                // English text; a line with fewer than two fields throws an index exception that
                // this catch does not handle, which rolls back the whole creation.
                final CSVReader reader = new CSVReader(instream, '\t');
                String[] nextLine;
                while ((nextLine = reader.readNext()) != null) {
                    values = new ContentValues();
                    values.put(ProverbContract.PROVERB_JP, nextLine[0]);
                    values.put(ProverbContract.PROVERB_EN, nextLine[1]);
                    db.insert(ProverbContract.TABLE_NAME, null, values);
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            // The checks are cumulative: from version 2 both blocks run, and from version 3 only
            // the second one runs.
            if (oldVersion < 3) {  // For location
                db.execSQL("ALTER TABLE diary add lat TEXT");
                db.execSQL("ALTER TABLE diary add lng TEXT");
            }
            if (oldVersion < 4) {  // For tag, url, score, anniversary
                db.execSQL("ALTER TABLE diary add tag TEXT");
                db.execSQL("ALTER TABLE diary add url TEXT");
                // These defaults match the create statement, so upgraded databases and fresh ones
                // give existing rows the same 0 values.
                db.execSQL("ALTER TABLE diary add score INTEGER default 0");
                db.execSQL("ALTER TABLE diary add anniversary INTEGER default 0");
            }

            StringBuilder sql = null;

            // Drop table [proverb]
            sql = new StringBuilder();
            // The proverb table is rebuilt on every upgrade whatever oldVersion is, so its ids
            // start over and its content always matches the current asset.
            sql.append("drop table " + ProverbContract.TABLE_NAME);
            db.execSQL(sql.toString());

            // Create table [proverb]
            sql = new StringBuilder();
            sql.append("create table " + ProverbContract.TABLE_NAME + " (");
            sql.append(ProverbContract.PROVERB_ID + " integer primary key autoincrement not null,");
            sql.append(ProverbContract.PROVERB_JP + " text not null,");
            sql.append(ProverbContract.PROVERB_EN + " text not null");
            sql.append(")");
            db.execSQL(sql.toString());

            // Insert proverb data
            try {
                final InputStreamReader instream = new InputStreamReader(mContext.getAssets().open("proverb.txt"));
                ContentValues values;

                final CSVReader reader = new CSVReader(instream, '\t');
                String[] nextLine;
                while ((nextLine = reader.readNext()) != null) {
                    values = new ContentValues();
                    values.put(ProverbContract.PROVERB_JP, nextLine[0]);
                    values.put(ProverbContract.PROVERB_EN, nextLine[1]);
                    db.insert(ProverbContract.TABLE_NAME, null, values);
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only if every ALTER, DROP and CREATE succeeded; a failed read of the asset
            // still lets the commit happen.
            db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
    }

}
