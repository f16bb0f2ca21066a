/*
 * Restores the diary table from a CSV backup on external storage, on a background thread, with a
 * progress dialog and a partial wake lock held from onPreExecute until onPostExecute.
 * doInBackground reads each backspace-separated record into ContentValues, loading any referenced
 * image and turning it into a large and a thumbnail PNG. It then deletes all rows through the
 * ContentResolver and inserts the collected ones. It returns a status code that onPostExecute
 * turns into a toast, using count for the number of rows read.
 */
package info.elrevia;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;

import info.elrevia.db.DiaryContract;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RestoreTask extends AsyncTask<String, Integer, Integer> {
		PowerManager.WakeLock wl = null;
		PowerManager pm;
		private DiaryContract diary = null;
		private ProgressDialog mDialog;
		/**
		 * These paths are built once, when the object is created, so changing ioFileName,
		 * packagename or dirpath afterwards does not change path or imgpath.
		 */
		public String ioFileName = "icco.csv";
		public String packagename = "info.elrevia";
		public String dirpath = Environment.getExternalStorageDirectory().getPath();
		public String path = dirpath + "/" + packagename + "/" +ioFileName;
		public String imgpath = dirpath + "/" + packagename + "/image/";
		private Context mContext;
		/**
		 * Number of records read in the current run; reset before reading and shown in the toast
		 * when the result is 20.
		 */
		public int count = 0;
		public ContentResolver mCResolver = null;
		 
		public RestoreTask(Context context){
		    	mContext = context;
		    	pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
		}
		
		@Override
        protected void onPreExecute(){
		    super.onPreExecute();
		    mDialog = new ProgressDialog(mContext);
		    mDialog.setTitle(mContext.getString(R.string.lbl_restore));
		    mDialog.setMessage(mContext.getString(R.string.do_restore));
		    mDialog.setIndeterminate(true);
		    mDialog.show();
		    // The partial wake lock keeps the CPU running while the screen may turn off; it is
		    // released in onPostExecute.
		    wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "doRestore");
			wl.acquire();
		}

		@Override
        protected void onPostExecute(Integer result){
			super.onPostExecute(result);
			wl.release();
			mDialog.dismiss();
			String message;
			// Codes 20 and 22 come from doInBackground for success and for a missing backup file,
			// 21 for a read error; 10 and 11 map to backup messages, and any other value shows the
			// failure text.
			switch(result){
				case 10:
					message = count + mContext.getString(R.string.backuped);
					break;
				case 11:
					message = mContext.getString(R.string.failed);
					break;
				case 20:
					message = count + mContext.getString(R.string.restored);
					break;
				case 21:
					message = mContext.getString(R.string.failed);
					break;
				case 22:
					message = mContext.getString(R.string.no_backup);
					break;
				default:
					message = mContext.getString(R.string.failed);
					break;
			}
	    	Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
		}
		
		@Override
	    protected Integer doInBackground(String...params){
			// A single DiaryContract is reused for every row; each of its fields is set again for
			// each record, so nothing carries over from the previous row.
			if (diary == null) {
				diary = new DiaryContract();
			}
			try {
				int rsts = 0;
				File file = new File(path);
				 //ファイルの存在を確認
				if(file.exists()){
					mCResolver = mContext.getContentResolver();
				 
					 //インラインでcsvファイル読み込み(UTF-8)
					 FileInputStream fi = new FileInputStream(path);
					 InputStreamReader isr = new InputStreamReader(fi,"UTF-8");
					 // The separator is the backspace character, so commas and quotes inside text
					 // fields need no special handling; each record is read as at least five
					 // fields.
					 CSVReader reader = new CSVReader(isr,'\b');
					 String[] nextLine;
					 List<ContentValues> rows = new ArrayList<ContentValues>();
				 
					 //カウント変数
					 count = 0;
					 //１列ずつnextLineに読み込み、nextLine末尾まで処理を繰り返す
					 while((nextLine=reader.readNext())!=null){
						//１行ずつ取得
						Long id = Long.valueOf(nextLine[0]);
						String title = nextLine[1];
						String date = nextLine[2];
						String article = nextLine[3];
						String image1 = nextLine[4];
						String lat = "";
						String lng = "";
						// Records with five or six fields keep lat and lng empty.
						if (nextLine.length >= 7) {
							lat = nextLine[5];
							lng = nextLine[6];
						}
						String tag = "";
						String url = "";
						Long score = null;
						Long anniversary = null;
						// Rows with fewer than 11 fields leave score and anniversary null. In
						// longer rows, the literal text "null" becomes an empty tag or url, and an
						// empty score or anniversary, or one containing a non-digit, becomes 0.
						if (nextLine.length >= 11) {
							if (nextLine[7] != null) {
								if (!nextLine[7].equals("null")) {
									tag = nextLine[7];
								}
							}
							if (nextLine[8] != null) {
								if (!nextLine[8].equals("null")) {
									url = nextLine[8];
								}
							}
							if (checkStringNumber(nextLine[9])) {
								score = Long.valueOf(Integer.parseInt(nextLine[9]));
							} else {
								score = 0L;
							}
							if (checkStringNumber(nextLine[10])) {
								anniversary = Long.valueOf(Integer.parseInt(nextLine[10]));
							} else {
								anniversary = 0L;
							}
						}
						Bitmap bmWork;
						//ContentValues値格納
						diary.setId(id);
						diary.setTitle(title);
						diary.setDate(date);
						diary.setArticle(article);
						diary.setLat(lat);
						diary.setLng(lng);
						diary.setTag(tag);
						diary.setUrl(url);
						diary.setScore(score);
						diary.setAnniversary(anniversary);
						// The image name is relative to imgpath. A file that cannot be read or
						// decoded is only printed, and the row is still inserted without a photo.
						if (!image1.isEmpty()) {
							try {
								InputStream input = new FileInputStream(resolveImageFile(image1));
								bmWork = BitmapFactory.decodeStream(input);
								if (bmWork == null) {
									throw new IOException("Not an image: " + image1);
								}
								//画像サイズ（長辺480px上限）
								int destH1 = 480;//高さ
								int destW1 = 480;//幅
								//ファイルサイズ取得
								int height = bmWork.getHeight(); //bitmapの縦サイズ
								int width = bmWork.getWidth(); //bitmapの横サイズ
								Bitmap changebmp1 = bmWork;
								if (height > width) {
									if (height > destH1) {
										destW1 = destH1 * width / height;
										changebmp1= Bitmap.createScaledBitmap(changebmp1, destW1, destH1, false);
									}
								} else {	
									if (width > destW1) {
										destH1 = destW1 * height / width;
										changebmp1= Bitmap.createScaledBitmap(changebmp1, destW1, destH1, false);
									}
								}
								//サムネイルサイズ（高さ72px固定）
								int destH2 = 72;//高さ
								int destW2 = 72;//幅
								Bitmap changebmp2 = bmWork;
								//ファイルサイズ取得
								height = bmWork.getHeight(); //bitmapの縦サイズ
								width = bmWork.getWidth(); //bitmapの横サイズ
								if (height > destH2) {
									destW2 = destH2 * width / height;
									changebmp2= Bitmap.createScaledBitmap(changebmp2, destW2, destH2, false);
								}
								//Byte変換(480)
								ByteArrayOutputStream bas1;
						    	//ByteArrayOutputStream生成
						    	bas1 = new ByteArrayOutputStream();
						    	//BitmapからByteArrayOutputStreamにデータを書き出す
						    	changebmp1.compress(Bitmap.CompressFormat.PNG, 100, bas1);
						    	byte[] img1 = bas1.toByteArray();
						        //Byte変換(72)
						    	ByteArrayOutputStream bas2;
						    	//ByteArrayOutputStream生成
						    	bas2 = new ByteArrayOutputStream();
						    	//BitmapからByteArrayOutputStreamにデータを書き出す
						    	changebmp2.compress(Bitmap.CompressFormat.PNG, 100, bas2);
						    	byte[] img1s = bas2.toByteArray();
						    	// imageを登録するバイナリの値をセット
						        diary.setImage1(img1);
						        diary.setImage1s(img1s);
						    	//InputStreamを閉じる
								input.close();
							}catch(IOException e) {
					            e.printStackTrace();
								// Both image fields are cleared so the shared diary object does
								// not keep bytes from an earlier row.
								diary.setImage1(null);
								diary.setImage1s(null);
					        }			
						} else {
							diary.setImage1(null);
							diary.setImage1s(null);
						}
						ContentValues values = new ContentValues();
						values.put("_id", diary.getId());
						values.put("title", diary.getTitle());
						values.put("date", diary.getDate());
						values.put("article", diary.getArticle());
						values.put("image1", diary.getImage1());
						values.put("image1s", diary.getImage1s());
						values.put("lat", diary.getLat());
						values.put("lng", diary.getLng());
				        values.put("tag", diary.getTag());
				        values.put("url", diary.getUrl());
				        values.put("score", diary.getScore());
				        values.put("anniversary", diary.getAnniversary());
						 rows.add(values);
						 count++; //カウンターインクリメント
					 }
					 reader.close();
					//★DB全削除処理
					// Every row is deleted only once the whole file has been read, so the table
					// holds only what this file supplies, and a failed read leaves it as it was.
					mCResolver.delete(DiaryContract.CONTENT_URI, null, null);
					for (ContentValues values : rows) {
						// The id is both appended to the insert URI and kept as the _id value, so
						// restored rows keep the ids from the file.
						Uri uri = ContentUris.withAppendedId(DiaryContract.CONTENT_URI, values.getAsLong("_id"));
					    mCResolver.insert(uri, values); // resolver経由でインサート
					}
					 rsts = 20;
				} else {
					rsts = 22;
				}
				return rsts;
			 }catch (IOException e) {
	        	// Any IOException while opening or reading the CSV ends the run with 21 before the
	        	// delete step, so the table is left as it was.
	        	return 21;
	        }
	    }
		
		/**
		 * True for one or more digits only.
		 */
		public boolean checkStringNumber(String number) {
			// The pattern needs at least one digit and nothing else, so an empty field, "-1" or
			// "3.5" all make the caller store 0.
			return Pattern.compile("^[0-9]+$").matcher(number).find();
		}

		/**
		 * Both paths are made canonical, so a name such as "../other.png" that leads outside
		 * imgpath is rejected, as is a name that resolves to imgpath itself; the caller treats
		 * this IOException like an unreadable image.
		 */
		private File resolveImageFile(String name) throws IOException {
			File base = new File(imgpath).getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			if (!target.getPath().startsWith(base.getPath() + File.separator)) {
				throw new IOException("Image file is outside the image folder: " + name);
			}
			return target;
		}
}
