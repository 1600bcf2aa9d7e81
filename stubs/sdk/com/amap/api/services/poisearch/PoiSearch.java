package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for AMap's POI search (its server is not reachable here): searches the stand-in's POI
 * file (PoiData) by keyword, type and city, or within a bound, nearest first, and answers one page
 * through the listener on the main thread. Code 1000 is success, as with AMap.
 */
public class PoiSearch {
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Searches the query's current page on a thread of its own, as AMap asks its server, and
	 * answers on the main thread.
	 */
	public void searchPOIAsyn() {
		final int page = query.pageNum;
		new Thread(new Runnable() {
			@Override
			public void run() {
				PoiResult result = null;
				int code = 1000;
				try {
					result = search(page);
				} catch (IOException e) {
					// as when AMap's server can't be reached
					code = 1804;
				}
				final PoiResult answer = result;
				final int rCode = code;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onPoiSearched(answer, rCode);
						}
					}
				});
			}
		}).start();
	}

	private PoiResult search(int page) throws IOException {
		List<String> types = Arrays.asList(query.type.split("\\|"));
		ArrayList<PoiItem> found = new ArrayList<PoiItem>();
		for (PoiItem item : PoiData.load()) {
			boolean match = (query.keyword.length() == 0 || item.getTitle().contains(query.keyword)
					|| item.getSnippet().contains(query.keyword))
					&& (query.type.length() == 0 || types.contains(item.getTypeDes()));
			// Within a bound the distance decides, as in AMap's search around a point; else the city.
			if (bound != null) {
				match = match && distance(bound.center, item.getLatLonPoint()) <= bound.radius;
			} else {
				match = match && item.getCityName().startsWith(query.city);
			}
			if (match) {
				found.add(item);
			}
		}
		if (bound != null) {
			Collections.sort(found, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem a, PoiItem b) {
					return Double.compare(distance(bound.center, a.getLatLonPoint()),
							distance(bound.center, b.getLatLonPoint()));
				}
			});
		}
		int pages = (found.size() + query.pageSize - 1) / query.pageSize;
		int from = Math.min(page * query.pageSize, found.size());
		int to = Math.min(from + query.pageSize, found.size());
		return new PoiResult(query, new ArrayList<PoiItem>(found.subList(from, to)), pages);
	}

	/** Metres between two points on a sphere the size of the earth. */
	static double distance(LatLonPoint a, LatLonPoint b) {
		double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
		double dlat = lat2 - lat1, dlng = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dlat / 2) * Math.sin(dlat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dlng / 2) * Math.sin(dlng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** What to search: keyword, types joined by "|", city; pages numbered from 0. */
	public static class Query {
		private final String keyword;
		private final String type;
		private final String city;
		private int pageSize = 20;
		private int pageNum = 0;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword == null ? "" : keyword;
			this.type = type == null ? "" : type;
			this.city = city == null ? "" : city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	/** A circle around a point, radius in metres. */
	public static class SearchBound {
		private final LatLonPoint center;
		private final int radius;

		public SearchBound(LatLonPoint center, int radius) {
			this.center = center;
			this.radius = radius;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}
}
