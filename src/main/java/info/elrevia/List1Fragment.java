/*
 * Shows diary entries from the diary content provider as a list whose header holds a yyyy-MM-dd
 * date text, and filters them to that date's month and day in any year. A cursor loader first
 * supplies today's entries. After that, every change of the header text runs a TextWatcher that
 * queries again, either by the search view's text or by distance from the current place picked in
 * a spinner; the change can come from the day-step methods or from the loader setting the same
 * text again. Each new cursor is swapped into the adapter, and the one it replaces is closed
 * unless it is the loader's. Clicks go to the host activity, which must implement the click
 * listener.
 */
package info.elrevia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import info.elrevia.db.DiaryContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 検索一覧を表示するフラグメントクラスです。<br>
 * タイトル一覧をリスト表示し、日付ナビゲーション、text検索もしくは<br>
 * spinnerによる位置情報検索をします。<br>
 */
@SuppressLint("SimpleDateFormat")
public class List1Fragment extends ListFragment {

	// リスト、カーソル情報
	private ContentResolver mCResolver = null;
	private DiaryListAdapter1 listAdapter1;
	/**
	 * Date view in the list header. Each query method looks it up again. Its text must stay in
	 * yyyy-MM-dd form because the queries cut it at fixed character positions.
	 */
	private TextView txt_datenavi = null;
	// The loader closes its own cursor; every other cursor the list replaces is closed here.
	private Cursor mLoaderCursor = null;

	// 現在のポジション
	private int mCurrentPosition = -1;
	/**
	 * Last clicked position and row id, -1 until a click; they survive recreation through the
	 * saved state bundle.
	 */
	private long mCurrentId = -1;

	/**
	 * 項目をクリックした時に行う処理を受け取るリスナー
	 */
	public interface OnList1ItemClickListener {
		/**
		 * 項目がクリックされた時に行う処理
		 *
		 * @param position リスト ビュー内の項目の位置
		 * @param id Adapterによってリスト ビュー内の項目に提供される行ID
		 */
		public void onList1ItemClick(int position, long id);
	}

	private OnList1ItemClickListener mOnList1ItemClickListener;

	/**
	 * Replaces the listener set in onAttach; with null, a click only records the selection.
	 */
	public void setOnList1ItemClickListener(OnList1ItemClickListener listener) {
		mOnList1ItemClickListener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails at attach time when the host activity cannot take clicks, instead of failing at
		// the first click.
		if (activity instanceof OnList1ItemClickListener == false) {
			throw new ClassCastException("activity が OnListItemClickListener を実装していません.");
		}
		mOnList1ItemClickListener = (OnList1ItemClickListener)activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// カーソルローダーの定義
		LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>(){
			@SuppressLint("SimpleDateFormat")
			@Override
			public Loader<Cursor> onCreateLoader(int id, Bundle args) {
				Uri uri = DiaryContract.CONTENT_URI;
				String[] projection = {
					"_id",
					"title",
					"date",
					"article",
					"image1s",
					"url",
					"score",
					"lat",
					"lng"
				};
				Date date = new Date();
				String[] selectionArgs = new String[1];
				// The pattern yields only "-MM-dd", so with % on both sides the LIKE matches
				// entries of today's month and day in every year, newest first.
				String selectDate = new SimpleDateFormat("'-'MM'-'dd").format(date);
				selectDate = "%" + selectDate + "%";
				selectionArgs[0] = selectDate;
				CursorLoader loader = new CursorLoader(getActivity(), uri, projection, "date like ?", selectionArgs, "date desc");
				return loader;
			}

			@Override
			public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
				mLoaderCursor = c;
				// swapCursor returns the cursor the adapter showed before; it is closed here
				// unless it is the cursor now recorded as the loader's.
				Cursor old = listAdapter1.swapCursor(c);
				if (old != null && old != mLoaderCursor) old.close();
				// The loader only knows today, so the shown date and search are applied again.
				txt_datenavi.setText(txt_datenavi.getText());
			}

			@Override
			public void onLoaderReset(Loader<Cursor> loader) {
				// The loader is about to close its cursor, so the adapter must let go of it first.
				listAdapter1.swapCursor(null);
			}
		};

		// カーソルローダーの初期化(ローダーをアクティビティ毎に管理)
		getLoaderManager().initLoader(1, null, loaderCallbacks);

		// コンテントプロバイダーリゾルバーを取得
		mCResolver = getActivity().getContentResolver();

		//今表示しているポジションを復元
		if (savedInstanceState != null) {
			// -1 means no selection, the same default as the fields.
			mCurrentPosition = savedInstanceState.getInt("currentPosition", -1);
			mCurrentId = savedInstanceState.getLong("currentId", -1);
		}

		// リスト作成
		String[] projection2 = {
			"_id",
			"title",
			"date",
			"article",
			"image1s",
			"url",
			"score",
			"lat",
			"lng"
		};
		Uri uri2 = DiaryContract.CONTENT_URI;
    // Unfiltered list of every entry, shown until the loader or the first header text change swaps
    // in a filtered cursor.
    Cursor cursor = mCResolver.query(uri2, projection2, null, null, null);
		listAdapter1 = new DiaryListAdapter1(
			getActivity(),
			R.layout.row1,
			cursor,
			new String[]{"image1s", "date", "title"},
			new int[]{R.id.app_icon, R.id.txt_date, R.id.txt_title},
			0
		);

		//現在の日付を取得
		Date date = new Date();
		// Same day as the loader's filter, but with the year, so the day-step methods and the
		// queries can cut it by position.
		String initDate = new SimpleDateFormat("yyyy'-'MM'-'dd").format(date);

		// ヘッダ部分を追加
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View header = inflater.inflate(R.layout.datenavi, null, false);
		// With a header added, click positions count the header as position 0.
		getListView().addHeaderView(header);
		datenaviHolder holder = new datenaviHolder();
		holder.txt_datenavi = (TextView) header.findViewById(R.id.txt_datenavi);
		holder.txt_datenavi.setText(initDate);
		header.setTag(holder);

		//textviewのテキスト変更イベントでリスト更新
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The search view is checked first, so a text query wins whenever menu_search is a
				// SearchView; the location spinner is used only otherwise.
				View view = getActivity().findViewById(R.id.menu_search);
				View view_location = getActivity().findViewById(R.id.menu_location_search);
				if (view instanceof SearchView) {
					SearchView text_search = (SearchView) view;
					String query = text_search.getQuery().toString();

					//リスト更新
					onQueryText(query);
				}
				else if (view_location instanceof Spinner) {
					Spinner location_search = (Spinner) view_location;
					KeyValuePair item = (KeyValuePair) location_search.getSelectedItem();

					//位置情報を取得
					Integer distance = item.getKey();
					// ret[0] and ret[1] are used as the current latitude and longitude. The
					// location search runs only when both of them and the spinner's distance key
					// are above zero; otherwise an empty text query shows the whole day.
					double ret[] = ((MainActivity)getActivity()).get_loc_current();

					//リスト更新
					if (ret[0] > 0 && ret[1] > 0 && distance > 0) {
						onQueryLocation(distance, ret);
					}
					else {
						//リスト更新
						onQueryText("");
					}
				}
				else {
					//リスト更新
					onQueryText("");
				}
			}
		};
		txt_datenavi = (TextView) getActivity().findViewById(R.id.txt_datenavi);
		// setText fires this watcher even when the text is unchanged, which is how onLoadFinished
		// reapplies the current filter.
		txt_datenavi.addTextChangedListener(textWatcher);

		// The header is added before the adapter is set, which ListView required on older platform
		// versions.
		setListAdapter(listAdapter1);
	}

	/**
	 * フラグメントの状態を保存
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		//選択されたポジションを保存
		outState.putInt("currentPosition", mCurrentPosition);
		outState.putLong("currentId", mCurrentId);
	}

	/**
	 * リストの項目がクリックされたときに呼ばれます。
	 *
	 * @param listView クリックされたリスト ビュー
	 * @param view リスト内のクリックされて項目を示すビュー
	 * @param position リスト ビュー内の項目の位置
	 * @param id Adapterによってリスト ビュー内の項目に提供される行ID
	 */
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);

		//選択された位置を記憶
		showContent(position, id);
	}

	/**
	 * 記事内容表示
	 */
	private void showContent(int position, long id) {

		// Stored so onSaveInstanceState can keep the selection.
		mCurrentPosition = position;
		mCurrentId = id;

		//リスナーに選択された位置を渡す
		if (mOnList1ItemClickListener != null) {
			mOnList1ItemClickListener.onList1ItemClick(position, id);
		}
	}

	/**
	 * テキスト検索時動作
	 */
	public void onQueryText(String query) {
		Uri uri = DiaryContract.CONTENT_URI;
		String[] projection = {
			"_id",
			"title",
			"date",
			"article",
			"image1s",
			"url",
			"score",
			"lat",
			"lng"
		};
		String selectionArgs[] = new String[3];

		//dateに「-」を足す
		txt_datenavi = (TextView) getActivity().findViewById(R.id.txt_datenavi);
		String strDate = txt_datenavi.getText().toString();
		// Characters 5 to 6 are the month and 8 to 9 the day, so "yyyy-MM-dd" becomes "-MM-dd".
		// Wrapped in %, it matches that month and day in any year.
		strDate = "-" + strDate.substring(5, 7) + "-" + strDate.substring(8, 10);

		//クエリ作成
		query = "%" + query + "%";
		String selectDate = "%" + strDate + "%";

		selectionArgs[0] = query;
		selectionArgs[1] = query;
		selectionArgs[2] = selectDate;
		Cursor cursor = mCResolver.query(
			uri,
			projection,
			"(title like ? or article like ?) and date like ?",
			selectionArgs,
			"date desc"
		);

		//リスト更新
		Cursor old = listAdapter1.swapCursor(cursor);
		// Same rule as in onLoadFinished: the loader's cursor is left to the loader, and any other
		// replaced cursor is closed here.
		if (old != null && old != mLoaderCursor) old.close();
	}

	/**
	 * 位置情報検索時動作
	 */
	public void onQueryLocation(Integer distance, double ret[]) {
		Uri uri = DiaryContract.CONTENT_URI;
		String[] projection = {
			"_id",
			"lat",
			"lng"
		};
		String selectionArgs[] = new String[1];
		long id = -1;
		double lat = 0;
		double lng = 0;

		//dateに「-」を足す
		txt_datenavi = (TextView) getActivity().findViewById(R.id.txt_datenavi);
		String strDate = txt_datenavi.getText().toString();
		strDate = "-" + strDate.substring(5, 7) + "-" + strDate.substring(8, 10);

		//クエリ作成
		String selectDate = "%" + strDate + "%";
		selectionArgs[0] = selectDate;

		//対象日付で検索
		Cursor c = mCResolver.query(
			uri,
			projection,
			"date like ?",
			selectionArgs,
			null
		);

		String join = "";
		List<Long> idList = new ArrayList<Long>();
		if (c.moveToFirst()) {
			do {
				id = c.getLong(c.getColumnIndex("_id"));

	      //lat取得
	      try {
	        // A null or non-numeric lat leaves lat at 0, and a bad lng sets both to 0. Either way
	        // the row fails the test below.
	        lat = Double.parseDouble(c.getString(c.getColumnIndex("lat")));
	      } catch(NullPointerException e) {
	        lat = 0;
	      } catch(NumberFormatException e) {
	        lat = 0;
	      }

	      //lng取得
	      try {
	        lng = Double.parseDouble(c.getString(c.getColumnIndex("lng")));
	      } catch(NullPointerException e) {
	        lat = 0;
	        lng = 0;
	      } catch(NumberFormatException e) {
	        lat = 0;
	        lng = 0;
	      }

				// Only coordinates above zero count, so entries stored without a place are
				// skipped; so is any place with a negative latitude or longitude.
				if (lat > 0 && lng > 0) {
	        int dis = location_distance(ret[0], ret[1], lat, lng);
	        // For example, distance 1000 keeps an entry 800 m away and drops one 1200 m away; ids
	        // of 0 or less are never kept.
	        if (distance >= dis && id > 0) {
	          idList.add(id);
	        }
				}
			} while (c.moveToNext());

	    //in()のプレースホルダーリストを作成
	    StringBuilder param = new StringBuilder();
	    // Builds one "?" per kept id, joined by commas (three ids give "?,?,?"), so the ids are
	    // passed as bound arguments.
	    for (int i = 0; i < idList.size(); i++) {
	      param.append("?");
	      if (i != idList.size() - 1) {
	        param.append(",");
	      }
	    }
	    join = param.toString();
		}
		c.close();

		//idリストで検索
		String[] projection2 = {
			"_id",
			"title",
			"date",
			"article",
			"image1s",
			"url",
			"score",
			"lat",
			"lng"
		};
    // With no match, or no entry on that day, join stays empty and the selection is "_id in()"
    // with no arguments.
    String selection = "_id in(" + join + ")";
    String[] selectionArgs2 = new String[idList.size()];
		for (int i = 0; i < idList.size(); i++) {
      selectionArgs2[i] = String.valueOf(idList.get(i));
		}
		Cursor cursor = mCResolver.query(uri, projection2, selection, selectionArgs2, "date desc");

		//リスト更新
		Cursor old = listAdapter1.swapCursor(cursor);
		if (old != null && old != mLoaderCursor) old.close();
	}

  /**
   * 2つの緯度経度から2点間の距離（メートル）を返す
   */
  public int location_distance(double lat1, double lng1, double lat2, double lng2) {
    // 緯度差
    double latDiff = lat1 - lat2;
    // 経度差
    double lngDiff = lng1 - lng2;
    // 緯度の平均
    double latAve = (lat1 + lat2) / 2.0;

    // WGS84楕円体のパラメータ
    double meridianNumerator = 6335439.327;		//子午線曲率半径の分子 a(1-e^2)
    double a = 6378137;				//赤道半径
    double e2 = 0.00669438;		//第一離心率の2乗

    // 計算
		double imd = (1 - e2 * (Math.pow(Math.sin(deg2rad(latAve)), 2.0)));
		// w is the square root of 1 - e2·sin² of the mean latitude; m is the meridian radius of
		// curvature a(1-e2)/w³ and n the prime vertical radius a/w, both in metres.
		double w = Math.sqrt(imd);
		double m = meridianNumerator / Math.sqrt(Math.pow(imd, 3.0));
		double n = a / w;
		double latDiff2m = deg2rad(latDiff) * m;
		// An east-west degree shrinks with the cosine of the mean latitude.
		double lngDiff2m = deg2rad(lngDiff) * n * Math.cos(deg2rad(latAve));
		// The two offsets are treated as legs of a flat right triangle. Example: 0.01 degrees of
		// latitude at the equator gives imd 1 and m 6335439.327, and 0.000174533 rad × m ≈ 1105.7,
		// so the method returns 1106.
		double d = Math.sqrt(Math.pow(latDiff2m, 2.0) + Math.pow(lngDiff2m, 2.0));
		return (int) Math.round(d);
	}

	/**
	 * 前の日付に移動
	 */
	public void getPrevDate(View v) {
		Calendar calendar = Calendar.getInstance();
		String strDate = "";

		//現在の日付からマイナス1日
		txt_datenavi = (TextView) getActivity().findViewById(R.id.txt_datenavi);
		strDate = txt_datenavi.getText().toString();
		// Calendar months start at 0, hence the -1. Adding -1 day rolls back over month and year
		// ends, so the first of a month becomes the last day of the previous month.
		calendar.set(Integer.parseInt(strDate.substring(0, 4)), Integer.parseInt((strDate.substring(5, 7))) - 1, Integer.parseInt(strDate.substring(8, 10)));
		calendar.add(Calendar.DATE, -1);
		Date date = calendar.getTime();
		// Setting the new text fires the date view's watcher, which reloads the list for the new
		// day.
		strDate = new SimpleDateFormat("yyyy-MM-dd").format(date);

		//テキスト変更
		txt_datenavi.setText(strDate);
	}


	/**
	 * 次の日付に移動
	 */
	public void getNextDate(View v) {
		Calendar calendar = Calendar.getInstance();
		String strDate = "";

		//現在の日付からプラス1日
		txt_datenavi = (TextView) getActivity().findViewById(R.id.txt_datenavi);
		strDate = txt_datenavi.getText().toString();
		// As in getPrevDate; one day after the last day of a year gives the first day of the next
		// year.
		calendar.set(Integer.parseInt(strDate.substring(0, 4)), Integer.parseInt((strDate.substring(5, 7))) - 1, Integer.parseInt(strDate.substring(8, 10)));
		calendar.add(Calendar.DATE, 1);
		Date date = calendar.getTime();
		strDate = new SimpleDateFormat("yyyy-MM-dd").format(date);

		//テキスト変更
		txt_datenavi.setText(strDate);
	}

	/**
	 * デグリーからラジアンに変換
	 */
	private static double deg2rad(double degree) {
		// For example, 180 gives π.
		return degree * Math.PI / 180;
	}

  /**
   * Kept as the header view's tag; onActivityCreated fills only txt_datenavi.
   */
  static class datenaviHolder {
    public TextView txt_datenavi;
    public ImageView btn_prev;
    public ImageView btn_next;
  }
}
