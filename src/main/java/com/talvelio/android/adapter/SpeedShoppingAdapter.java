/*
 * Binds one product per row with name, price, a discount badge, the image and a cart button, plus
 * a spike-sale marker. Items whose is_miao is "1" show the marker and open the spike detail screen
 * when their image area is tapped; all other items open the normal detail screen. Whether
 * non-spike rows reserve room for the marker is decided once, from the first item of the list
 * passed to the constructor. The cart button reports id and price to the AddFoodToCart listener,
 * which must be installed with SetAddFoodToCart, or opens login when Const.UID is empty.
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
import com.talvelio.android.start.activity.SpikeDetailActivity;

import java.util.List;

public class SpeedShoppingAdapter extends CommonAdapter<ShopToFoodView> {

	int details;
	DisplayImageOptions options;
	ImageLoader imageLoader;

	public SpeedShoppingAdapter(Context context, int detail,
			List<ShopToFoodView> datas, int layoutId,
			DisplayImageOptions options, ImageLoader imageLoader) {
		super(context, datas, layoutId);
		details = detail;
		this.options = options;
		this.imageLoader = imageLoader;
		// Only the first element's flag is read, so it decides the marker layout for every row; a
		// null or empty list leaves it false.
		if (datas != null && datas.size() > 0) {
			hasmiaos = datas.get(0).isHasmiaos();
		}
	}

	/**
	 * Although it is declared after the constructor, this initializer runs before the constructor
	 * body, so the value assigned there is not overwritten.
	 */
	private boolean hasmiaos = false;

	@Override
	public void convert(ViewHolders holder, final ShopToFoodView bean) {
		TextView chidd = holder.getView(R.id.childto);
		chidd.setText(bean.getName());

		TextView price = holder.getView(R.id.id_price);
		price.setText("￥" + bean.getPrice());

		RelativeLayout view = holder.getView(R.id.item_layout);
		RelativeLayout images = holder.getView(R.id.images);
		String prices = bean.getPrice();
		String mar_price = bean.getMarket_price();
		ImageView id_cx_images = holder.getView(R.id.id_cx_images);
		// Hiding the badge first means it becomes visible only when both prices parse and the
		// price is lower, e.g. "5" against "6"; missing or "null" prices leave it hidden.
		id_cx_images.setVisibility(View.GONE);
		if (prices != null&&mar_price != null) {
			if (!prices.equals("")&&!mar_price.equals("")) {
				if (!prices.equals("null")&&!mar_price.equals("null")) {
					float int_price = Float.parseFloat(prices);
					float int_mak_price = Float.parseFloat(mar_price);
					if (int_price < int_mak_price) {
						id_cx_images.setVisibility(View.VISIBLE);
					}
					
				}	
			}
		}

		final TextView ismiaosid = holder.getView(R.id.ismiaosid);
		final	String ismiao = bean.getIs_miao();

		// There are three states. Spike items show the marker. When hasmiaos is set, other rows
		// keep the marker's space as INVISIBLE so the rows line up. Otherwise the marker is GONE
		// and takes no space.
		if (ismiao != null && ismiao.equals("1")) {

			ismiaosid.setVisibility(View.VISIBLE);

		} else if (hasmiaos) {

			ismiaosid.setVisibility(View.INVISIBLE);
		} else {

			ismiaosid.setVisibility(View.GONE);
		}

		ImageView id_images = holder.getView(R.id.id_images);
		
		imageLoader.displayImage(bean.getDefault_image(), id_images,
				options);
		
		ImageView add_Cart_images = holder.getView(R.id.id_addcart_image);
		add_Cart_images.setVisibility(View.VISIBLE);
		// Sold out is tested before a closed shop; the last branch covers all remaining items.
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
				// Taps on sold-out or closed items do nothing; all other items send fid and the
				// price parsed to a float.
				if (bean.getStock().equals("0")||bean.getShopstatus().equals("0")) {
					
				}else{
					// 添加购物车，对外界的接口
					if (Const.UID.length() > 0) {
						mAddFoodToCart.GetAddFoodToCart(bean.getFid(),
								Float.parseFloat(bean.getPrice()));
					} else {
						Intent intent = new Intent(mContext,
								LoginActivity_.class);
						mContext.startActivity(intent);
					}
				}
				
				

			}

		});
		// Only the image area opens details; ismiao is captured as final, so the handler sees this
		// row's value.
		images.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent ;
				if (ismiao != null && ismiao.equals("1")) {
					intent=new Intent(mContext,SpikeDetailActivity.class);
					// Const.SPIKETOSALE is reset to 0 each time the spike detail screen is opened
					// from here.
					Const.SPIKETOSALE = 0;
				}else {
					intent=	new Intent(mContext,DrinkDetailActivity.class);
				}
				intent.putExtra("titlename", bean.getName());
				intent.putExtra("fid", bean.getFid());
				intent.putExtra("zoneid", Const.ZONEID);
				mContext.startActivity(intent);		
			}
		});

	}

	// ====================== 添加购物车
	public interface AddFoodToCart {
		void GetAddFoodToCart(String fid, float price);
	}

	AddFoodToCart mAddFoodToCart;

	public void SetAddFoodToCart(AddFoodToCart mcart) {
		this.mAddFoodToCart = mcart;
	}

}
