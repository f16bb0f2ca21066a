/*
 * Edits one diary entry through the provider. onCreate fills the fields with the current time for
 * a new entry, or from the row named by the id extra. The menu either opens an image picker or
 * saves. onActivityResult turns a picked picture into a full PNG and a thumbnail, held in fields
 * until save. save checks the title and date, inserts when id is -1 and updates that row
 * otherwise, then finishes.
 */
package info.elrevia;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import info.elrevia.db.DiaryContract;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes a new entry, or the entry whose id comes as the long extra "id", through the provider.
 */
public class RegistActivity extends Activity {

	/**
	 * onActivityResult checks this code, so results of any other request are ignored.
	 */
	private static final int REQUEST_IMAGE = 1;

	/** The lists and DetailActivity cut the date at the fixed places of this pattern. */
	private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * -1 means a new entry; it is also the default of getLongExtra, so a missing extra leads to an
	 * insert.
	 */
	private long id = -1;

	private EditText txt_title = null;
	private EditText txt_date = null;
	private EditText txt_article = null;
	private EditText txt_url = null;
	private EditText txt_lat = null;
	private EditText txt_lng = null;
	private Spinner spn_score = null;
	private ImageView img_image1 = null;

	/** Set only when a photo is chosen; otherwise the stored one stays. */
	private byte[] image1 = null;
	/**
	 * Paired with image1; save writes both or neither.
	 */
	private byte[] image1s = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);

		txt_title = (EditText) findViewById(R.id.txt_title);
		txt_date = (EditText) findViewById(R.id.txt_date);
		txt_article = (EditText) findViewById(R.id.txt_article);
		txt_url = (EditText) findViewById(R.id.txt_url);
		txt_lat = (EditText) findViewById(R.id.txt_lat);
		txt_lng = (EditText) findViewById(R.id.txt_lng);
		spn_score = (Spinner) findViewById(R.id.spn_score);
		img_image1 = (ImageView) findViewById(R.id.img_image1);

		// The spinner position doubles as the stored score: save writes the position and onCreate
		// selects by the stored number.
		ArrayAdapter<String> scores = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
				new String[]{"0", "1", "2", "3", "4", "5"});
		spn_score.setAdapter(scores);
		img_image1.setImageResource(R.drawable.nophoto_m);

		id = getIntent().getLongExtra("id", -1);
		if (id == -1) {
			txt_date.setText(mFormat.format(new Date()));
			return;
		}
		Cursor cursor = getContentResolver().query(
				ContentUris.withAppendedId(DiaryContract.CONTENT_URI, id), null, null, null, null);
		// With no row for the id, the fields stay empty but id is kept, so save still takes the
		// update path.
		if (cursor.moveToFirst()) {
			txt_title.setText(cursor.getString(cursor.getColumnIndex("title")));
			txt_date.setText(cursor.getString(cursor.getColumnIndex("date")));
			txt_article.setText(cursor.getString(cursor.getColumnIndex("article")));
			txt_url.setText(cursor.getString(cursor.getColumnIndex("url")));
			txt_lat.setText(cursor.getString(cursor.getColumnIndex("lat")));
			txt_lng.setText(cursor.getString(cursor.getColumnIndex("lng")));
			spn_score.setSelection(cursor.getInt(cursor.getColumnIndex("score")));
			byte[] image = cursor.getBlob(cursor.getColumnIndex("image1"));
			// The same rule as DetailActivity: three bytes or fewer is no photo.
			if (image != null && image.length > 3) {
				img_image1.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
			}
		}
		cursor.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.regist, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_getImage:
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_IMAGE);
				return true;
			case R.id.menu_save:
				save();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled picker, another request or a missing intent leaves the current photo in
		// place.
		if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || intent == null) {
			return;
		}
		try {
			InputStream input = getContentResolver().openInputStream(intent.getData());
			Bitmap bmp = BitmapFactory.decodeStream(input);
			input.close();
			if (bmp == null) {
				return;
			}
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			// RestoreTask's sizes: the longest side at most 480 px, the thumbnail 72 px high.
			Bitmap bmp1 = bmp;
			// Integer division floors the short side: 600x800 becomes 360x480, and 800x600 becomes
			// 480x360.
			if (Math.max(width, height) > 480) {
				bmp1 = height > width
						? Bitmap.createScaledBitmap(bmp, 480 * width / height, 480, false)
						: Bitmap.createScaledBitmap(bmp, 480, 480 * height / width, false);
			}
			// The thumbnail is scaled from the original, not from bmp1. For 600x800 that gives
			// 54x72; a picture 72 px high or less is kept as it is, however wide.
			Bitmap bmp2 = height > 72 ? Bitmap.createScaledBitmap(bmp, 72 * width / height, 72, false) : bmp;
			image1 = toPng(bmp1);
			image1s = toPng(bmp2);
			img_image1.setImageBitmap(bmp1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static byte[] toPng(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Writes the entry and closes, or marks the field that keeps it from being written. */
	private void save() {
		String title = txt_title.getText().toString();
		String date = txt_date.getText().toString();
		if (title.isEmpty()) {
			txt_title.setError(getString(R.string.error_required));
			return;
		}
		if (!isDate(date)) {
			txt_date.setError(getString(R.string.error_required));
			return;
		}
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("date", date);
		values.put("article", txt_article.getText().toString());
		values.put("url", txt_url.getText().toString());
		values.put("lat", txt_lat.getText().toString());
		values.put("lng", txt_lng.getText().toString());
		values.put("score", spn_score.getSelectedItemPosition());
		// Without a newly picked photo the image keys are left out of the values, so an update
		// keeps the stored images.
		if (image1 != null) {
			values.put("image1", image1);
			values.put("image1s", image1s);
		}
		// An update addresses the row by the id appended to the URI, with no selection.
		if (id == -1) {
			getContentResolver().insert(DiaryContract.CONTENT_URI, values);
		} else {
			Uri uri = ContentUris.withAppendedId(DiaryContract.CONTENT_URI, id);
			getContentResolver().update(uri, values, null, null);
		}
		Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
		setResult(RESULT_OK);
		finish();
	}

	/** True when the text reads back as itself in yyyy-MM-dd HH:mm:ss. */
	private boolean isDate(String date) {
		try {
			// The round trip rejects text that lenient parsing would accept. For example,
			// 2024-02-30 00:00:00 formats back as 2024-03-01, and 2024-5-6 7:08:09 comes back
			// zero-padded. Trailing characters after a valid date also fail the comparison.
			return mFormat.format(mFormat.parse(date)).equals(date);
		} catch (ParseException e) {
			return false;
		}
	}
}
