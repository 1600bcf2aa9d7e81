package com.talvelio.android.common.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows an image from its URL: from the MemoryCache, else from the file cache (FileManager's
 * folder), else downloaded on a worker thread. A recycled ImageView shows only the URL it was last
 * given.
 */
public class ImageLoader {
	private final MemoryCache memoryCache = new MemoryCache();
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executorService = Executors.newFixedThreadPool(3,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "imageload");
					t.setDaemon(true);
					return t;
				}
			});
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	/** useFileCache: also read and keep the image in the file cache. */
	public void DisplayImage(final String url, final ImageView imageView,
			final boolean useFileCache) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		if (url == null || url.length() == 0) {
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = getBitmap(url, useFileCache);
				if (bmp == null) {
					return;
				}
				memoryCache.put(url, bmp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url, boolean useFileCache) {
		File file = new File(FileManager.getSaveFilePath(), String.valueOf(url.hashCode()));
		try {
			if (useFileCache && file.exists()) {
				return BitmapFactory.decodeFile(file.getPath());
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = new URL(url).openStream();
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			byte[] data = out.toByteArray();
			if (useFileCache) {
				// An unwritable cache folder only loses the file copy.
				try {
					file.getParentFile().mkdirs();
					FileOutputStream fos = new FileOutputStream(file);
					try {
						fos.write(data);
					} finally {
						fos.close();
					}
				} catch (Exception e) {
				}
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
	}

	/** Empties the memory cache and the file cache. */
	public void clearCache() {
		memoryCache.clear();
		File[] files = new File(FileManager.getSaveFilePath()).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
