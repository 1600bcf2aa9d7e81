/*
 * Runs an address search screen on the AMap input-tips service. initViews seeds the adapter list
 * from the intent. Each text change then starts an asynchronous tips request, and its callback
 * swaps in the new list. A valid row tap finishes the screen. The adapter's arrayList is the one
 * state shared by setup, the callback and row clicks, and after setup it is replaced, not edited.
 */
package com.talvelio.android.myself;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Const;
import com.talvelio.android.order.AMapUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Picks a delivery address by keyword: starts with the nearby POIs that AddaddressPoiActivity
 * passes as "poilist", lists place suggestions for the typed text, and a tap stores the choice
 * in Const.maptip (read by AddaddressActivity) and closes this screen.
 */
@EActivity(R.layout.myaddress_addkeylay)
public class AddaddressKeyActivity extends BaseActivity implements TextWatcher,
	Inputtips.InputtipsListener {

	@ViewById ImageView top_back;
	@ViewById TextView title_name;
	@ViewById EditText id_search_edit;
	@ViewById ImageView id_search_search,ivDeleteText;
	@ViewById Button id_search_button;
	@ViewById ListView listView;
	private MykeyAdapter mKeyAdapter;

	@AfterViews
	void initViews() {
		title_name.setText("选择收货地址");
		id_search_edit.setHint(" 小区 | 写字楼| 学校");
		mKeyAdapter = new MykeyAdapter(this);
		mKeyAdapter.arrayList = new ArrayList<Tip>();
		// The unchecked cast leaves lists null when the extra is missing, and the loop guard then
		// seeds nothing.
		ArrayList<PoiItem> lists = (ArrayList<PoiItem>) getIntent().getSerializableExtra("poilist");
		// The first ten nearby places are shown until a keyword is typed.
		for (int i = 0; lists != null && i < lists.size() && i < 10; i++) {
			Tip tip = new Tip();
			tip.setName(lists.get(i).getTitle());
			tip.setAddress(lists.get(i).getSnippet());
			// Copying the point matters because row clicks ignore tips with no point, so a seeded
			// entry whose PoiItem lacks a LatLonPoint cannot be chosen.
			tip.setPostion(lists.get(i).getLatLonPoint());
			mKeyAdapter.arrayList.add(tip);
		}
		listView.setAdapter(mKeyAdapter);
		// Clearing the text runs the watcher with empty input: no request is sent and the buttons
		// hide, but the list keeps its last rows.
		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				id_search_edit.setText("");
			}
		});
		id_search_edit.addTextChangedListener(this);
	}

	@Click(R.id.top_back)
	void backClick() {
		finish();
	}

	/**
	 * Neither control starts a search, since a request already follows every keystroke; they only
	 * hide the keyboard, and a null focus view throws inside the try and is ignored.
	 */
	@Click({R.id.id_search_search, R.id.id_search_button})
	void hideJpan() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode) {
		// Only rCode 1000 replaces the rows; any other code keeps the list already shown.
		if (rCode == 1000) {
			mKeyAdapter.arrayList = tipList;
			mKeyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimming means that text made only of spaces sends no request: "  " becomes "" and the
		// list stays as it was.
		String newText = s.toString().trim();
		if (!AMapUtil.IsEmptyOrNullString(newText)) {
			InputtipsQuery inputquery = new InputtipsQuery(newText, "襄阳");
			// setCityLimit(true) keeps suggestions inside the city passed to the query.
			inputquery.setCityLimit(true);
			Inputtips inputTips = new Inputtips(this, inputquery);
			inputTips.setInputtipsListener(this);
			inputTips.requestInputtipsAsyn();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This checks the untrimmed length, so typing only spaces shows the clear and search
		// controls even though no request went out.
		int vis = s.length() == 0 ? View.GONE : View.VISIBLE;
		ivDeleteText.setVisibility(vis);
		id_search_button.setVisibility(vis);
	}

	public class MykeyAdapter extends BaseAdapter {
		private Context context;
		public List<Tip> arrayList;

		public MykeyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return arrayList != null ? arrayList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_listview, null);
			}
			final Tip tip = arrayList.get(position);
			((TextView) convertView.findViewById(R.id.item_name)).setText(tip.getName());
			((TextView) convertView.findViewById(R.id.item_address)).setText(tip.getAddress());
			// The listener is set on every bind, so a recycled row always acts on the tip now at
			// its position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tip.getPoint() == null) {
						return;
					}
					// Const.maptip is static and outlives this activity, so each pick overwrites
					// the previous one.
					Const.maptip = tip;
					finish();
				}
			});
			return convertView;
		}
	}
}
