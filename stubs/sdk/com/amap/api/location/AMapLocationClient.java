package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client (a device, not served here). After startLocation it reports
 * on the main thread a fix read from system properties: amap.location "lat,lng" (default
 * 31.2304,121.4737) and amap.address, the place's name (default 中心广场). Continuous location
 * reports again every interval until stopLocation.
 */
public class AMapLocationClient {
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			String[] at = System.getProperty("amap.location", "31.2304,121.4737").split(",");
			AMapLocation fix = new AMapLocation(Double.parseDouble(at[0].trim()),
					Double.parseDouble(at[1].trim()), System.getProperty("amap.address", "中心广场"));
			started = !option.onceLocation;
			if (listener != null) {
				listener.onLocationChanged(fix);
			}
			if (started) {
				main.postDelayed(this, option.interval);
			}
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		if (!started) {
			started = true;
			main.post(report);
		}
	}

	public void stopLocation() {
		started = false;
		main.removeCallbacks(report);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}
}
