package com.talvelio.android.common;

import java.util.Locale;

/**
 * Great-circle distance between two points given as longitude and latitude text.
 */
public class Distance {
	private static final double EARTH_RADIUS_KM = 6371.0;

	/** Kilometres with two decimals, e.g. "1.25"; "" when a coordinate does not parse. */
	public static String getDistance(String lng1, String lat1, String lng2,
			String lat2) {
		try {
			double la1 = Math.toRadians(Double.parseDouble(lat1));
			double la2 = Math.toRadians(Double.parseDouble(lat2));
			double dLat = la2 - la1;
			double dLng = Math.toRadians(Double.parseDouble(lng2)
					- Double.parseDouble(lng1));
			double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
					+ Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2)
					* Math.sin(dLng / 2);
			double km = 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
			return String.format(Locale.US, "%.2f", km);
		} catch (Exception e) {
			return "";
		}
	}
}
