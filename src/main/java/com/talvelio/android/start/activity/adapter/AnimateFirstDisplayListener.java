/*
 * Universal Image Loader calls onLoadingComplete after each load, and the shared URI list decides
 * whether that display animates.
 */
package com.talvelio.android.start.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fades an image in over 500 ms the first time its URI is shown in the process.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
	/**
	 * The list is static and synchronized, so all listeners and threads share it; it only grows,
	 * by one entry per distinct URI.
	 */
	static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap is neither animated nor recorded, so a later successful load of that URI
		// still fades in.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			if (!displayedImages.contains(imageUri)) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
