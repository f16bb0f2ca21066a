package info.elrevia.db;

import android.net.Uri;
import android.provider.BaseColumns;

import java.io.Serializable;

/**
 * Column constants plus a nullable bean for one diary row. Every field starts null, so an unset
 * value can be told apart from a stored default. The column names here must match the literal
 * names in DiaryOpenHelper.onUpgrade, which does not use these constants.
 */
public class DiaryContract implements BaseColumns , Serializable {

    /*
     * Diary table name
     */
    public final static String TABLE_NAME = "diary";

    /*
     * Uri definition
     */
    public final static String AUTHORITY = "info.elrevia.db.diaryprovider";
    public final static String PATH = "/" + TABLE_NAME;

    /*
     * Uri and MIME type definition
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + PATH);
    /**
     * Resolves to vnd.android.cursor.dir/vnd.info.elrevia.db.diaryprovider.diary; the item type
     * differs only in its cursor.item prefix.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd." + AUTHORITY + "." + TABLE_NAME;

    /*
     * Column definition
     */
    public static final String COLUMN_ID = BaseColumns._ID;
    /**
     * COLUMN_ID is BaseColumns._ID ("_id"), the name Android's CursorAdapter expects for the row
     * key.
     */
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_ARTICLE = "article";
    public static final String COLUMN_IMAGE1 = "image1";
    public static final String COLUMN_IMAGE1S = "image1s";
    public static final String COLUMN_IMAGE1B = "image1b";
    public static final String COLUMN_LAT = "lat";
    public static final String COLUMN_LNG = "lng";
    public static final String COLUMN_TAG = "tag";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_ANNIVERSARY = "anniversary";

    private Long _id = null;
    private String title = null;
    private String date = null;
    private String article = null;
    private byte[] image1 = null;
    private byte[] image1s = null;
    private byte[] image1b = null;
    private String lat = null;
    private String lng = null;
    private String tag = null;
    private String url = null;
    /**
     * score and anniversary are Long rather than long, so a bean that never set them stays null
     * even though the table defaults both to 0.
     */
    private Long score = null;
    private Long anniversary = null;

    /**
     * @return the _id
     */
    public Long getId() {
        return _id;
    }

    /**
     * @param id the _id to set
     */
    public void setId(Long id) {
        this._id = id;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param date the date to set
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param article the article to set
     */
    public void setArticle(String article) {
        this.article = article;
    }

    /**
     * @return the article
     */
    public String getArticle() {
        return article;
    }

    /**
     * @param image1 the image1 to set
     */
    public void setImage1(byte[] image1) {
        this.image1 = image1;
    }

    /**
     * @return the image1
     */
    public byte[] getImage1() {
        return image1;
    }

    /**
     * @param image1s the image1s to set
     */
    public void setImage1s(byte[] image1s) {
        this.image1s = image1s;
    }

    /**
     * @return the image1s
     */
    public byte[] getImage1s() {
        return image1s;
    }

    /**
     * @param image1b the image1b to set
     */
    public void setImage1b(byte[] image1b) {
        this.image1b = image1b;
    }

    /**
     * @return the image1b
     */
    public byte[] getImage1b() {
        return image1b;
    }

    /**
     * @param lat the lat to set
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * @return the lat
     */
    public String getLat() {
        return lat;
    }

    /**
     * @param lng the lng to set
     */
    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * @return the lng
     */
    public String getLng() {
        return lng;
    }

    /**
     * @param tag the tag to set
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * @return the tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param score the score to set
     */
    public void setScore(Long score) {
        this.score = score;
    }

    /**
     * @return the score
     */
    public Long getScore() {
        return score;
    }

    /**
     * @return the anniversary
     */
    public Long getAnniversary() {
        return anniversary;
    }

    /**
     * @param anniversary the anniversary to set
     */
    public void setAnniversary(Long anniversary) {
        this.anniversary = anniversary;
    }

    @Override
    public String toString() {
        // Yields "date:title". A null date gives just "null" with the title left out, and a null
        // title with a date gives "date:null".
        final StringBuilder str = new StringBuilder();
        str.append(getDate());
        if (getDate() != null) {
            str.append(":");
            str.append(getTitle());
        }

        return str.toString();
    }
}
