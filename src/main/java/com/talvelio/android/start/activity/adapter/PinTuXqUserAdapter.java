/*
 * Lists Pintusering records in rows of pintuanxq_item. Each row has an avatar, a user name, a line
 * with the remaining count, a line with the remaining time and a cantuanbut button. getView binds
 * these values and attaches a fresh click listener to the button for the row's own record, so a
 * recycled row never acts on the item it showed before. The tap opens PinTuanlookActivity_ with
 * the record's tuan_id only when the record's isjin flag is "1".
 */
package com.talvelio.android.start.activity.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.talvelio.android.data.Pintusering;
import com.talvelio.android.myself.PinTuanlookActivity_;
import com.talvelio.android.view.CircleImageViewLi;

import java.util.ArrayList;

public class PinTuXqUserAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList mylists = null;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	/**
	 * Passed to every displayImage call as the loading listener; created once in the constructor
	 * and shared by all rows.
	 */
	private AnimateFirstDisplayListener animateFirstListener;

	public PinTuXqUserAdapter(Context context, ArrayList lists,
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
			convertView = mafa.inflate(R.layout.pintuanxq_item, parent, false);
		}
		CircleImageViewLi pintimg = BaseViewHolder.get(convertView, R.id.pintimg);
		TextView pintname = BaseViewHolder.get(convertView, R.id.pintname);
		TextView pintyu = BaseViewHolder.get(convertView, R.id.pintyu);
		TextView pintyutime = BaseViewHolder.get(convertView, R.id.pintyutime);
		TextView cantuanbut = BaseViewHolder.get(convertView, R.id.cantuanbut);

		// Final so the click listener below can capture this row's record.
		final Pintusering dataobj = (Pintusering) mylists.get(position);
		String url = dataobj.getHead();
		if (mImageLoader != null) {
			mImageLoader.displayImage(url, pintimg, options,
					animateFirstListener);
		}
		pintname.setText(dataobj.getUname());
		// With getLastnum() returning 3 the text reads 还差3人成团; the next line wraps getShuyutime()
		// the same way, between 剩余 and 结束.
		pintyu.setText("还差" + dataobj.getLastnum() + "人成团");
		pintyutime.setText("剩余" + dataobj.getShuyutime() + "结束");
		cantuanbut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// only open the group when joining is allowed
				if (dataobj.getIsjin().equals("1")) {
					// Only the exact string "1" passes the check above; any other isjin value
					// makes the tap do nothing. The id travels under the extra key tuanid.
					Intent intent = new Intent(mContext,
							PinTuanlookActivity_.class);
					intent.putExtra("tuanid", dataobj.getTuan_id());
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

}
