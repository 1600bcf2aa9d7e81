/*
 * Shows Pintuan products in rows of pintuan_item: an image sized from the screen width, a name, a
 * group-size label, a price and a button. Unlike the other adapters here, the list does not come
 * in through the constructor. It goes into the public mylists field, so it must be assigned before
 * rows can appear, and until then getCount reports zero. Both the button and the whole row open
 * PinTuanXqActivity_ with the product's fid.
 */
package com.talvelio.android.start.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.talvelio.android.R;
import com.talvelio.android.adapter.BaseViewHolder;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.Pintuan;
import com.talvelio.android.myself.PinTuanXqActivity_;

import java.util.ArrayList;

public class PinTuanAdapter extends BaseAdapter{
	private Context mContext;
    /**
     * Public and initially null; callers assign or fill it directly.
     */
    public ArrayList<Pintuan> mylists;
    private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener;
	public PinTuanAdapter(Context context,ImageLoader mImageLoader) {
		this.mContext=context;
		this.mImageLoader=mImageLoader;
		// Stub, empty-URI and failure images are all pintsp here rather than pint_default.
		options = new DisplayImageOptions.Builder()
    	.showStubImage(R.drawable.pintsp)
    	.showImageForEmptyUri(R.drawable.pintsp)
    	.showImageOnFail(R.drawable.pintsp)
    	.cacheInMemory(true)
        .cacheOnDisc(true)
    	.bitmapConfig(Bitmap.Config.RGB_565)
    	.build();
    	animateFirstListener = new AnimateFirstDisplayListener();
	}
	@Override
	public int getCount() {
		return mylists != null ? mylists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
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
			convertView = mafa.inflate(R.layout.pintuan_item,parent,false);
		}
		ImageView food_img=BaseViewHolder.get(convertView, R.id.food_img);
        TextView food_name=BaseViewHolder.get(convertView, R.id.food_name);
        TextView tuancount=BaseViewHolder.get(convertView, R.id.tuancount);
        TextView tuanmoney=BaseViewHolder.get(convertView, R.id.tuanmoney);
        Button pintbut=BaseViewHolder.get(convertView, R.id.pintbut);
        
        // image height keeps a 750:350 ratio to the screen width
        ViewGroup.LayoutParams ps=food_img.getLayoutParams();
        // Multiplies before dividing so integer math keeps precision: a screenWidth of 1080 gives
        // 1080*350/750 = 504 pixels.
        ps.height= Const.screenWidth*350/750;
        food_img.setLayoutParams(ps);
		
        
        final Pintuan dataobj=mylists.get(position);
        food_name.setText(dataobj.getName());
        // A pingnum of 5 shows 5人团; the price gets the full-width ￥ sign in front.
        tuancount.setText(dataobj.getPingnum()+"人团");
        tuanmoney.setText("￥"+dataobj.getPrice());
        String url=dataobj.getDefault_image();
        if(mImageLoader!=null){
			mImageLoader.displayImage(url, food_img, options, animateFirstListener);
		}
        
        // The listener is reassigned on every bind so a recycled row opens the record it now
        // shows, captured through the final dataobj.
        pintbut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,PinTuanXqActivity_.class);
				intent.putExtra("fid", dataobj.getFid());
				mContext.startActivity(intent);
			}
		});
        
        // The row sends the same target and the same fid extra as the button, so a tap anywhere on
        // it opens the same screen.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,PinTuanXqActivity_.class);
				intent.putExtra("fid", dataobj.getFid());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}
