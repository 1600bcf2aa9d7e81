/*
 * Lists PintuserSucc records in the same pintshow_item row layout as PinTlookAdapter, filling in
 * avatar, user name and add time. It applies no per-position styling and leaves the background and
 * text colours as the layout defines them. Each image load passes an AnimateFirstDisplayListener.
 * The image options use pint_default for the stub, empty-URI and failure cases, with caching in
 * memory and on disk as RGB_565.
 */
package com.talvelio.android.start.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvelio.android.R;
import com.talvelio.android.adapter.BaseViewHolder;
import com.talvelio.android.data.PintuserSucc;
import com.talvelio.android.view.CircleImageViewLi;

import java.util.ArrayList;

public class PinTuanXqAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Elements must be PintuserSucc for the cast in getView; null means zero rows.
	 */
	private ArrayList mylists = null;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private AnimateFirstDisplayListener animateFirstListener;
	public PinTuanXqAdapter(Context context, ArrayList lists,
			ImageLoader mImageLoader) {
		mContext = context;
		mylists = lists;
		this.mImageLoader = mImageLoader;
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.pint_default)
				.showImageForEmptyUri(R.drawable.pint_default)
				.showImageOnFail(R.drawable.pint_default).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		animateFirstListener = new AnimateFirstDisplayListener();
	}
	@Override
	public int getCount() {
		return mylists != null ? mylists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mafa = LayoutInflater.from(mContext);
			convertView = mafa.inflate(R.layout.pintshow_item,parent,false);
		}
		CircleImageViewLi ptuserimg =BaseViewHolder.get(convertView, R.id.ptuserimg);
		TextView ptusername=BaseViewHolder.get(convertView, R.id.ptusername);
		TextView pttimes=BaseViewHolder.get(convertView, R.id.pttimes);
		PintuserSucc dataobj=(PintuserSucc) mylists.get(position);
		String url=dataobj.getHead();
		// A null loader skips the image, leaving whatever the recycled view held.
		if(mImageLoader!=null){
			mImageLoader.displayImage(url, ptuserimg, options, animateFirstListener);
		}
		ptusername.setText(dataobj.getUname());
		pttimes.setText(dataobj.getAdd_time());
		return convertView;
	}

}
