package com.amap.api.services.help;

/**
 * Stand-in for AMap's search SDK (not served here): what an input-tips request asks for, a keyword
 * and a city, and whether tips must lie in that city.
 */
public class InputtipsQuery {
	final String keyword;
	final String city;
	boolean cityLimit;

	public InputtipsQuery(String keyword, String city) {
		this.keyword = keyword == null ? "" : keyword;
		this.city = city == null ? "" : city;
	}

	public void setCityLimit(boolean cityLimit) {
		this.cityLimit = cityLimit;
	}
}
