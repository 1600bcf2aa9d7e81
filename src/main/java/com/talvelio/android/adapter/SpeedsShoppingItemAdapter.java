/*
 * Fills one review row: the reviewer name and comment (both trimmed), the date, a star bar, an
 * avatar loaded through the shared ImageLoader, the send time, and a merchant reply line that
 * appears only when a reply exists.
 */
package com.talvelio.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvelio.android.R;
import com.talvelio.android.data.Speeds;
import com.talvelio.android.view.CircleImageView1;
import com.talvelio.android.view.ImageLoaderPicture;

import java.util.List;

public class SpeedsShoppingItemAdapter extends CommonAdapter<Speeds> {

	public SpeedsShoppingItemAdapter(Context context, List<Speeds> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolders holder, Speeds t) {
		TextView username = holder.getView(R.id.tv_name);
		username.setText(t.getUsername().trim());

		TextView tv_date = holder.getView(R.id.tv_date);
		tv_date.setText(t.getAddtime());

		RatingBar ratingBar1 = (RatingBar) holder.getView(R.id.ratingBar1);
		// The rating string is parsed as an integer and sets how many stars the bar has, so "4"
		// gives a four-star bar; a string that is not an integer makes parseInt throw.
		ratingBar1.setNumStars(Integer.parseInt(t.getRatingbar()));

		TextView tv_content = holder.getView(R.id.tv_content);
		tv_content.setText(t.getComment().trim());

		CircleImageView1 imgview = holder.getView(R.id.imgview);

		// The avatar is only loaded for a non-empty URL that is not the literal "null". Otherwise
		// imgview is cleared.
		if (t.getImg_url().toString() != null
				&& !t.getImg_url().toString().equals("null")
				&& !t.getImg_url().toString().equals("")) {
			ImageLoader.getInstance().displayImage(
					t.getImg_url().toString(),
					imgview,
					new ImageLoaderPicture(mContext).getOptions(), null);
		} else {
			// Cancelling the pending load stops an earlier request from later painting into this
			// cleared view.
			ImageLoader.getInstance().cancelDisplayTask(imgview);
			imgview.setImageDrawable(null);
		}
		
		TextView sendtime= holder.getView(R.id.sendtime);
		sendtime.setText(t.getSend_done_time());
		
		
		TextView sjreply = holder.getView(R.id.sjreply);
		String sjrepy=t.getReplycomment();
		// A null or empty reply hides the line with GONE, so it takes no space.
		if (sjrepy!=null&&!sjrepy.equals("")) {
			sjreply.setText("商家回复："+sjrepy);
			sjreply.setVisibility(View.VISIBLE);
		}else {
			sjreply.setVisibility(View.GONE);
		}
		
	}

}
