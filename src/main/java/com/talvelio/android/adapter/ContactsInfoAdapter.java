/*
 * Backs an expandable list where each group is a shop (SpeedShopView) and its one child row is a
 * grid of that shop's foods. getGroupView shows the shop name, and a tap on the header opens
 * FoodShopToFoodActivity with the site id. getChildView fills a GridView through the inner
 * Simpleadapter, and a tapped cell opens ShoppingDetailsActivity with that food's name, fid and
 * the shared Const.ZONEID. The group list is held by reference and read on each call, so the views
 * and the click handlers see its current contents.
 */
package com.talvelio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.talvelio.android.R;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.data.SpeedShopView;
import com.talvelio.android.start.FoodShopToFoodActivity;
import com.talvelio.android.start.ShoppingDetailsActivity;
import com.talvelio.android.view.ImageLoaderPicture;

import java.util.List;

public class ContactsInfoAdapter extends BaseExpandableListAdapter {
	LayoutInflater inflater;
	Context mContext;
	List<SpeedShopView> group;
	ImageLoader imageLoader;

	public ContactsInfoAdapter(Context context, List<SpeedShopView> group,
			ImageLoader imageLoader) {
		super();
		this.mContext = context;
		this.group = group;
		inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return group.get(groupPosition).getFoods().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has one child row that holds the whole grid, whatever its food count, so a
		// shop with no foods still gets an empty grid row.
		return 1;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			// With a null parent, the layout_ attributes on the inflated root are not applied.
			view = inflater.inflate(R.layout.start_child_gridview, null);
		}
		GridView gridview = (GridView) view.findViewById(R.id.gridview);
		// A new Simpleadapter is built on every bind, even for a recycled view, so the grid always
		// shows this group's current foods.
		gridview.setAdapter(new Simpleadapter(mContext, group.get(groupPosition)
				.getFoods(), R.layout.start_childs, groupPosition));
		// The listener captures groupPosition, which is why it is final, and reads the list again
		// at click time. arg2 is the tapped cell's position in the grid, so the third cell reads
		// index 2 of getFoods().
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent intent = new Intent(mContext,
						ShoppingDetailsActivity.class);
				intent.putExtra("titlename", group
						.get(groupPosition).getFoods().get(arg2).getName());
				intent.putExtra("fid", group
						.get(groupPosition).getFoods().get(arg2).getFid());
				intent.putExtra("zoneid", Const.ZONEID);
				mContext.startActivity(intent);
			}

		});
		return view;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		HolderView holder = null;
		View view = convertView;
		// A new row gets a HolderView stored as its tag, so a recycled row skips the findViewById
		// calls. The tag must hold a HolderView whenever convertView is non-null.
		if (view == null) {
			holder = new HolderView();
			view = inflater.inflate(R.layout.start_groups, null);
			holder.grouptext = (TextView) view.findViewById(R.id.groupto);
			holder.id_layout = (RelativeLayout) view
					.findViewById(R.id.id_layout);
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}
		holder.grouptext.setText(group.get(groupPosition).getSitename());
		// The listener is replaced on each bind, so a recycled header opens the shop it now shows
		// and not the one it showed before.
		holder.id_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						FoodShopToFoodActivity.class);
				intent.putExtra("titlename",
						group.get(groupPosition).getSitename());
				intent.putExtra("siteid", group.get(groupPosition).getSiteid());
				mContext.startActivity(intent);
			}

		});
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids here are only positions, so false tells the list it cannot rely on an id following
		// the same item across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class HolderView {
		TextView grouptext;
		RelativeLayout id_layout;
	}

	class Simpleadapter extends CommonAdapter<ShopToFoodView> {
		int groupPosition;

		public Simpleadapter(Context context, List<ShopToFoodView> datas,
				int layoutId, int groupPosition) {
			super(context, datas, layoutId);
			this.groupPosition = groupPosition;
		}

		@Override
		public void convert(ViewHolders holder, ShopToFoodView t) {
			TextView name = (TextView) holder.getView(R.id.childto);
			name.setText(t.getName().toString());
			TextView price = (TextView) holder.getView(R.id.id_price);
			String prices = t.getPrice();
			String mar_price = t.getMarket_price();
			// The price string is shown as received after the yuan sign; the market price is used
			// only in the comparison below.
			price.setText("￥" + prices);
			ImageView images = (ImageView) holder.getView(R.id.id_images);
			// Each cell gets its options from a new ImageLoaderPicture, and the
			// SimpleImageLoadingListener adds no behaviour of its own.
			imageLoader.displayImage(t.getDefault_image().toString(), images,
					new ImageLoaderPicture(mContext).getOptions(),
					new SimpleImageLoadingListener());

			ImageView id_cx_images = (ImageView) holder
					.getView(R.id.id_cx_images);
			// Both strings must parse as floats, such as "8.50". Float.parseFloat throws
			// NumberFormatException on text such as "" and NullPointerException on null.
			float int_price = Float.parseFloat(prices);
			float int_mak_price = Float.parseFloat(mar_price);
			// The promotion image shows when the price is below the market price, e.g. 8.5 against
			// 10. Equal or higher prices hide it.
			if (int_price < int_mak_price) {
				id_cx_images.setVisibility(View.VISIBLE);
			} else {
				id_cx_images.setVisibility(View.GONE);
			}

		}

	}
}
