/*
 * Shows a list of JfCountData point records, one integral_jifen_item row each, with the type name,
 * rule text, credit and time. The caller assigns the public mylists field, and a null list gives
 * zero rows.
 */
package com.talvelio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvelio.android.R;
import com.talvelio.android.integralshop.data.JfCountData;

import java.util.ArrayList;

public class JifenAdapter extends BaseAdapter {
	private Context mContext;
	public ArrayList<JfCountData> mylists = null;

	public JifenAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mylists != null ? mylists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated, and recycled rows are rebound in place, so every field below
		// is set again on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.integral_jifen_item, parent, false);
		}

		TextView pjtype = BaseViewHolder.get(convertView, R.id.pjtype);// 评价类型
		TextView pjcontent = BaseViewHolder.get(convertView, R.id.pjcontent);// 评价积分规则
		TextView jifen = BaseViewHolder.get(convertView, R.id.jifen);// 积分
		TextView time = BaseViewHolder.get(convertView, R.id.time);// 时间

		// getView runs only for positions below getCount, which is non-zero only when mylists is
		// set.
		JfCountData data = mylists.get(position);
		pjtype.setText(data.getTypename());
		pjcontent.setText(data.getMark());
		// getCredit must return text; setText accepts a CharSequence, and a plain int would be
		// taken as a resource id.
		jifen.setText(data.getCredit());
		time.setText(data.getAddtime());

		return convertView;
	}
}
