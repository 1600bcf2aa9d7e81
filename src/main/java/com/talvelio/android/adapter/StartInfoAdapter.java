/*
 * Lists shops. Each row shows the shop image, name, delivery text, time, sales, score stars, an
 * optional full-discount line and a grid of the shop's foods. Each bind builds a StartItemadapter
 * over that shop's foods and attaches it to the grid. Both the shop row and the food cells open
 * the shop food screen, and a food cell also passes its fid as firstfid. The inner adapter reaches
 * the outer ImageLoader through the enclosing instance, while the options given to the constructor
 * are used only for food images.
 */
package com.talvelio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.talvelio.android.R;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.data.SpeedShopView;
import com.talvelio.android.start.FoodShopToFoodActivity;
import com.talvelio.android.view.ImageLoaderPicture;
import com.talvelio.android.view.MyGridView;

import java.util.List;

public class StartInfoAdapter extends CommonAdapter<SpeedShopView> {

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public StartInfoAdapter(Context context, List<SpeedShopView> datas,
							int layoutId, ImageLoader imageLoader, DisplayImageOptions options) {
		super(context, datas, layoutId);
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public void convert(ViewHolders holder, final SpeedShopView t) {
		ImageView topimage = holder.getView(R.id.start_shop_img);

		TextView start_shop_titlename = holder.getView(R.id.start_shop_titlename);

		TextView start_type = holder.getView(R.id.start_type);

		TextView start_shop_time = holder.getView(R.id.start_shop_time);

		RatingBar ratingbar = holder.getView(R.id.start_ratingbar);

		TextView start_shoppingnum = holder.getView(R.id.start_shoppingnum);

		TextView start_shop_manjian = holder.getView(R.id.start_shop_manjian);
		MyGridView listView = holder.getView(R.id.start_gridview);

		RelativeLayout shop_layout = holder.getView(R.id.shop_layout);

		LinearLayout mj_layout = holder.getView(R.id.mj_layout);
		start_type.setText(t.getSend());
		start_shop_titlename.setText(t.getSitename());

		start_shoppingnum.setText(t.getShop_sale());
		start_shop_time.setText(t.getTime());
		// The score string is parsed as a float, so "4.5" fills four and a half stars.
		ratingbar.setRating(Float.parseFloat(t.getScore()));

		// An empty discount hides the block as INVISIBLE, so the row keeps its height.
		if (t.getFull_discount().length() > 0) {
			start_shop_manjian.setText(t.getFull_discount());
			mj_layout.setVisibility(View.VISIBLE);
		} else {
			mj_layout.setVisibility(View.INVISIBLE);
		}

		// The shop image uses fresh options from ImageLoaderPicture instead of the options passed
		// to the constructor.
		imageLoader.displayImage(t.getImg().toString(), topimage,
				new ImageLoaderPicture(mContext).getOptions(),
				new SimpleImageLoadingListener());

		shop_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						FoodShopToFoodActivity.class);
				intent.putExtra("titlename", t.getSitename());
				intent.putExtra("siteid", t.getSiteid());
				mContext.startActivity(intent);
			}
		});

		// A new inner adapter is created on every bind, so the grid shows the food list of the
		// shop bound to this row.
		StartItemadapter itemadapter = new StartItemadapter(mContext,
				t.getFoods(), R.layout.start_shoplist_item, options);
		listView.setAdapter(itemadapter);

	}

	/**
	 * This is a non-static inner class, so it reads the outer imageLoader field and can only be
	 * created from a StartInfoAdapter instance.
	 */
	class StartItemadapter extends CommonAdapter<ShopToFoodView> {
		DisplayImageOptions options1;

		public StartItemadapter(Context context, List<ShopToFoodView> datas,
								int layoutId, DisplayImageOptions options) {
			super(context, datas, layoutId);
			this.options1 = options;
		}

		@Override
		public void convert(ViewHolders holder, final ShopToFoodView t) {
			TextView price = holder.getView(R.id.start_item_price);
			price.setText("￥" + t.getPrice());

			ImageView images = holder.getView(R.id.start_item_img);

			imageLoader.displayImage(t.getDefault_image().toString(), images,options1,
					new SimpleImageLoadingListener());

			LinearLayout item_layout = holder.getView(R.id.item_layout);
			item_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							FoodShopToFoodActivity.class);
					// The shop name and id come from the food itself (shopsname and sid), and
					// firstfid carries the tapped food's id.
					intent.putExtra("titlename", t.getShopsname());
					intent.putExtra("siteid", t.getSid());
					intent.putExtra("firstfid", t.getFid());
					mContext.startActivity(intent);
				}
			});
		}
	}

}
