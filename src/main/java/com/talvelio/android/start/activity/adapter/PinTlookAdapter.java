/*
 * Binds a list of PintuserSucc records to rows of the pintshow_item layout. Each row shows an
 * avatar loaded through the supplied ImageLoader, a user name and an add time. getView reuses a
 * recycled row when one is passed and restyles it by position before filling in the data. Row 0
 * gets the pint_userfirst background and white text. Every other row has its background cleared
 * and its text reset to jifentext, so a recycled former first row does not keep the highlight.
 */
package com.talvelio.android.start.activity.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvelio.android.R;
import com.talvelio.android.adapter.BaseViewHolder;
import com.talvelio.android.data.PintuserSucc;
import com.talvelio.android.view.CircleImageViewLi;

import java.util.ArrayList;

public class PinTlookAdapter extends BaseAdapter{
    private Context mContext;
	/**
	 * Raw list, so every element must be a PintuserSucc or the cast in getView throws
	 * ClassCastException; a null list reports zero rows.
	 */
	private ArrayList mylists = null;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private Resources res;
	public PinTlookAdapter(Context context, ArrayList lists,
			ImageLoader mImageLoader) {
		mContext = context;
		mylists = lists;
		this.mImageLoader = mImageLoader;
		this.res=context.getResources();
		// Built once and shared by all rows: pint_default shows while loading, for an empty URI
		// and on failure, and bitmaps are cached in memory and on disk as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.pint_default)
				.showImageForEmptyUri(R.drawable.pint_default)
				.showImageOnFail(R.drawable.pint_default).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	@Override
	public int getCount() {
	return mylists != null ? mylists.size() : 0;
}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the list element.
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
	LinearLayout pintuserlay=BaseViewHolder.get(convertView, R.id.pintuserlay);
	CircleImageViewLi ptuserimg =BaseViewHolder.get(convertView, R.id.ptuserimg);
	TextView ptusername=BaseViewHolder.get(convertView, R.id.ptusername);
	TextView pttimes=BaseViewHolder.get(convertView, R.id.pttimes);
    // the first row is highlighted
    if(position==0){
    	pintuserlay.setBackgroundDrawable(res.getDrawable(R.drawable.pint_userfirst));
    	ptusername.setTextColor(res.getColor(R.color.white));
    	pttimes.setTextColor(res.getColor(R.color.white));
    	
	}else{
		pintuserlay.setBackgroundDrawable(null);
		ptusername.setTextColor(res.getColor(R.color.jifentext));
    	pttimes.setTextColor(res.getColor(R.color.jifentext));
	}
	PintuserSucc dataobj=(PintuserSucc) mylists.get(position);
	String url=dataobj.getHead();
	// With a null loader the avatar is left untouched, so a recycled row keeps its old image.
	if(mImageLoader!=null){
		mImageLoader.displayImage(url, ptuserimg, options);
	}
	ptusername.setText(dataobj.getUname());
	pttimes.setText(dataobj.getAdd_time());
	return convertView;
}}
