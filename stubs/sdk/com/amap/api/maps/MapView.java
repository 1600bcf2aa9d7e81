package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for AMap's map view (a renderer, not served here): an empty view holding one AMap.
 * Like a map, it fills the space it is given. Touches go to the map's touch listener and a click to
 * its click listener; the lifecycle calls have nothing to do.
 */
public class MapView extends FrameLayout {
	private final AMap map = new AMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.touch(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		super.performClick();
		map.click();
		return true;
	}
}
