/*
 * Binds SYGSendToGet entries into CommonAdapter rows showing a title, a subtitle and an image, and
 * makes the qu_song_layout area open SygHySendqActivity_. On a tap, the childtag array text is
 * flattened into a string list. That list is passed as wuptypes, together with sygtype set to get
 * and helpyou set to 3. The body mirrors SYGSongListAdapter, which uses the same layout id and the
 * same target but sends send and 2.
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
import com.talvelio.android.data.SYGSendToGet;
import com.talvelio.android.myself.SygHySendqActivity_;
import com.talvelio.android.view.ImageLoaderPicture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SYGQuListAdapter extends CommonAdapter<SYGSendToGet> {
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public SYGQuListAdapter(Context context, List<SYGSendToGet> datas, int layoutId,ImageLoader imageLoader, DisplayImageOptions options) {
		super(context, datas, layoutId);
		this.imageLoader=imageLoader;
		this.options=options;
	}

	@Override
	public void convert( ViewHolders holder, final SYGSendToGet t) {
		((TextView)holder.getView(R.id.title_name)).setText(t.getTitle());
		((TextView)holder.getView(R.id.title_name01)).setText(t.getSubtitle());
		ImageView img = (ImageView) holder.getView(R.id.title_img);
		// With no image, the pending load for this reused view is cancelled and the old picture
		// cleared, so a previous row's image cannot remain or land late.
		if (!t.getImage().toString().equals("")) {
			ImageLoader.getInstance().displayImage(t.getImage().toString(), img,
					new ImageLoaderPicture(mContext).getOptions(), null);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(img);
			img.setImageDrawable(null);
		}
		
		final String childtag = t.getChildtag();
		LinearLayout mai_layout = (LinearLayout) holder.getView(R.id.qu_song_layout);
		mai_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<String> wuplists= new ArrayList<String>();
				// childtag arrives as a JSON-like array string, e.g. ["a","b"]
				if (childtag != null && !childtag.equals("") && !childtag.equals("null")) {
					// ["x","y"] loses its brackets and quotes to become x,y, then splits into x
					// and y; spaces after commas are kept, and [] gives a single empty string.
					String[] childtv = childtag.replace("[", "").replace("]", "").replace("\"", "").split(",");
					Collections.addAll(wuplists, childtv);
				}
				Intent mail=new Intent(mContext,SygHySendqActivity_.class);
				// The extras are sygtype as the string get, helpyou as the int 3, and wuptypes as
				// an ArrayList of strings.
				mail.putExtra("sygtype", "get");
				mail.putExtra("helpyou", 3);
				mail.putExtra("wuptypes", wuplists);
				mContext.startActivity(mail);
			}
		});
	}

}
