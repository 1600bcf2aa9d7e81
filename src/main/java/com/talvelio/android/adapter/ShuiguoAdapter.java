/*
 * Binds one fruit product per row as a card. The card shows the name, the tip text, the price, a
 * struck-through market price, an image whose height is half the screen width, and a submit
 * button. The button's background and label, and a status marker, reflect stock and shop status.
 * The button sends the product id and price to the AddFoodToCart listener for signed-in users, or
 * opens login otherwise, and the row opens the fruit detail screen with the name, id and zone.
 * SetAddFoodToCart must be called before an available item's button is tapped.
 */
package com.talvelio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvelio.android.R;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.myself.LoginActivity_;
import com.talvelio.android.start.FruitDetailsActivity;

import java.util.List;

public class ShuiguoAdapter extends CommonAdapter<ShopToFoodView> {
	DisplayImageOptions options;
	ImageLoader imageLoader;

    public ShuiguoAdapter(Context context, List<ShopToFoodView> datas,
                          int layoutId, DisplayImageOptions options, ImageLoader imageLoader) {
        super(context, datas, layoutId);
        this.options = options;
        this.imageLoader = imageLoader;
    }

	@Override
	public void convert(ViewHolders holder, final ShopToFoodView bean) {

		ImageView shuiguo_img = holder.getView(R.id.shuiguo_img);
		TextView shuiguo_status = holder.getView(R.id.shuiguo_status);
		Button submit = holder.getView(R.id.submit);
		LinearLayout item_layout = holder.getView(R.id.item_layout1);

		TextView name = holder.getView(R.id.shuiguo_name);
		name.setText(bean.getName());

		TextView content = holder.getView(R.id.shuiguo_content);
		content.setText(bean.getTip());

		// 外卖商品价格
		TextView ms_price = holder.getView(R.id.ms_price);
		ms_price.setText(bean.getPrice());

		// 市场价

		TextView market_price = holder.getView(R.id.ms_price1);
		market_price.setText("市场价 ￥" + bean.getMarket_price());
		// Adding STRIKE_THRU_TEXT_FLAG to the paint flags draws a line through the market price.
		market_price.getPaint().setFlags(market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// Only the height is forced, to half of Const.screenWidth; on a 1080-pixel-wide screen the
		// image area is 540 pixels tall, and the width still comes from the layout.
		ViewGroup.LayoutParams ps = shuiguo_img.getLayoutParams();
		ps.height = Const.screenWidth / 2;
		shuiguo_img.setLayoutParams(ps);
		
		imageLoader.displayImage(bean.getFrist_img(),
				shuiguo_img, options);

		// Branch order sets precedence: sold out beats a closed shop, and then the parsed stock
		// separates low stock from normal stock. Example: stock "3" with an open shop gives 3 <
		// 10, so the status marker shows, while stock "12" hides it. Once stock is not "0" it must
		// be an integer string, because Integer.parseInt is applied to it.
		if (bean.getStock().equals("0")) {
            shuiguo_status.setVisibility(View.INVISIBLE);
            submit.setBackgroundResource(R.drawable.sg_bjy);
            // The sold-out label; the closed-shop branch below uses the same background with its
            // own shop-resting label.
            submit.setText("卖光了");
		} else if (bean.getShopstatus().equals("0")) {
            submit.setBackgroundResource(R.drawable.sg_bjy);
            submit.setText("店铺休息");
            shuiguo_status.setVisibility(View.INVISIBLE);
		} else if (!bean.getStock().equals("0")
				&& (Integer.parseInt(bean.getStock()) < 10)
				&& !bean.getShopstatus().equals("0")) {
            submit.setBackgroundResource(R.drawable.sg_j);
            // The text is cleared because the sold-out and closed branches put a label on this
            // same button.
            submit.setText("");
            shuiguo_status.setVisibility(View.VISIBLE);
		} else if (!bean.getStock().equals("0")
				&& (Integer.parseInt(bean.getStock()) >= 10)
				&& !bean.getShopstatus().equals("0")) {
            submit.setBackgroundResource(R.drawable.sg_j);
            submit.setText("");
            shuiguo_status.setVisibility(View.INVISIBLE);
		}

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Taps on sold-out or closed items do nothing.
				if (bean.getStock().equals("0") || bean.getShopstatus().equals("0")) {

				} else {
					// 添加购物车，对外界的接口
					if (Const.UID.length() > 0) {
						// fid and the price parsed to a float go to the listener; when Const.UID
						// is empty, the login screen opens instead.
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

		item_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						FruitDetailsActivity.class);
				intent.putExtra("titlename", bean.getName());
				intent.putExtra("fid", bean.getFid());
				intent.putExtra("zoneid", Const.ZONEID);
				mContext.startActivity(intent);

			}
		});

	}

	// ====================== interface
	public interface AddFoodToCart {
		void GetAddFoodToCart(String fid, float price);
	}

	/**
	 * Set via SetAddFoodToCart and read only by the submit handler.
	 */
	AddFoodToCart mAddFoodToCart;

	public void SetAddFoodToCart(AddFoodToCart mcart) {
		this.mAddFoodToCart = mcart;
	}

}
