package info.elrevia;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: a pager with all entries (List0Fragment) and this day's entries (List1Fragment),
 * and the menu's keyword and distance search, new entry, settings, backup and restore.
 */
public class MainActivity extends FragmentActivity
		implements List0Fragment.OnList0ItemClickListener, List1Fragment.OnList1ItemClickListener {

	private List0Fragment mList0;
	private List1Fragment mList1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? new List0Fragment() : new List1Fragment();
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(position == 0 ? R.string.title_section0 : R.string.title_section1);
			}
		});
	}

	/** Also called for the fragments restored on a rebuild, before the search box gets its text back. */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof List0Fragment) {
			mList0 = (List0Fragment) fragment;
		} else if (fragment instanceof List1Fragment) {
			mList1 = (List1Fragment) fragment;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		// キーワード検索
		// List1Fragment finds the action views by their items' ids.
		SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		searchView.setId(R.id.menu_search);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				onQueryText(query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				onQueryText(newText);
				return true;
			}
		});

		// 距離検索
		int[] radius = getResources().getIntArray(R.array.location_radius);
		String[] names = getResources().getStringArray(R.array.location_name);
		List<KeyValuePair> items = new ArrayList<>();
		for (int i = 0; i < radius.length; i++) {
			items.add(new KeyValuePair(radius[i], names[i]));
		}
		Spinner spinner = (Spinner) menu.findItem(R.id.menu_location_search).getActionView();
		spinner.setId(R.id.menu_location_search);
		spinner.setAdapter(new KeyValuePairArrayAdapter(this, android.R.layout.simple_spinner_item, items));
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Integer distance = ((KeyValuePair) parent.getItemAtPosition(position)).getKey();
				// No distance asks for no location. Without one, the search box's text applies, also
				// when a rebuild gives the spinner its selection back after the box its text.
				if (distance > 0) {
					double[] ret = get_loc_current();
					if (ret[0] > 0 && ret[1] > 0) {
						mList0.onQueryLocation(distance, ret);
						mList1.onQueryLocation(distance, ret);
						return;
					}
				}
				onQueryText(searchView.getQuery().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_new:
				startActivity(new Intent(this, RegistActivity.class));
				return true;
			case R.id.action_settings:
				startActivity(new Intent(this, SettingActivity.class));
				return true;
			case R.id.btn_backup:
				new BackupTask(this).execute();
				return true;
			case R.id.btn_restore:
				new RestoreTask(this).execute();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void onQueryText(String query) {
		mList0.onQueryText(query);
		mList1.onQueryText(query);
	}

	@Override
	public void onList0ItemClick(int position, long id) {
		showDetail(id);
	}

	@Override
	public void onList1ItemClick(int position, long id) {
		// The date header has id -1.
		if (id != -1) {
			showDetail(id);
		}
	}

	private void showDetail(long id) {
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/** datenavi's android:onClick looks on the activity. */
	public void getPrevDate(View v) {
		mList1.getPrevDate(v);
	}

	public void getNextDate(View v) {
		mList1.getNextDate(v);
	}

	/**
	 * Returns {latitude, longitude} of the last known location, or {0, 0} when there is none or
	 * the permission is not granted yet.
	 */
	public double[] get_loc_current() {
		double[] ret = {0, 0};
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			mList0.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
			return ret;
		}
		LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location != null) {
			ret[0] = location.getLatitude();
			ret[1] = location.getLongitude();
		}
		return ret;
	}
}
