/*
 * Shows flash-sale shops as an expandable list. Each group row is one SpeedShopView showing its
 * site name, and under it sits a single child row that holds a nested ListView of that shop's
 * foods. getChildView builds a Simpleadapter for the nested list and passes it the group position,
 * so each food row can read its shop's site name and id from the shared group list. Tapping a
 * group header opens FoodShopToFoodActivity for the shop. Tapping a food row or its button opens
 * the same activity and also passes that food's id.
 */
package com.talvelio.android.start.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvelio.android.R;
import com.talvelio.android.adapter.CommonAdapter;
import com.talvelio.android.adapter.ViewHolders;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.data.SpeedShopView;
import com.talvelio.android.start.FoodShopToFoodActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") public class MiaoshaInfoAdapter extends BaseExpandableListAdapter
{
    /**
     * Shops backing the groups, held by reference. They are read by groupPosition when a row is
     * bound and again when a click fires, both here and in every Simpleadapter.
     */
    List<SpeedShopView> group;
    Context mContext;
    LayoutInflater inflater;
    public List<String> list = new ArrayList<String>();

    public MiaoshaInfoAdapter(Context mContext,List<SpeedShopView> group) {
        super();
        this.mContext=mContext;
        this.group=group;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, childPosition 0 yields the group's first food rather than the
        // whole list the child row shows.
        return group.get(groupPosition).getFoods().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Position-based ids are acceptable because hasStableIds returns false.
        return childPosition;
    }

    // Each group has a single child that holds the list of all its foods
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if(convertView==null){
            // Inflated without a parent, so layout attributes on the layout's root are not
            // applied. A recycled child view is reused as is.
            convertView=inflater.inflate(R.layout.miaosha_child_gridview, null);
        }
        ListView gridview=(ListView)convertView.findViewById(R.id.ms_listview);
        // setDividerHeight takes pixels, so the gap is 50 px whatever the screen density.
        gridview.setDividerHeight(50);
        // A fresh Simpleadapter is built on every bind, so a recycled child view always lists the
        // foods of the group it is now bound to.
        gridview.setAdapter(new Simpleadapter(mContext,group.get(groupPosition).getFoods(), R.layout.miaosha_childs, groupPosition));
        return convertView;
    }

    /**
     * Row adapter for one shop's foods. It keeps the group position so its click handlers can look
     * up the shop's name and id in the outer group list.
     */
    class Simpleadapter extends CommonAdapter<ShopToFoodView> {
        List<ShopToFoodView> mdatas;
        int groupPosition;
        public Simpleadapter(Context context, List<ShopToFoodView> list,
                     int layoutId, int groupPosition) {
            super(context, list, layoutId);
            this.groupPosition = groupPosition;
            mDatas = list;
        }

        @Override
        public void convert(ViewHolders holder, final ShopToFoodView tFoodView) {
            TextView name = holder.getView(R.id.ms_name);
            TextView price = holder.getView(R.id.ms_price);
            TextView markeprice = holder.getView(R.id.ms_price1);
            ImageView images = holder.getView(R.id.ms_img1);
            Button submit = holder.getView(R.id.ms_submit);

            LinearLayout item_layout = holder.getView(R.id.item_layout);

            name.setText(tFoodView.getName().toString());
            price.setText("￥" + tFoodView.getPrice());
            markeprice.setText("￥" + tFoodView.getMarket_price());
            // OR-ing in the strike-through flag keeps the paint's other flags, so the market price
            // is shown crossed out next to the sale price.
            markeprice.getPaint().setFlags(markeprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The same drawable is shown while the image loads and again if loading fails.
            Glide.with(mContext).load(tFoodView.getDefault_image().toString()).placeholder(R.drawable.shopname1)
                    .error(R.drawable.shopname1).crossFade().into(images);

            // Stock is compared as text. Exactly "0" gives the sold-out label with the ms_submit1
            // background, and any other value leaves the button in its active ms_submit style.
            if(tFoodView.getStock().equals("0")){
                submit.setText("抢完啦");
                submit.setBackgroundResource(R.drawable.ms_submit1);
            }else{
                // A start time other than "00:00:00" is written on the button as is. "00:00:00"
                // gives the buy-now label instead.
                if(!tFoodView.getmStartdate().equals("00:00:00")){
                    submit.setText(tFoodView.getmStartdate());
                    submit.setBackgroundResource(R.drawable.ms_submit);
                } else {
                    submit.setText("马上抢 >");
                    submit.setBackgroundResource(R.drawable.ms_submit);
                }
            }
            // The button and the whole row start the same screen with identical extras, so either
            // tap opens the shop with this food passed as firstfid.
            submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FoodShopToFoodActivity.class);
                    intent.putExtra("titlename",group.get(groupPosition).getSitename());
                    intent.putExtra("siteid", group.get(groupPosition).getSiteid());
                    intent.putExtra("firstfid", tFoodView.getFid());
                    mContext.startActivity(intent);
                }
            });
            item_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FoodShopToFoodActivity.class);
                    intent.putExtra("titlename",group.get(groupPosition).getSitename());
                    intent.putExtra("siteid", group.get(groupPosition).getSiteid());
                    intent.putExtra("firstfid", tFoodView.getFid());
                    mContext.startActivity(intent);
                }
            });
        }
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // HolderView keeps the found views in the row's tag, so a recycled header skips
        // findViewById.
        final HolderView holder;
        if (convertView == null) {
            holder = new HolderView();
            convertView = inflater.inflate(R.layout.start_groups, null);
            holder.grouptext = (TextView) convertView.findViewById(R.id.groupto);
            holder.id_layout = (RelativeLayout) convertView.findViewById(R.id.id_layout);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        holder.grouptext.setText(group.get(groupPosition).getSitename());
        // The listener is set again on each bind so it captures the current groupPosition, not the
        // one the recycled view was first built for.
        holder.id_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,FoodShopToFoodActivity.class);
                intent.putExtra("titlename",group.get(groupPosition).getSitename());
                intent.putExtra("siteid",group.get(groupPosition).getSiteid());
                // Unlike the food rows, no firstfid extra is added, so the activity opens on the
                // shop alone.
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    public class HolderView{
        TextView grouptext;
        RelativeLayout id_layout;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected.
        return true;
    }


}
