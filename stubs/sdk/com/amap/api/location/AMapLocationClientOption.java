package com.amap.api.location;

/**
 * Stand-in for AMap's location SDK (not served here): how to locate. The stand-in device heeds
 * only once-or-continuous and the interval; the other choices change nothing in it.
 */
public class AMapLocationClientOption {
	boolean onceLocation;
	long interval = 2000;

	public void setLocationMode(AMapLocationMode mode) {
	}

	public void setNeedAddress(boolean needAddress) {
	}

	public void setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
	}

	public void setWifiActiveScan(boolean wifiActiveScan) {
	}

	public void setMockEnable(boolean mockEnable) {
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public enum AMapLocationMode {
		Hight_Accuracy
	}
}
