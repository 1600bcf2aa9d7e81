/*
 * Lets the user pick a purchase address by typing into a search box: each non-blank edit sends an
 * AMap input-tips query limited to one fixed city, and the results fill the list. Tapping a tip
 * that has coordinates stores it in seltip and starts getshopAsyncTask. Its result goes to
 * mHandler as message 18 or 19. Both handler paths can copy seltip into Const.gbuytip, save it
 * through AccountDB and close the screen.
 */
package com.talvelio.android.myself;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.AccountDB;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.order.AMapUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.myaddress_addkeylay)
public class SygBuyAddrKeyActivity extends BaseActivity implements View.OnClickListener,
	TextWatcher, Inputtips.InputtipsListener {

	@ViewById TextView title_name;
	@ViewById ImageView top_back;

	private SharedPreferences sp;
	private AccountDB accountDB;
	/**
	 * Created in onCreate, before the AndroidAnnotations view setup, so it already exists when a
	 * tap can start the async task that posts to it.
	 */
	private Handler mHandler;
	@ViewById EditText id_search_edit;
	@ViewById ImageView id_search_search,ivDeleteText;
	@ViewById Button id_search_button;
	private MykeyAdapter mKeyAdapter;
	@ViewById ListView listView;
	/**
	 * Last tapped tip; the handler reads it after the task completes, so it must be set before the
	 * task starts.
	 */
	private Tip seltip;

	@AfterViews
	void initViews()
	{
		title_name.setText("选择购买地址");
		id_search_edit.setHint("请输入购买地址");
		mKeyAdapter = new MykeyAdapter(this);
		listView.setAdapter(mKeyAdapter);
		// The list is set after setAdapter; getCount treats a null list as empty, so this order is
		// harmless.
		mKeyAdapter.arrayList=new ArrayList<Tip>();
		accountDB =new AccountDB(this);
		searchInit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 18:
						closeProgressDialog();
						PhpJsonBean phpjsons =(PhpJsonBean)msg.obj;
						// Message 18 saves and finishes only when the status is "1"; otherwise the
						// screen stays open and nothing is saved.
						if(phpjsons!=null&&phpjsons.getStatus().equals("1"))
						{
							if(seltip!=null)
							{
								Const.gbuytip=seltip;
								accountDB.insert(seltip.getName(),seltip.getAddress(),
										seltip.getPoint().getLatitude()+"",seltip.getPoint().getLongitude()+"");
							}
							finish();
						}
						break;
					case 19:
						closeProgressDialog();
						PhpJsonBean phpjson =(PhpJsonBean)msg.obj;
						// Message 19 shows the server message only for a non-"1" status, then
						// saves the tip and finishes in every case, including a null bean.
						if(phpjson!=null&&!phpjson.getStatus().equals("1"))
						{
							Common.DisplayToast(SygBuyAddrKeyActivity.this,phpjson.getMessage(),Toast.LENGTH_LONG);
						}
						if(seltip!=null)
						{
							Const.gbuytip=seltip;
							accountDB.insert(seltip.getName(),seltip.getAddress(),
									seltip.getPoint().getLatitude()+"",seltip.getPoint().getLongitude()+"");
						}
						finish();
						break;
				default:
					break;
				}
			}
		};
	}

	@Click(R.id.top_back)
	void backClick()
	{
		finish();
	}

	private void searchInit() {

		id_search_search.setOnClickListener(this);
		id_search_button.setOnClickListener(this);
		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				id_search_edit.setText("");
			}
		});
		id_search_edit.addTextChangedListener(this);
		id_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean ret = false;
				// Action id 3 is the IME search action; returning true consumes it, so only the
				// keyboard is hidden.
				if (actionId == 3) {
					ret = true;
					hideJpan();
				}
				return ret;
			}
		});
	}

	private void hideJpan() {
		// getCurrentFocus can be null; the exception is swallowed, so the keyboard simply stays
		// visible.
		try{
			InputMethodManager imm = (InputMethodManager) id_search_edit.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}catch(Exception ex){};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_search_search:
			hideJpan();
			break;
		case R.id.id_search_button:
			hideJpan();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(accountDB!=null)
		{
			accountDB.close();
		}
	}

	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode) {
		// Only result code 1000 replaces the list; any other code leaves the previous tips on
		// screen.
		if (rCode == 1000) {
			mKeyAdapter.arrayList=tipList;
			mKeyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String newText = s.toString().trim();
		// Blank or whitespace-only text sends no query, so the old tips remain listed after
		// clearing the box.
		if (!AMapUtil.IsEmptyOrNullString(newText)) {
			InputtipsQuery inputquery = new InputtipsQuery(newText, "襄阳");
			inputquery.setCityLimit(true);
			// Each keystroke builds a new Inputtips request, and replies arrive in onGetInputtips
			// in whatever order they return.
			Inputtips inputTips = new Inputtips(SygBuyAddrKeyActivity.this, inputquery);
			inputTips.setInputtipsListener(SygBuyAddrKeyActivity.this);
			inputTips.requestInputtipsAsyn();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Hides the clear icon and the search button whenever the box is empty, for example after
		// the clear icon sets the text to "".
		if (s.length() == 0) {
			ivDeleteText.setVisibility(View.GONE);
			id_search_button.setVisibility(View.GONE);
		} else {
			ivDeleteText.setVisibility(View.VISIBLE);
			id_search_button.setVisibility(View.VISIBLE);
		}
	}

	static class ViewHolder {
		TextView item_name;
		TextView  item_distance;
		TextView  item_address;
	}

	public class MykeyAdapter extends BaseAdapter
	{
		private Context context;
		/**
		 * Replaced wholesale by onGetInputtips rather than copied into.
		 */
		public List<Tip> arrayList;

		public MykeyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return (arrayList != null) ? arrayList.size() : 0;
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
		public View getView(final int position,  View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_listview, null);
				holder.item_name=(TextView)convertView.findViewById(R.id.item_name);
				holder.item_distance=(TextView)convertView.findViewById(R.id.item_distance);
				holder.item_address=(TextView)convertView.findViewById(R.id.item_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String address = arrayList.get(position).getAddress();
			holder.item_name.setText(arrayList.get(position).getName());
			holder.item_address.setText(address);

			// The listener is set again on every bind, so a recycled row always acts on its
			// current position, not the one it was first inflated for.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tips without a point are ignored, which keeps the coordinate reads here and
					// in the handler's insert from failing.
					if(arrayList.get(position).getPoint()==null) return;
					seltip=arrayList.get(position);
					String lat=arrayList.get(position).getPoint().getLatitude()+"";
					String lng=arrayList.get(position).getPoint().getLongitude()+"";
					// Only the first argument is read by doInBackground; lat and lng are passed
					// along but unused there.
					new getshopAsyncTask().execute("seladdr",lat,lng,"");
				}
			});
			return convertView;
		}
	}

	class getshopAsyncTask extends AsyncTask<String, String, String> {
		private PhpJsonBean	phpjson;
		@Override
		protected String doInBackground(String... params) {
			String res = "";
			// Any first argument other than "seladdr" returns "", and onPostExecute then posts no
			// message.
			if(params[0].equals("seladdr"))
			{
				if(phpjson!=null&&phpjson.getStatus().equals("1"))
				{
					res = "seladdrok";
				}else
				{
					res = "selerror";
				}
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread and forwards the outcome to mHandler: "selerror" becomes
			// message 19 and "seladdrok" becomes 18. Both carry this task's bean, which can be
			// null.
			if(result.equals("selerror"))
			{
				Message msg = Message.obtain();
				msg.what = 19;
				msg.obj = phpjson;
				mHandler.sendMessage(msg);
			}else if(result.equals("seladdrok"))
			{
				Message msg = Message.obtain();
				msg.what = 18;
				msg.obj = phpjson;
				mHandler.sendMessage(msg);
			}
		}
	}

}
