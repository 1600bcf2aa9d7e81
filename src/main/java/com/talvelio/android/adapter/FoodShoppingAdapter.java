/*
 * Fills one CommonAdapter row per Shop with its name, service hours, minimum order, delivery fee,
 * monthly sales, status badge, logo and promotion lines. convert runs each time the base class
 * binds a row and uses the ViewHolders it supplies, along with the ImageLoader and display options
 * given to the constructor. The two promotion blocks, and the divider above them, are shown or
 * hidden based on the discount strings. Tapping a row opens FoodShopToFoodActivity with that
 * shop's name and site id.
 */
package com.talvelio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvelio.android.R;
import com.talvelio.android.data.Shop;
import com.talvelio.android.start.FoodShopToFoodActivity;

import java.util.List;

public class FoodShoppingAdapter extends CommonAdapter<Shop> {
	DisplayImageOptions options;
	ImageLoader imageLoader;

	public FoodShoppingAdapter(Context context, List<Shop> datas, int layoutId,
			DisplayImageOptions options, ImageLoader imageLoader) {
		super(context, datas, layoutId);
		this.options = options;
		this.imageLoader = imageLoader;
	}

	@Override
	public void convert(ViewHolders holder, final Shop bean) {
		TextView name = (TextView) holder.getView(R.id.food_name);
		name.setText(bean.getSite_name());
		TextView start_times = (TextView) holder.getView(R.id.food_start_times);
		start_times.setText(bean.getService_time_start());
		TextView end_times = (TextView) holder.getView(R.id.food_end_times);
		// The end time gets a leading dash so the two fields read as a range, for example "09:00"
		// followed by "-21:00".
		end_times.setText("-" + bean.getService_time_end());

		TextView start_price = (TextView) holder.getView(R.id.food_start_price);
		start_price.setText("起送￥" + bean.getFreeship_amount());

		TextView ps_price = (TextView) holder.getView(R.id.food_ps_price);
		ps_price.setText(" 配送费￥" + bean.getShipfee());

		TextView put_number = (TextView) holder.getView(R.id.food_put_number);
		put_number.setText("月售" + bean.getShop_sale());

		RelativeLayout item_layout = (RelativeLayout) holder
				.getView(R.id.item_layout);

		// 如果有展示促销信息
		View lines = holder.getView(R.id.lines);
		LinearLayout manjian = (LinearLayout) holder.getView(R.id.manjilay);
		TextView shopdis = (TextView) holder.getView(R.id.manjtext);
		// The text is set even when the block is hidden below; only the visibility depends on the
		// value.
		shopdis.setText(bean.getFull_discount());

		LinearLayout newuser = (LinearLayout) holder.getView(R.id.shoujilay);
		TextView newuserdis = (TextView) holder.getView(R.id.shoujtext);
		newuserdis.setText(bean.getFirst_discount());

		// 判断和隐藏
		try {
			// A discount counts as absent when it is null, empty or the literal string "null", and
			// each check stops at the first case that matches.
			if (bean.getFull_discount() == null
					|| bean.getFull_discount().equals("")
					|| bean.getFull_discount().equals("null")) {
				manjian.setVisibility(View.GONE);
			} else {
				manjian.setVisibility(View.VISIBLE);
			}
			if (bean.getFirst_discount() == null
					|| bean.getFirst_discount().equals("")
					|| bean.getFirst_discount().equals("null")) {
				newuser.setVisibility(View.GONE);
			} else {
				newuser.setVisibility(View.VISIBLE);
			}

			// The divider hides only when both discounts are absent. For example, a full discount
			// with text and a first discount of "null" keeps it visible.
			if ((bean.getFull_discount() == null
					|| bean.getFull_discount().equals("") || bean
					.getFull_discount().equals("null"))
					&& (bean.getFirst_discount() == null || bean
							.getFirst_discount().equals("") || bean
							.getFirst_discount().equals("null"))) {
				lines.setVisibility(View.GONE);
			} else {
				lines.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 营业或休息中
		TextView food_status = (TextView) holder.getView(R.id.food_status);
		food_status.setText(bean.getStatus());

		// Only the two known status texts set a background, so any other text leaves whatever
		// background the recycled row or the layout already had. getStatus must not return null
		// here.
		if (bean.getStatus().equals("营业中")) {
			food_status.setBackgroundResource(R.drawable.food_yingye_bg);
		} else if (bean.getStatus().equals("休息中")) {
			food_status.setBackgroundResource(R.drawable.food_yingye_bg1);
		}

		ImageView id_images = (ImageView) holder.getView(R.id.food_img);
		// 放置图片
		imageLoader.displayImage(bean.getLogo(), id_images, options);
		// send 为 "0" 时显示配送标识，否则隐藏
		ImageView add_Cart_images = (ImageView) holder
				.getView(R.id.food_rrzs);
		// getSend must not return null for this check.
		if (bean.getSend().equals("0")) {

			add_Cart_images.setVisibility(View.VISIBLE);

		} else {
			add_Cart_images.setVisibility(View.GONE);
		}
		// 点击列表时跳转
		item_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(mContext,
						FoodShopToFoodActivity.class);
				intent.putExtra("titlename", bean.getSite_name());
				intent.putExtra("siteid", bean.getSite_id());

				mContext.startActivity(intent);
			}

		});
	}
}
