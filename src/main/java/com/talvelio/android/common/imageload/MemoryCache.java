package com.talvelio.android.common.imageload;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemoryCache {
	private static final String TAG = "MemoryCache";
	public Map<String, Bitmap> cache = Collections
			.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));// Last
																				// argument
																				// true
																				// for
																				// LRU
																				// ordering
	private long size = 0;// current allocated size
	private long limit = 1000000;// max memory
	public int cacheCount = 0;
	public List<WeakReference<Bitmap>> clearMap = new ArrayList<WeakReference<Bitmap>>();

	/**
	 * Limit is one fifth of the maximum heap; a 64 MiB heap gives 67108864 / 5 = 13421772 bytes.
	 */
	public MemoryCache() {
		// use 20% of available heap size
		setLimit(Runtime.getRuntime().maxMemory() / 5);
	}

	public void setLimit(long new_limit) {
		limit = new_limit;
	}

	/**
	 * Only get() moves the entry to the recent end; containsKey() does not affect LRU order.
	 */
	public Bitmap get(String id) {
		try {
			if (!cache.containsKey(id))
				return null;
			return cache.get(id);
		} catch (NullPointerException ex) {
			return null;
		}
	}

	public void put(String id, Bitmap bitmap) {
		try {
			// On a duplicate id the old bitmap's bytes are subtracted first, so size is not
			// counted twice.
			if (cache.containsKey(id))
				size -= getSizeInBytes(cache.get(id));

			cache.put(id, bitmap);
			size += getSizeInBytes(bitmap);
			checkSize();
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Evicts from the least recently used end until size is at or below limit.
	 */
	private void checkSize() {
		if (size > limit) {
			Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();// least
																				// recently
																				// accessed
																				// item
																				// will
																				// be
																				// the
																				// first
																				// one
																				// iterated
			while (iter.hasNext()) {
				Map.Entry<String, Bitmap> entry = iter.next();
				Bitmap bitmap = entry.getValue();
				size -= getSizeInBytes(bitmap);
				iter.remove();

				// evicted bitmaps that are still held elsewhere are recycled later in clear()
				clearMap.add(new WeakReference<Bitmap>(bitmap));

				if (size <= limit)
					break;
			}
		}

		cacheCount = cache.size();

	}

	/**
	 * Only bitmaps evicted earlier and not yet freed are recycled; entries still in the cache are
	 * dropped without recycle().
	 */
	public void clear() {
		cache.clear();
		size = 0;
		/**
		 * 如果bitmap没有被显示，也回收
		 */
		for (WeakReference<Bitmap> ref : clearMap) {
			Bitmap cleanmap = ref.get();
			if (cleanmap != null && !cleanmap.isRecycled()) {
				cleanmap.recycle();
			}
		}
		clearMap.clear();
	}

	/**
	 * Bytes per row times height; for example, a 100x100 ARGB_8888 bitmap gives 400 * 100 = 40000.
	 */
	long getSizeInBytes(Bitmap bitmap) {
		if (bitmap == null)
			return 0;
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
