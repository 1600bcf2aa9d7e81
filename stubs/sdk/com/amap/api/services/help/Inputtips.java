package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's input tips (its server is not reachable here): up to 10 places of the
 * stand-in's POI file (PoiData) whose name or address holds the keyword, in the query's city when
 * it is limited to it, answered through the listener on the main thread. Code 1000 is success.
 */
public class Inputtips {
	private final InputtipsQuery query;
	private InputtipsListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	public Inputtips(Context context, InputtipsQuery query) {
		this.query = query;
	}

	public void setInputtipsListener(InputtipsListener listener) {
		this.listener = listener;
	}

	/** Looks up on a thread of its own, as AMap asks its server, and answers on the main thread. */
	public void requestInputtipsAsyn() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<Tip> tips = new ArrayList<Tip>();
				int code = 1000;
				try {
					for (PoiItem item : PoiData.load()) {
						if (tips.size() < 10
								&& (item.getTitle().contains(query.keyword)
										|| item.getSnippet().contains(query.keyword))
								&& (!query.cityLimit || item.getCityName().startsWith(query.city))) {
							Tip tip = new Tip();
							tip.setName(item.getTitle());
							tip.setAddress(item.getSnippet());
							tip.setPostion(item.getLatLonPoint());
							tips.add(tip);
						}
					}
				} catch (IOException e) {
					// as when AMap's server can't be reached
					code = 1804;
				}
				final int rCode = code;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onGetInputtips(tips, rCode);
						}
					}
				});
			}
		}).start();
	}

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tipList, int rCode);
	}
}
