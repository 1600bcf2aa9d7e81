/*
 * Lists the user's group-buy orders. Each row shows the food picture, name, required group size,
 * price and a status badge. Rows come from the public mylists field, which callers fill with
 * Mypintuan objects and which may be null until then. Pictures load through the supplied
 * ImageLoader with one shared fallback image. Tapping a row opens MyTuanXqActivity_ with the group
 * id, status and order id.
 */
package com.talvelio.android.start.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.talvelio.android.R;
import com.talvelio.android.adapter.BaseViewHolder;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.Mypintuan;
import com.talvelio.android.start.activity.MyTuanXqActivity_;

import java.util.ArrayList;

public class MyTuanAdapter extends BaseAdapter {
    private Context mContext;
    private Resources res;
    private ImageLoader mImageLoader;
    /**
     * Raw list set from outside. getView casts each element to Mypintuan, so an element of any
     * other type throws ClassCastException.
     */
    public ArrayList mylists;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener;
    public MyTuanAdapter(Context context,ImageLoader mImageLoade) {
        mContext = context;
        this.mImageLoader=mImageLoade;
        res = context.getResources();
        // One options object serves every row. The same drawable stands in while loading, for an
        // empty URI and on failure. Results are cached in memory and on disc and decoded as
        // RGB_565.
        options =new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.pintsp)
                .showImageForEmptyUri(R.drawable.pintsp)
                .showImageOnFail(R.drawable.pintsp)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        animateFirstListener = new AnimateFirstDisplayListener();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return mylists != null ? mylists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Mypintuan; code that needs the record reads
        // mylists.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent with attachToRoot false, so the layout's own params apply.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mytuan_item, parent, false);
        }
        ImageView food_img = BaseViewHolder.get(convertView, R.id.food_img);
        TextView food_name = BaseViewHolder.get(convertView, R.id.food_name);
        TextView tuancount = BaseViewHolder.get(convertView, R.id.tuancount);
        TextView tuanmoney = BaseViewHolder.get(convertView, R.id.tuanmoney);
        TextView view = BaseViewHolder.get(convertView, R.id.pintbut);
        final ImageView pintstat = BaseViewHolder.get(convertView, R.id.pintstat);
        ViewGroup.LayoutParams ps = food_img.getLayoutParams();
        // The picture height keeps a 350:750 ratio to the screen width. For example, 1080 px wide
        // gives 504 px, with integer math truncating.
        ps.height= Const.screenWidth * 350/750;
        food_img.setLayoutParams(ps);

        final Mypintuan dataobj=(Mypintuan)mylists.get(position);
        food_name.setText(dataobj.getFoodname());
        tuancount.setText(dataobj.getSuccessnum()+"人团");
        tuanmoney.setText("￥"+dataobj.getPrice());
        String url=dataobj.getDefault_image();
        // With no loader, the image view is left untouched.
        if (mImageLoader != null) {
            mImageLoader.displayImage(url, food_img, options, animateFirstListener);
        }
        String ptstatus=dataobj.getPtstatus();
        // Status "0" shows the waiting badge, "1" the success badge, and any other non-empty value
        // the failure badge. Null or empty leaves the badge the recycled row already had.
        if(ptstatus!=null && !ptstatus.equals("")){
            if(ptstatus.equals("0")){
                pintstat.setBackgroundDrawable(res.getDrawable(R.drawable.pint_wait));
            }else if(ptstatus.equals("1")){
                pintstat.setBackgroundDrawable(res.getDrawable(R.drawable.pint_suc));
            }else{
                pintstat.setBackgroundDrawable(res.getDrawable(R.drawable.pint_fail));
            }
        }
        // Set on every bind so the click uses this row's record, not the one a recycled view first
        // showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyTuanXqActivity_.class);
                intent.putExtra("tuanid", dataobj.getTuan_id());
                intent.putExtra("ptstatus", dataobj.getPtstatus());
                intent.putExtra("orderid", dataobj.getOrder_id());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
