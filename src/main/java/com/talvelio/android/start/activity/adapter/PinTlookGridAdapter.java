/*
 * Feeds a grid of avatars from a list of PintuserSucc records, inflating pintshow_girditem when no
 * recycled cell is passed. Each cell loads the record's head URL into a circular image through the
 * injected ImageLoader, with pint_default standing in while loading, for an empty URI or on
 * failure. Cell 0 shows the pintfirst marker and all other cells set it to GONE, which also clears
 * the marker from a recycled cell.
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

public class PinTlookGridAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Elements are cast to PintuserSucc in getView; getCount reports 0 while this is null.
	 */
	private ArrayList mylists = null;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	public PinTlookGridAdapter(Context context, ArrayList lists,ImageLoader mImageLoader) {
		mContext = context;
		mylists = lists;
		this.mImageLoader=mImageLoader;
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.pint_default)
		.showImageForEmptyUri(R.drawable.pint_default)
		.showImageOnFail(R.drawable.pint_default)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	@Override
	public int getCount() {
		return mylists != null ? mylists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Yields the position, not the record.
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
			convertView = mafa.inflate(R.layout.pintshow_girditem, parent, false);
		}
		CircleImageViewLi pintimg =BaseViewHolder.get(convertView, R.id.pintimg);
		TextView pintfirst=BaseViewHolder.get(convertView, R.id.pintfirst);
		// only the first item shows the marker
		if(position==0){
			pintfirst.setVisibility(View.VISIBLE);
		}else{
			pintfirst.setVisibility(View.GONE);
		}
		PintuserSucc dataobj=(PintuserSucc) mylists.get(position);
		String url=dataobj.getHead();
		// A null loader skips the image, leaving whatever the reused cell already showed.
		if(mImageLoader!=null){
			mImageLoader.displayImage(url, pintimg, options);
		}
		return convertView;
	}
	
}
