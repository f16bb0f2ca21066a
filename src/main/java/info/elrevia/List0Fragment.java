/*
 * Lists diary entries through DiaryListAdapter0 and reports clicks to the host activity. A
 * CursorLoader on DiaryContract.CONTENT_URI, sorted newest first, keeps the list in step with the
 * provider, while onQueryText and onQueryLocation swap in cursors from their own queries. Each
 * swap closes the replaced cursor unless the loader owns it. The last clicked position and id
 * survive in the saved state, and location_distance turns two coordinate pairs into metres for the
 * location search.
 */
package info.elrevia;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import info.elrevia.db.DiaryContract;

import java.util.ArrayList;

public class List0Fragment extends ListFragment {

    private ContentResolver mCResolver = null;
    /**
     * Last clicked position and row id, -1 until a row is clicked; saved in onSaveInstanceState
     * and restored in onActivityCreated.
     */
    private int mCurrentPosition = -1;
    private long mCurrentId = -1;
    private DiaryListAdapter0 listAdapter0;
    // The loader closes its own cursor; every other cursor the list replaces is closed here.
    private Cursor mLoaderCursor = null;

    public interface OnList0ItemClickListener{
        void onList0ItemClick(int position, long id);
    }

    private OnList0ItemClickListener mOnList0ItemClickListener;

    public void setOnList0ItemClickListener(OnList0ItemClickListener listener){
        mOnList0ItemClickListener = listener;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

        // A host that does not implement OnList0ItemClickListener fails here with
        // ClassCastException; the activity then replaces any listener set earlier through
        // setOnList0ItemClickListener.
        if (!(activity instanceof OnList0ItemClickListener)){
            throw new ClassCastException("activity が OnListItemClickListener を実装していません.");
        }

        mOnList0ItemClickListener = (OnList0ItemClickListener) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {

                String[] projection = {
                        "_id",
                        "title",
                        "date",
                        "article",
                        "image1s",
                        "url",
                        "score",
                        "lat",
                        "lng"};
                return new CursorLoader(
                        getActivity(),
                        DiaryContract.CONTENT_URI,
                        projection,
                        null,
                        null,
                        "date desc"
                );
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                mLoaderCursor = data;
                // On the first load the previous cursor is the unsorted one queried in
                // onActivityCreated, so it is closed here.
                Cursor old = listAdapter0.swapCursor(data);
                if (old != null && old != mLoaderCursor) old.close();
                // The loader knows no search, so a search still typed in is applied again.
                View view = getActivity().findViewById(R.id.menu_search);
                // Without a search view findViewById gives null and instanceof skips the search;
                // an empty query gives %% patterns, matching every row whose title or article is
                // not null.
                if (view instanceof SearchView) onQueryText(((SearchView) view).getQuery().toString());
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                // The old cursor is left open because the loader owns it.
                listAdapter0.swapCursor(null);
            }
        };

        getLoaderManager().initLoader(0, null, loaderCallbacks);

        mCResolver = getActivity().getContentResolver();

        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt("currentPosition", -1);
            mCurrentId = savedInstanceState.getLong("currentId", -1);
        }

        String[] projection = {
                "_id",
                "title",
                "date",
                "article",
                "image1s",
                "url",
                "score",
                "lat",
                "lng"};
        // This direct, unsorted query fills the list until the loader delivers its date-sorted
        // cursor.
        Cursor cursor = mCResolver.query(DiaryContract.CONTENT_URI, projection, null, null, null);


        listAdapter0 = new DiaryListAdapter0(getActivity(),
                R.layout.row0,
                cursor,
                new String[] { "image1s", "date", "title" },
                new int[] { R.id.app_icon, R.id.txt_date, R.id.txt_title },
                0);

        setListAdapter(listAdapter0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPosition", mCurrentPosition);
        outState.putLong("currentId", mCurrentId);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        showContent(position, id);
    }

    private void showContent(int position, long id) {
        mCurrentPosition = position;
        mCurrentId = id;

        if (mOnList0ItemClickListener != null) {
            mOnList0ItemClickListener.onList0ItemClick(position, id);
        }
    }

    // 文章やタイトルによるキーワード検索
    public void onQueryText(String query_text) {

        Uri baseUri = DiaryContract.CONTENT_URI;
        String[] projection = {
                "_id",
                "title",
                "date",
                "article",
                "image1s",
                "url",
                "score",
                "lat",
                "lng"};
        // Both placeholders get the text wrapped in %, so rain matches any title or article
        // containing it; SQLite's like ignores ASCII case, and a % or _ typed in acts as a
        // wildcard.
        String intwhere = "title like ? or article like ?";
        String[] strWhere = {
                "%"+query_text+"%",
                "%"+query_text+"%"
        };
        // 並び順序
        String sort_order = "date desc";

        Cursor cursor = mCResolver.query(
                baseUri,
                projection,
                intwhere,
                strWhere,
                sort_order
        );

        Cursor old = listAdapter0.swapCursor(cursor);
        if (old != null && old != mLoaderCursor) old.close();

    }

    // 位置情報による検索
    public void onQueryLocation(Integer max_dis, double[] location_mine) {

        Uri baseUri = DiaryContract.CONTENT_URI;
        String[] projection = {
                "_id",
                "lat",
                "lng"};

        // Runs in two passes: this query reads ids and coordinates of every row to collect ids
        // within max_dis metres of location_mine, latitude at index 0 and longitude at 1, and a
        // second query fetches full rows for those ids, newest first.
        Cursor cursor = mCResolver.query(DiaryContract.CONTENT_URI, projection, null, null, null);

        // IN句の文字列
        String intwhere = "";

        // IN句内のリスト
        ArrayList<Long> findDate = new ArrayList<>();

        // 自分の位置
        double my_lat = location_mine[0];
        double my_lng = location_mine[1];
        if (cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                double lat = 0.0;
                double lng = 0.0;
                try {
                    lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("lat")));
                } catch (NullPointerException | NumberFormatException e) {
                    // 緯度が未設定または不正な場合は0.0のまま
                }
                try {
                    lng = Double.parseDouble(cursor.getString(cursor.getColumnIndex("lng")));
                } catch (NullPointerException e) {
                    // A null longitude also resets lat, so the row fails the test below.
                    lat = 0.0;
                } catch (NumberFormatException e) {
                    // 経度が不正な場合は0.0のまま
                }

                // Only rows with both coordinates above 0.0 are measured, and a row is kept when
                // its distance in metres is at most max_dis.
                if (lat > 0.0 && lng > 0.0) {
                    int dis = location_distance(my_lat, my_lng, lat, lng);
                    if (max_dis >= dis && id > 0) {
                        // 距離を含むリストに加える
                        findDate.add(id);
                    }
                }

            } while (cursor.moveToNext());

            // One ? per kept id joined by commas, so three ids give ?,?,?, filled one to one by
            // idArgs below.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < findDate.size(); i++) {
                stringBuilder.append("?");
                if (i != findDate.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            intwhere = stringBuilder.toString();
        }

        cursor.close();

        // 最終検索
        // 並び順序
        String sort_order = "date desc";

        // IN句の値
        String[] idArgs = new String[findDate.size()];
        for (int i = 0; i < findDate.size(); i++) {
            idArgs[i] = String.valueOf(findDate.get(i));
        }

        // With no kept ids the clause is _id in() with no arguments, which SQLite accepts and
        // which matches no row, so the list empties.
        cursor = mCResolver.query(
                baseUri,
                new String[]{
                        "_id",
                        "title",
                        "date",
                        "article",
                        "image1s",
                        "url",
                        "score",
                        "lat",
                        "lng"
                },
                // IN句
                "_id in(" + intwhere + ")",
                idArgs,
                sort_order
        );
        Cursor old = listAdapter0.swapCursor(cursor);
        if (old != null && old != mLoaderCursor) old.close();

    }

    /**
     * 緯度経度から距離を算出する関数
     *
     * @param y1 地点1の緯度
     * @param x1 地点1の経度
     * @param y2 地点2の緯度
     * @param x2 地点2の経度
     * @return 距離(m)
     */
    public int location_distance(double y1, double x1, double y2, double x2) {
        // Uses the ellipsoid given by a and e2: m and n are the north-south and east-west radii of
        // curvature at the mean latitude, so dy*m and dx*n*cos(my) are two legs in metres joined
        // as a right triangle. For 0.01 degrees of latitude at 35 degrees, w is about 0.9978, m
        // about 6356400 and the result 1109.
        double a = 6378137.0;               // 赤道半径
        double e2 = 0.00669438;             // 第一離心率の2乗
        double my = deg2rad( ( y1 + y2 ) / 2.0 );       // 緯度の平均値
        double dy = deg2rad( y1 - y2 );                 // 緯度の差
        double dx = deg2rad( x1 - x2 );                 // 経度の差
        double sinMy = Math.sin( my );
        double w = 1.0 - e2 * sinMy * sinMy;
        double m = 6335439.327 / Math.sqrt( w * w * w );    // 子午線曲率半径 (分子は a(1-e2))
        double n = a / Math.sqrt( w );                      // 卯酉線曲率半径
        double dym = dy * m;
        double dxncos = dx * n * Math.cos( my );

        // Math.round gives whole metres, and the square root keeps the result from being negative.
        return (int) Math.round( Math.sqrt( dym * dym + dxncos * dxncos ) );   // 距離計測
    }

    /**
     * 度をラジアンに変換する関数
     * @param deg  度
     * @return  ラジアン
     */
    private static double deg2rad( double deg ) {
        return deg * Math.PI / 180.0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 goes on to read its first grant result.
        if (requestCode != 1) {
            return;
        }
        int grantResult = grantResults[0];
    }

}
