/*
 * Binds a list of JfChangeData records to rows of the integral_change_item layout, showing a name,
 * an exchange time, an image and a status badge. The caller fills the public mylists field, and
 * the list then calls getCount and getView; a null list shows no rows. The constructor builds one
 * set of display options and one listener that every row shares, so images are cached in memory
 * and on disc. Status codes choose between two badge views: statbut for codes 1 to 3 and
 * statchagbut for code 4.
 */
package com.talvelio.android.adapter;

import android.content.Context;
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
import com.talvelio.android.integralshop.data.JfChangeData;
import com.talvelio.android.start.activity.adapter.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class ChangRecordAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Set by the caller, getCount reports its size and getView indexes it by position, so each
	 * position passed in must stay below its size.
	 */
	public ArrayList<JfChangeData> mylists = null;
	private Resources res;

	/**
	 * 加载全部图片
	 */
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener;

	public ChangRecordAdapter(Context context, ImageLoader mImageLoader) {
		this.mContext = context;
		this.mImageLoader = mImageLoader;
		// Kept so getView can fetch the badge drawables for each row.
		res = context.getResources();
		// RGB_565 stores two bytes per pixel, so a 100 by 100 image takes 20,000 bytes instead of
		// the 40,000 that four bytes per pixel would take, and it has no alpha channel.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.shopname)
				.showImageForEmptyUri(R.drawable.shopname)
				.showImageOnFail(R.drawable.shopname).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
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
		// A recycled row is reused as passed in, and only new rows are inflated; attachToRoot is
		// false so the list adds the view itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.integral_change_item, parent, false);
		}
		ImageView zoneimg = BaseViewHolder.get(convertView, R.id.zoneimg);// 图片
		TextView tilename = BaseViewHolder.get(convertView, R.id.tilename);// jf名字
		TextView changtime = BaseViewHolder.get(convertView, R.id.changtime);// 兑换时间
		TextView statbut = BaseViewHolder.get(convertView, R.id.statbut);// 兑换状态1
		TextView statchagbut = BaseViewHolder
				.get(convertView, R.id.statchagbut);// 兑换状态2
		// There is no null check here because the list calls getView only for positions below
		// getCount, and getCount is positive only when mylists is non-null.
		JfChangeData data = mylists.get(position);
		tilename.setText(data.getFname());
		changtime.setText("兑换时间:" + data.getAdd_time());

		String url = data.getDefault_image();

		// With no URL the loader is given null, so it cancels this row's earlier load and shows the
		// empty-URI image. The stub, empty and failure drawables in options all use the same image.
		if (mImageLoader != null) {
			if (url != null && !url.equals("")) {
				mImageLoader.displayImage(url, zoneimg, options,
						animateFirstListener);
			} else {
				mImageLoader.displayImage(null, zoneimg, options,
						animateFirstListener);
			}
		}
		String shstatues = data.getShstatus();

		// Both badges are hidden first because rows are recycled, and a row would otherwise keep
		// the badge of the record it showed before. A null, empty or unknown status such as "5"
		// therefore leaves both hidden.
		statbut.setVisibility(View.GONE);
		statchagbut.setVisibility(View.GONE);
		if (shstatues != null) {
			if (!shstatues.equals("")) {
				if (shstatues.equals("1")) {// 审核中
					statchagbut.setVisibility(View.GONE);
					statbut.setVisibility(View.VISIBLE);
					statbut.setText("审核中");
					statbut.setBackgroundDrawable(res
							.getDrawable(R.drawable.changbut));
				} else if (shstatues.equals("2")) {// 发货中
					statchagbut.setVisibility(View.GONE);
					statbut.setVisibility(View.VISIBLE);
					statbut.setText("发货中");
					statbut.setBackgroundDrawable(res
							.getDrawable(R.drawable.changebut_fh));
				} else if (shstatues.equals("3")) {// 审核未过
					statchagbut.setVisibility(View.GONE);
					statbut.setVisibility(View.VISIBLE);
					statbut.setText("审核未过");
					statbut.setBackgroundDrawable(res
							.getDrawable(R.drawable.changbut));
				} else if (shstatues.equals("4")) {// 已领取
					// Code 4 switches to the second badge, and no background is set here, so it
					// keeps the one its layout defines.
					statchagbut.setVisibility(View.VISIBLE);
					statbut.setVisibility(View.GONE);
					statchagbut.setText("已领取");
				}
			}
		}
		return convertView;
	}
}
