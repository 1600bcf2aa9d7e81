/*
 * Binds each SYGType entry to a menu row with its title, an optional icon and a click handler on
 * the row layout. The icon comes from the ImageLoader singleton with options from
 * ImageLoaderPicture, not from the loader passed to the constructor. A tap routes on the entry's
 * key: "buy", "send" and "get" start activities and pass the key as the "sygtype" extra. "send"
 * and "get" open the same screen and differ only by the "helpyou" extra, 2 or 3. "other" only
 * shows the entry's text as a toast, and any other key does nothing.
 */
package com.talvelio.android.start.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvelio.android.R;
import com.talvelio.android.adapter.CommonAdapter;
import com.talvelio.android.adapter.ViewHolders;
import com.talvelio.android.common.Common;
import com.talvelio.android.data.SYGType;
import com.talvelio.android.myself.SygHyBuyActivity_;
import com.talvelio.android.myself.SygHySendqActivity_;
import com.talvelio.android.view.ImageLoaderPicture;

import java.util.List;

public class SYGTitleListAdapter extends CommonAdapter<SYGType>{
	private ImageLoader imageLoader; 
	@SuppressWarnings("unused")
	private DisplayImageOptions options;
	public SYGTitleListAdapter(Context context,List<SYGType> datas, int layoutId,ImageLoader imageLoader,DisplayImageOptions options) {
		super(context, datas, layoutId);
		this.imageLoader = imageLoader;
		this.options = options;
	}
	@Override
	public void convert(ViewHolders holder,final SYGType t) {
		((TextView) holder.getView(R.id.qs_title)).setText(t.getText());
		ImageView img = (ImageView)holder.getView(R.id.qs_title_img);
		// An empty image string loads nothing and clears the image view.
		if(!t.getImg().toString().equals("")){
			ImageLoader.getInstance().displayImage(t.getImg().toString(), img,
					new ImageLoaderPicture(mContext).getOptions(),
					null);
		}else{
			// Rows are recycled, so any pending load started for an earlier entry is cancelled
			// first; otherwise it could finish later and draw that entry's image into this row.
			ImageLoader.getInstance().cancelDisplayTask(img);
			img.setImageDrawable(null);
		}
		LinearLayout mai_layout = (LinearLayout)holder.getView(R.id.title_layout);
		// open the screen that matches the entry's key
		mai_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The key is read when the row is tapped, not when it is bound, and is compared
				// with equals, so a null key throws at tap time.
				if(t.getKey().equals("buy")){
					Intent intent = new Intent(mContext,SygHyBuyActivity_.class);
					intent.putExtra("sygtype", t.getKey());
					mContext.startActivity(intent);
				}else if(t.getKey().equals("send")){
					Intent intentsend = new Intent(mContext,SygHySendqActivity_.class);
					// This value and the 3 in the "get" branch are the only thing that tells the
					// shared target screen which of the two keys opened it.
					intentsend.putExtra("helpyou", 2);
					intentsend.putExtra("sygtype", t.getKey());
					mContext.startActivity(intentsend);
				}else if(t.getKey().equals("get")){
					Intent intentqu = new Intent(mContext,SygHySendqActivity_.class);
					intentqu.putExtra("helpyou", 3);
					intentqu.putExtra("sygtype", t.getKey());
					mContext.startActivity(intentqu);
				}else if(t.getKey().equals("other")){
					Common.DisplayToast(mContext, t.getText(), 1);
				}
			}
		});	
	}
}
