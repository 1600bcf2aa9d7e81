/*
 * Shows integral shop sections, each row holding a GridView whose cells are that section's
 * JFShopListData items. convert builds a new Simpleadapter1 over the row's getJfshoplist() on
 * every bind. Each cell shows a name, a points value and a square image half the screen wide. A
 * tap on the cell and a tap on its submit button both open ShopDetailsActivity with the item's jid
 * and set the static Const.MJFFLAGS to 0.
 */
package com.talvelio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvelio.android.R;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.JFShopListData;
import com.talvelio.android.data.JFShopstartData;
import com.talvelio.android.integralshop.ShopDetailsActivity;
import com.talvelio.android.view.ImageLoaderPicture;

import java.util.List;

public class ShopStartAdapter extends CommonAdapter<JFShopstartData> {

	public ShopStartAdapter(Context context, List<JFShopstartData> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolders holder, final JFShopstartData t) {
		
		GridView gridview=(GridView)holder.getView(R.id.shop_gridview);
		// A new nested adapter on every bind keeps a recycled row's grid in step with the section
		// it now shows.
		gridview.setAdapter(new Simpleadapter1(mContext, t
				.getJfshoplist(), R.layout.shopstart_childs));

	}

	class Simpleadapter1 extends CommonAdapter<JFShopListData> {

		public Simpleadapter1(Context context, List<JFShopListData> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolders holder, final JFShopListData t) {
			TextView name= (TextView) holder.getView(R.id.childto);
			name.setText(t.getName().toString());

			Button submit=(Button)holder.getView(R.id.submit);
			
			TextView name1= (TextView) holder.getView(R.id.childto1);
			name1.setText(t.getTip().toString());
			// The tip text is set but always hidden.
			name1.setVisibility(View.GONE);
			
			
			TextView price = (TextView) holder.getView(R.id.id_price);
			String prices = t.getJifen();
			price.setText(prices);
			
			ImageView images = (ImageView) holder.getView(R.id.id_images);
			ViewGroup.LayoutParams ps=images.getLayoutParams();
			// Width and height are both half of Const.screenWidth, so a 1080-pixel-wide screen
			// gives a 540 by 540 image; integer division drops the half pixel on odd widths.
			ps.width=Const.screenWidth/ 2;
			ps.height=Const.screenWidth/ 2;
			images.setLayoutParams(ps);
			// An empty URL starts no load and clears the image view.
			if(!t.getDefault_image().toString().equals("")){
				// This uses the ImageLoader singleton, which must be initialised before the grid
				// binds, and the null listener means there are no load callbacks.
				ImageLoader.getInstance().displayImage(t.getDefault_image().toString(), images,
				new ImageLoaderPicture(mContext).getOptions(), null);
			}else{
				// Cancelling first stops an earlier load on a recycled cell from filling the view
				// after it has been cleared.
				ImageLoader.getInstance().cancelDisplayTask(images);
				images.setImageDrawable(null);
			}
			
			RelativeLayout item_layout=(RelativeLayout)holder.getView(R.id.item_layout);
			item_layout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							ShopDetailsActivity.class);
					intent.putExtra("jid", t.getJid());
					mContext.startActivity(intent);
					// Const.MJFFLAGS is static, so after this tap any code that reads it sees 0.
					Const.MJFFLAGS = 0;
					
				}
				
			});
			
			// The button does the same thing as the row tap, so both open the same item.
			submit.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							ShopDetailsActivity.class);
					intent.putExtra("jid", t.getJid());
					mContext.startActivity(intent);
					Const.MJFFLAGS = 0;
					
				}
			});
			
			
		}

	}
}
