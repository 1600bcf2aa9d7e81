package com.talvelio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvelio.android.R;
import com.talvelio.android.data.StartButtonData;
import com.talvelio.android.start.FoodShoppingActivity;
import com.talvelio.android.start.FreshFruitActivity;
import com.talvelio.android.start.ShopAndCateActivity;
import com.talvelio.android.start.SpeedShoppingActivity;
import com.talvelio.android.start.SpeedShoppingDrinksActivity;
import com.talvelio.android.start.sygou.SuiYiShoppingActivity;

import java.util.List;

/**
 * The home tab's nav buttons (the server's nav list): icon and title; a tap opens the screen that
 * the button's id names. Ids 1 to 5 are the shop categories (1 supermarket, 2 fruit, 3 food,
 * 4 flowers, 5 drinks), 6 is all shops by category and 7 the errand service.
 */
public class StartMenuAdapter extends CommonAdapter<StartButtonData> {
	DisplayImageOptions options;
	ImageLoader imageLoader;

	public StartMenuAdapter(Context context, List<StartButtonData> datas,
			int layoutId, ImageLoader imageLoader, DisplayImageOptions options) {
		super(context, datas, layoutId);
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public void convert(ViewHolders holder, final StartButtonData bean) {
		holder.setText(R.id.menu_title, bean.getTitle());
		ImageView image = holder.getView(R.id.menu_image);
		imageLoader.displayImage(bean.getImage(), image, options);
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = navIntent(bean.getId(), bean.getTitle());
				// An unknown id opens nothing.
				if (intent != null) {
					mContext.startActivity(intent);
				}
			}
		});
	}

	/** The screen for nav id, with the extras that screen reads. */
	Intent navIntent(String id, String title) {
		Intent intent;
		if ("1".equals(id)) {
			intent = new Intent(mContext, SpeedShoppingActivity.class);
			intent.putExtra("pcate", id);
		} else if ("2".equals(id)) {
			intent = new Intent(mContext, FreshFruitActivity.class);
			intent.putExtra("pcate", id);
		} else if ("3".equals(id) || "4".equals(id)) {
			intent = new Intent(mContext, FoodShoppingActivity.class);
			intent.putExtra("cateid", id);
			intent.putExtra("isself", "0");
			intent.putExtra("name", title);
		} else if ("5".equals(id)) {
			intent = new Intent(mContext, SpeedShoppingDrinksActivity.class);
			intent.putExtra("pcate", "25");
			intent.putExtra("isself", "0");
		} else if ("6".equals(id)) {
			return new Intent(mContext, ShopAndCateActivity.class).putExtra(
					"titlename", title);
		} else if ("7".equals(id)) {
			return new Intent(mContext, SuiYiShoppingActivity.class);
		} else {
			return null;
		}
		intent.putExtra("titlename", title);
		intent.putExtra("shopcategory", id);
		return intent;
	}
}
