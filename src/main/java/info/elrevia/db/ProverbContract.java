package info.elrevia.db;

import android.net.Uri;
import android.provider.BaseColumns;

import java.io.Serializable;

/**
 * Constants and bean for the proverb table. DiaryOpenHelper fills it from the tab-separated
 * proverb.txt asset, putting the first field into PROVERB_JP and the second into PROVERB_EN.
 */
public class ProverbContract implements BaseColumns , Serializable {

    /*
     * Proverb table name
     */
    public final static String TABLE_NAME = "proverb";

    /*
     * Uri definition
     */
    public final static String AUTHORITY = "info.elrevia.db.proverbprovider";
    public final static String PATH = "/" + TABLE_NAME;

    /*
     * Uri and MIME type definition
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.info.icco.db.diary";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.info.icco.db.diary";

    /*
     * Column definition
     */
    public static final String PROVERB_ID = BaseColumns._ID;
    public static final String PROVERB_JP = "proverb_jp";
    public static final String PROVERB_EN = "proverb_en";

    private Long _id = null;
    private String proverb_jp = null;
    private String proverb_en = null;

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
     * @param proverb_jp the Japanese proverb to set
     */
    public void setProverb_Jp(String proverb_jp) {
        this.proverb_jp = proverb_jp;
    }

    /**
     * @return the Japanese proverb
     */
    public String getProverb_Jp() {
        return proverb_jp;
    }

    /**
     * @param proverb_en the English proverb to set
     */
    public void setProverb_En(String proverb_en) {
        this.proverb_en = proverb_en;
    }

    /**
     * @return the English proverb
     */
    public String getProverb_En() {
        return proverb_en;
    }
}
