/*
 * Hosts the order list screen. It hides the back arrow, sets the title, and shows an
 * OrderStateFragment in layout_content, reusing one the child manager already holds or adding a
 * new one. Each radio button replaces that child with a fresh OrderStateFragment whose state code
 * is set before the transaction. Const.INTOSTART is reset to 0 on creation.
 */
package com.talvelio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvelio.android.R;
import com.talvelio.android.common.Const;
import com.talvelio.android.order.OrderStateFragment;

public class OrderFragment extends Fragment{

	private RadioGroup radioGroup;
	private FragmentTransaction fragmentTrans;
	private OrderStateFragment fragment;
	private ImageView top_back;
	private TextView title_name;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Const.INTOSTART = 0;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order, null);
		top_back = (ImageView) view.findViewById(R.id.top_back);
		top_back.setVisibility(View.GONE);
		title_name = (TextView)view.findViewById(R.id.title_name);
		title_name.setText("我的订单");
		radioGroup = (RadioGroup) view.findViewById(R.id.tab_radio);
		fragmentTrans = getChildFragmentManager().beginTransaction();
		// After recreation the child fragment manager may already hold a child in this container.
		// Looking it up first avoids adding a second one.
		if(fragment==null) fragment = (OrderStateFragment) getChildFragmentManager().findFragmentById(R.id.layout_content);
		if(fragment==null) {
			fragment = new OrderStateFragment();
			fragmentTrans.add(R.id.layout_content, fragment).commit();
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// The radio ids map as follows: radio_all to "-1", radio_nopay to "0", radio_payed
				// to "1" and radio_quit to "2". setState is called before commit, so the new child
				// holds its code before it attaches. Other ids leave the current child in place.
				switch (checkedId){
				case R.id.radio_all:
					fragment = new OrderStateFragment();
					fragment.setState("-1");
					getChildFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
					break;
				case R.id.radio_nopay:
					fragment = new OrderStateFragment();
					fragment.setState("0");
					getChildFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
					break;
				case R.id.radio_payed:
					fragment = new OrderStateFragment();
					fragment.setState("1");
					getChildFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
					break;
				case R.id.radio_quit:
					fragment = new OrderStateFragment();
					fragment.setState("2");
					getChildFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
					break;
				}
			}
		});
		return view;
	}
}
