package com.talvelio.android.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talvelio.android.R;

/**
 * The app's ImageLoader options (the shop placeholder while loading, for no address and on
 * failure; memory and disc cache). Makes sure the shared loader is set up, since adapters load
 * with it right after.
 */
public class ImageLoaderPicture {
	private final DisplayImageOptions options;

	public ImageLoaderPicture(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.shopname1)
				.showImageForEmptyUri(R.drawable.shopname1).showImageOnFail(R.drawable.shopname1)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public DisplayImageOptions getOptions() {
		return options;
	}
}
