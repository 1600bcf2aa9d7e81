/*
 * Binds one product per list row: name, price, a badge when the price is below the market price,
 * the product image, and a cart button whose icon reflects stock and shop status. Tapping the cart
 * button hands the product id and parsed price to the AddFoodToCart1 listener when Const.UID is
 * non-empty, and opens the login screen otherwise. Tapping the row opens the detail screen with
 * the name, the id and the current zone. SetAddFoodToCart1 must be called before an available
 * item's cart button is tapped, because the click path calls the listener directly.
 */
package com.talvelio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvelio.android.R;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.myself.LoginActivity_;
import com.talvelio.android.start.DrinkDetailActivity;

import java.util.List;

public class ShoppingMarkAdapter extends CommonAdapter<ShopToFoodView> {

	int details;
	private boolean hasmiaos = false;
	DisplayImageOptions options;
	ImageLoader imageLoader;

	public ShoppingMarkAdapter(Context context, int detail,
			List<ShopToFoodView> datas, int layoutId,
			DisplayImageOptions options, ImageLoader imageLoader) {
		super(context, datas, layoutId);
		details = detail;
		this.options = options;
		this.imageLoader = imageLoader;
		if (datas != null && datas.size() > 0) {

		}
	}


	@Override
	public void convert(ViewHolders holder, final ShopToFoodView bean) {
		TextView chidd = holder.getView(R.id.childto);
		chidd.setText(bean.getName());
		TextView price = holder.getView(R.id.id_price);
		price.setText("￥" + bean.getPrice());
		RelativeLayout item_layout = holder.getView(R.id.item_layout);

		// Both prices must be non-null, non-empty and not the literal text "null" before they are
		// parsed; otherwise the badge's visibility is left unchanged. Example: price "8.5" and
		// market price "10" give 8.5 < 10, so the badge shows, while equal prices hide it.
		String prices = bean.getPrice();
		String mar_price = bean.getMarket_price();
		if (prices != null&&mar_price != null) {
			if (!prices.equals("")&&!mar_price.equals("")) {
				if (!prices.equals("null")&&!mar_price.equals("null")) {
					ImageView id_cx_images = holder.getView(R.id.id_cx_images);
					float int_price = Float.parseFloat(prices);
					float int_mak_price = Float.parseFloat(mar_price);
					if (int_price < int_mak_price) {
						id_cx_images.setVisibility(View.VISIBLE);
					}else {
						id_cx_images.setVisibility(View.GONE);
					}

				}
			}
		}

		ImageView id_images = holder.getView(R.id.id_images);
		
		imageLoader.displayImage(bean.getDefault_image(),
				id_images, options);
		
		
		ImageView add_Cart_images = holder.getView(R.id.id_addcart_image);
		
		add_Cart_images.setVisibility(View.VISIBLE);
		// Stock "0" is tested first, so a sold-out item shows the first icon even when the shop is
		// also closed; the third branch covers every remaining case.
		if (bean.getStock().equals("0")) {
			add_Cart_images.setImageResource(R.drawable.wu);
		}else if (bean.getShopstatus().equals("0")) {
			add_Cart_images.setImageResource(R.drawable.xii);
		}else if (!bean.getStock().equals("0")&&!bean.getShopstatus().equals("0")) {
			add_Cart_images.setImageResource(R.drawable.shopping_add);
		}
	
		
		
		
		add_Cart_images.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Taps on sold-out or closed items do nothing, which matches the icon chosen
				// above.
				if (bean.getStock().equals("0")||bean.getShopstatus().equals("0")) {
				
				}else {
					// 添加购物车，对外界的接口
					if (Const.UID.length() > 0) {
						// A non-empty Const.UID counts as signed in; the price string is parsed
						// again here into the float the listener receives.
						mAddFoodToCart1.GetAddFoodToCart1(bean.getFid(),
								Float.parseFloat(bean.getPrice()));
					} else {
						Intent intent = new Intent(mContext,
								LoginActivity_.class);
						mContext.startActivity(intent);
					}
				}
				

			}

		});
		item_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						DrinkDetailActivity.class);
				intent.putExtra("titlename", bean.getName());
				intent.putExtra("fid", bean.getFid());
				intent.putExtra("zoneid", Const.ZONEID);
				mContext.startActivity(intent);

			}
		});

	}

	// ====================== 添加购物车
	public interface AddFoodToCart1 {
		void GetAddFoodToCart1(String fid, float price);
	}

	/**
	 * Set through SetAddFoodToCart1 and read only by the cart click handler.
	 */
	AddFoodToCart1 mAddFoodToCart1;

	public void SetAddFoodToCart1(AddFoodToCart1 mcart) {
		this.mAddFoodToCart1 = mcart;
	}

}
