/*
 * Centers an AMap view on one point passed by the caller and marks it with the rider icon. Each
 * lifecycle call is forwarded to the MapView, which needs them to create, pause, resume and
 * release its rendering.
 */
package com.talvelio.android.order;

import android.os.Bundle;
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

/**
 * The rider's position on a full-screen map, opened from a map row of OrderStateTu with the
 * "lat" and "lng" extras as strings.
 */
public class OrderStateMap extends BaseActivity {
	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderstatemap);
		((TextView) findViewById(R.id.title_name)).setText("骑士位置");
		findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mMapView = (MapView) findViewById(R.id.bmapsView);
		// The MapView's onCreate must receive the saved state before getMap is used.
		mMapView.onCreate(savedInstanceState);
		AMap aMap = mMapView.getMap();
		try {
			// A missing extra gives null, and Double.parseDouble(null) throws, as does text such
			// as "abc"; both land in the catch below.
			LatLng point = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
					Double.parseDouble(getIntent().getStringExtra("lng")));
			// The camera moves without animation, straight to the point at zoom level 16.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(point);
			markerOptions.title("骑士位置");
			markerOptions.visible(true);
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.qslogo));
			aMap.addMarker(markerOptions);
		} catch (Exception e) {
			// no usable position: the map stays empty
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView is released after the activity's own onDestroy.
		mMapView.onDestroy();
	}
}
