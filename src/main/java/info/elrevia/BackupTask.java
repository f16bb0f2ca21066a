/*
 * Exports every diary entry from the content provider to a text file on external storage, and
 * saves each entry's first image as a PNG in an image subfolder. onPreExecute shows an
 * indeterminate progress dialog and takes a partial wake lock. doInBackground then writes the rows
 * and returns a result code. onPostExecute releases the lock, closes the dialog and shows a toast
 * chosen by that code. The shared count field carries the number of rows written from the worker
 * thread to that toast.
 */
package info.elrevia;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import info.elrevia.db.DiaryContract;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class BackupTask extends AsyncTask<String, Integer, Integer>
{
	private Context mContext;
	PowerManager.WakeLock wl =null;
    private ProgressDialog mDialog  ;
	private DiaryContract diary = null;
	public String ioFileName = "icco.csv";
	public String packagename = "info.elrevia";
	public String dirpath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Resolves to the external storage root, then info.elrevia/icco.csv.
	 */
	public String path = dirpath + "/" + packagename + "/" + ioFileName;
	/**
	 * The trailing slash lets image file names be appended directly.
	 */
	public String imgpath = dirpath + "/" + packagename +"/image/";
	/**
	 * Set to the query's row count in doInBackground.
	 */
	public int t_count = 0; //総件数
	/**
	 * Incremented once per written row and shown in the success toast.
	 */
	public int count = 0; //カウント
	public ContentResolver mCResolver = null;
	PowerManager pm;
	
	public BackupTask(Context context) 
	{
		super();
		this.mContext = context;
		pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		mDialog = new ProgressDialog(mContext);
		mDialog.setTitle(mContext.getString(R.string.lbl_backup));
		mDialog.setMessage(mContext.getString(R.string.do_backup));
		mDialog.setIndeterminate(true);
		mDialog.show();
		// Acquired here and released in onPostExecute, so the CPU keeps running for the whole
		// export even if the screen turns off.
		wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "doBackup");
		wl.acquire();
	}
	@Override
	protected void onPostExecute(Integer result) 
	{
		super.onPostExecute(result);
		wl.release();
		mDialog.dismiss();
		String ts;
		// Code 10 shows the row count plus the backed-up text, 20 the count plus the restored
		// text, and 22 the no-backup text. Code 11 and every other code show the failure text.
		switch(result)
		{
		case 10:
			ts = count + mContext.getString(R.string.backuped);
			break;
		case 20:
			ts = count + mContext.getString(R.string.restored);
			break;
		case 11:
			ts = mContext.getString(R.string.failed);
			break;
		case 21:
			ts = mContext.getString(R.string.failed);
			break;
		case 22:
			ts = mContext.getString(R.string.no_backup);
			break;
		default:
			ts = mContext.getString(R.string.failed);
			break;
		}
		Toast.makeText(mContext, ts, Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected Integer doInBackground(String... params) 
	{
        if (diary == null)
        {
            diary = new DiaryContract();
        }
		try {
			File f = new File(Environment.getExternalStorageDirectory(), packagename);

			// サブディレクトリ作成とイメージ保存ディレクトリ
			if (!f.exists()) 
			{
				f.mkdir();
				f.canRead();
			}
			// image用サブディレクトリ作成
            File imf = new File(f, "image");
            if (!imf.exists())
            {
				imf.mkdir();
				imf.canRead();
			}
            else
            {
            	//すでにあればファイルを削除する
            	String[] fn = imf.list();
            	for(int i=0;i < fn.length; i++)
            	{
            		File sf = new File(imf,fn[i]);
            		sf.delete();
            	}
            }

			// FileWriter replaces any earlier export at the same path.
			FileWriter fw = new FileWriter(path);
			BufferedWriter bw = new BufferedWriter(fw);

			//初回処理
			mCResolver = mContext.getContentResolver();
			Cursor cur = null;
			//データベースのアイテム数確認

			Uri listUri = DiaryContract.CONTENT_URI;
			String[] projection = {"_id", 
					"title", 
					"date", 
					"article",
					"lat",
					"lng",
					"tag",
					"url",
					"score",
					"anniversary"
			};
			String[] imprj = {"_id", 
					"image1"
			};
			String selection = null;
			String[] selectionArgs = null;
			String sortOrder = null;
			// No selection or sort order is given, so all rows come back in the provider's default
			// order.
			cur = mCResolver.query(listUri, projection, selection, selectionArgs, sortOrder);
			t_count = cur.getCount();
			count = 0;
			boolean r = cur.moveToFirst();
			
			while(r)
			{
				int i = cur.getColumnIndex("_id");
				String _id = cur.getString(i);
				int t = cur.getColumnIndex("title");
				// Doubling quotes escapes them inside the quoted field; for example, say "hi"
				// becomes say ""hi"".
				String title = cur.getString(t).replace("\"", "\"\"");
				int d = cur.getColumnIndex("date");
				String date = cur.getString(d);
				int a = cur.getColumnIndex("article");
				String article = cur.getString(a).replace("\"", "\"\"");
				
				int la = cur.getColumnIndex("lat");
				String lat = cur.getString(la);
				int lo = cur.getColumnIndex("lng");
				String lng = cur.getString(lo);
				int tg = cur.getColumnIndex("tag");
				String tag = cur.getString(tg);
				if(!TextUtils.isEmpty(tag))
				{
					tag = tag.replace("\"", "\"\"");
				}
				int u = cur.getColumnIndex("url");
				String url = cur.getString(u);
				if(!TextUtils.isEmpty(url))
				{
					url = url.replace("\"", "\"\"");
				}
				int sc = cur.getColumnIndex("score");
				String score = cur.getString(sc);
				int ann = cur.getColumnIndex("anniversary");
				String an = cur.getString(ann);
				long id_l = Long.parseLong(_id);
				byte[] img_b;
				Uri itemUri = ContentUris.withAppendedId(DiaryContract.CONTENT_URI, id_l);
				// The image blob is fetched by a second query per row, against that entry's item
				// URI.
				Cursor imgC = mCResolver.query(itemUri, imprj, null, null, null);
				imgC.moveToFirst();
				String fname1 = "";
				img_b = imgC.getBlob(imgC.getColumnIndex("image1"));
				// When an entry has no image, fname1 stays empty and its field is written as "".
				if(img_b != null)
				{
					// For example, id 42 gives 42_1.png.
					fname1 = _id + "_1.png";
					Bitmap bmp =  BitmapFactory.decodeByteArray(img_b,0,img_b.length); 
					FileOutputStream out1 = new FileOutputStream(new File(imgpath,fname1));
					bmp.compress(Bitmap.CompressFormat.PNG , 100, out1);
					out1.close();
				}
				imgC.close();

				// A literal "null" string is treated the same as SQL NULL. lat, lng, tag and url
				// become empty, while score and anniversary become "0".
				if(lat == null || lat.equals("null"))
					lat = "";
				if(lng == null || lng.equals("null"))
					lng = "";
				if(tag == null || tag.equals("null"))
					tag = "";
				if(url == null || url.equals("null"))
					url = "";
				if(score == null || score.equals("null"))
				{
					score = "0";
				}
				if(an == null || an.equals("null"))
				{
					an = "0";
				}
				// 1.ファイルに書き込む(バックスペース区切り)
				bw.write(_id + "\b" + "\"" + title + "\"\b\"" + date + "\"\b\"" +
						article+ "\"\b\"" +fname1+ "\"\b" + lat + "\b" + lng + "\b\"" + tag + "\"\b\"" + url + "\"\b" + score
						+ "\b" + an
						+ "\n");
				// This returns false after the last row, which ends the loop.
				r = cur.moveToNext();
				
				count++;
			}

			cur.close();
			bw.close();
			// Code 10 makes onPostExecute report the number of rows written.
			return 10;
		} 
		catch (IOException e) 
		{
			Log.e("io_error","IOException: " + e.getMessage()); 
			// Code 11 maps to the failure toast.
			return 11;
		}
		
	}
}
