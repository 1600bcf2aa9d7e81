/*
 * Binds each MiaoShaDetailListData record to a detail row showing the user name, the add time and
 * a round avatar. The avatar is loaded from the record's head string through the ImageLoader
 * singleton, using options from ImageLoaderPicture.
 */
package com.talvelio.android.start.activity.adapter;

import android.content.Context;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvelio.android.R;
import com.talvelio.android.adapter.CommonAdapter;
import com.talvelio.android.adapter.ViewHolders;
import com.talvelio.android.data.MiaoShaDetailListData;
import com.talvelio.android.view.CircleImageView1;
import com.talvelio.android.view.ImageLoaderPicture;

import java.util.List;

public class SpikeDetailAdapter extends CommonAdapter<MiaoShaDetailListData>{

	public SpikeDetailAdapter(Context context,
			List<MiaoShaDetailListData> datas, int layoutId) {
		super(context, datas, layoutId);
		
	}

	@Override
	public void convert(ViewHolders holder, MiaoShaDetailListData t) {
		((TextView) holder.getView(R.id.detail_item_name)).setText(t.getUname());
		((TextView) holder.getView(R.id.detail_item_time)).setText(t.getAdd_time());
		// The cast requires detail_item_img in the row layout to be a CircleImageView1, or binding
		// throws ClassCastException.
		CircleImageView1 userimg = (CircleImageView1)holder.getView(R.id.detail_item_img);
		// An empty head string loads nothing and clears the image view.
		if(!t.getHead().toString().equals("")){
			ImageLoader.getInstance().displayImage(t.getHead().toString(), userimg,
					new ImageLoaderPicture(mContext).getOptions(),
					null);
		}else{
			// Cancelling before clearing stops a load begun for a previous record in this recycled
			// row from later filling it with the wrong avatar.
			ImageLoader.getInstance().cancelDisplayTask(userimg);
			userimg.setImageDrawable(null);
		}
	}

}
