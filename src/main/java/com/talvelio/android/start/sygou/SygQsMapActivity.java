/*
 * Centers an AMap view on a position read from preferences or Const, then fetches runners on a
 * worker thread and hands the list to the main thread through a Handler. showRunners adds a marker
 * for each usable entry and writes the count, or an error, into qs_count. Each lifecycle call is
 * forwarded to the MapView.
 */
package com.talvelio.android.start.sygou;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.SygQsEmp;
import com.talvelio.frame.SygJsonProcessHelper;

import java.util.ArrayList;

/**
 * The errand runners near the saved location (or the located one), each a marker on the map.
 */
public class SygQsMapActivity extends BaseActivity {
	private MapView mMapView;
	private AMap aMap;
	private TextView qs_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syg_qsmap);
		((TextView) findViewById(R.id.title_name)).setText("附近跑腿员");
		findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		qs_count = (TextView) findViewById(R.id.qs_count);
		mMapView = (MapView) findViewById(R.id.qs_mapview);
		mMapView.onCreate(savedInstanceState);
		aMap = mMapView.getMap();
		// Same position as the errand home: the saved one, else the one located last.
		String lat = getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("lat", "");
		String lng = getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("lng", "");
		// When the saved lat is null or empty, both coordinates switch to Const, even if a lng was
		// saved.
		if (lat == null || lat.equals("")) {
			lat = Const.latitude;
			lng = Const.lontitude;
		}
		try {
			// Const values that are still null or not numeric make parseDouble throw, and the
			// catch below takes them.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 14));
		} catch (Exception e) {
			// No position yet: the map keeps its default view.
		}
		// The request still runs with those raw strings when the camera move failed.
		loadRunners(lat, lng);
	}

	private void loadRunners(final String lat, final String lng) {
		// This Handler is created in onCreate on the main thread, so handleMessage runs there and
		// the markers and text change on the UI thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				showRunners((ArrayList<SygQsEmp>) msg.obj);
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network call stays off the main thread; msg.obj carries its result, which
				// showRunners treats as a list or null.
				handler.sendMessage(handler.obtainMessage(0,
						SygJsonProcessHelper.jsonProcess_emplist("get_emp_list", lat, lng)));
			}
		}).start();
	}

	/** One marker per runner; a list without ret "200" entries (an error or none) shows 0. */
	private void showRunners(ArrayList<SygQsEmp> emps) {
		int n = 0;
		if (emps != null) {
			for (SygQsEmp emp : emps) {
				// Entries whose ret is not "200" are skipped and not counted. For example, three
				// entries, one with ret "500" and one with an unparsable lat, give "附近有 1 位跑腿员".
				if (!"200".equals(emp.getRet())) {
					continue;
				}
				try {
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.position(new LatLng(Double.parseDouble(emp.getLat()),
							Double.parseDouble(emp.getLng())));
					markerOptions.title(emp.getRealname() + " " + emp.getDistance());
					markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.qslogo));
					aMap.addMarker(markerOptions);
					n++;
				} catch (NumberFormatException e) {
					// A runner without a position is counted out.
				}
			}
		} else {
			// A null list means no result came back, so the failure text replaces the count and no
			// markers are added.
			qs_count.setText("通信失败,请检查网络!");
			return;
		}
		qs_count.setText("附近有 " + n + " 位跑腿员");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
}
