package com.amap.api.services.core;

import java.io.Serializable;

/**
 * Stand-in for AMap's search SDK (not served here): one place found by a search, a line of the
 * stand-in's POI file (PoiData).
 */
public class PoiItem implements Serializable {
	private final String title;
	private final String snippet;
	private final LatLonPoint point;
	private final String cityName;
	private final String provinceName;
	private final String typeDes;

	public PoiItem(String title, String snippet, LatLonPoint point, String cityName,
			String provinceName, String typeDes) {
		this.title = title;
		this.snippet = snippet;
		this.point = point;
		this.cityName = cityName;
		this.provinceName = provinceName;
		this.typeDes = typeDes;
	}

	public String getTitle() {
		return title;
	}

	/** The address, without province and city. */
	public String getSnippet() {
		return snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getCityName() {
		return cityName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	/** The place's category, one of the type names that searches ask for. */
	public String getTypeDes() {
		return typeDes;
	}
}
