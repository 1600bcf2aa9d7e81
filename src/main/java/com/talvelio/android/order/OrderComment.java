/*
 * Lets the user write and submit a review for an order. onCreate starts a background fetch of
 * preset comment phrases and builds a Handler. myAsyncTask runs each network call off the main
 * thread, turns the outcome into a message code and posts it to that Handler, which updates the
 * screen. The fetched phrases become a grid of toggles that add or remove their text in the
 * comment box. A radio group sets the righttime value sent with the review, and subpingj checks
 * the text and ratings before submitting; on a success status the screen returns RESULT_OK and
 * finishes.
 */
package com.talvelio.android.order;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.SygSendtag;
import com.talvelio.android.view.MyGridView;
import com.talvelio.frame.JsonProcessHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ordercomment)
public class OrderComment extends BaseActivity {
	@ViewById
	RatingBar ratingbar;
	@ViewById
	RatingBar spratingbar;
	@ViewById
	RatingBar kdratingbar;
	@ViewById
	EditText pingjmsg;
	@ViewById
	MyGridView type_gridview;

	@ViewById
	RadioGroup zsgroup;	
	@ViewById
	Button order_pingj;
	@ViewById
	ImageView top_back;
	@ViewById
	TextView title_name;
	private StringBuffer editvalue;
	private String orderid;
	private Handler mHandler;
	private Resources res;
	/**
	 * Starts at "1" and is replaced by the tag of whichever zsgroup button is checked; it is sent
	 * as the last argument of the add_comment call.
	 */
	private String righttime = "1";

	@AfterViews
	void initviews() {
		title_name.setText("添加评价");
		editvalue = new StringBuffer();
		zsgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
			    // Every radio button in zsgroup needs a tag, because the tag's text becomes
			    // righttime.
			    RadioButton checkbut = (RadioButton) findViewById(zsgroup.getCheckedRadioButtonId());
			     righttime = checkbut.getTag().toString();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res = getResources();
		orderid = getIntent().getStringExtra("orderid");
		// onPostExecute runs on the main thread only after onCreate returns, so mHandler is
		// already assigned when the result is posted.
		new myAsyncTask().execute("getcomentoption");
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes: 0 means the review request failed, 1 carries the review reply, 20 carries
				// the phrase options, and 21 means fetching the options failed, which only closes
				// the dialog.
				switch (msg.what) {
				case 0:
				     closeProgressDialog();
					Common.DisplayToast(OrderComment.this,
					"通信失败,请检查网络!", 2);
					break;
				case 1:
					 closeProgressDialog();
				      PhpJsonBean result = (PhpJsonBean) msg.obj;
				      Common.DisplayToast(OrderComment.this,
							result.getMessage(), 2);
					// Only status "1" counts as success: it sets the static isPingjok flag,
					// returns -1 (RESULT_OK) and closes the screen. Any other status only shows
					// the server message.
					if(result.getStatus().equals("1")){
						OrderStateFragment.isPingjok = true;
						setResult(-1, null);
						finish();
					}
					break;
				case 20:
					SygSendtag  data = (SygSendtag) msg.obj;
					if(data!=null){
				    	ArrayList<String> typelist = data.getItemtype();
				    	// A null or empty phrase list leaves the grid empty.
				    	if (typelist!=null&&typelist.size()>0) {
				    		getGridArea(typelist);
						}
				    }
					break;
				case 21:
					 closeProgressDialog();
				      
					break;	
				}
			}
		};
	}

	 /**
	  * Binds each phrase's "itemtext" value to the wuptype view of a grid cell, then toggles that
	  * phrase in the comment box when its cell is tapped.
	  */
	 public void getGridArea(final ArrayList  datalists) {
	    	final ArrayList<HashMap<String, String>>  areamaps = ItemList(datalists); 
	    	SimpleAdapter simpleAdapter = new SimpleAdapter(this,
	    			areamaps, R.layout.syg_typemsg_griditem,
					new String[] { "itemtext" },
					new int[] { R.id.wuptype });
	    	  type_gridview.setAdapter(simpleAdapter);
	    	  type_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int arg2, long arg3) {
					// Rebuilds the buffer from the current box text, so typing done by hand is
					// kept.
					editvalue = new StringBuffer(pingjmsg.getText());
					int count = arg0.getChildCount();
					for (int i = 0; i < count ; ++i) {
						if (i==arg2) {
								String selname = areamaps.get(arg2).get("itemtext");
								// A cell tag of "1" marks the phrase as selected. "" + tag turns
								// an untagged cell into "null", so cells never tapped count as
								// unselected.
								if (("" + arg0.getChildAt(i).getTag()).equals("1")) {
					            try {//去掉点评
					            	// Removes the phrase and its trailing space: in "Fast Good "
					            	// removing "Fast" deletes indexes 0 to 5, leaving "Good ". If
					            	// the user already erased the phrase, indexOf gives -1, delete
					            	// throws, and the error is ignored.
					            	int start = editvalue.indexOf(selname);
					            	editvalue.delete(start, selname.length() + start + 1);
								}catch (Exception e) {}
					            
					            	arg0.getChildAt(i).setBackgroundDrawable(res.getDrawable(R.drawable.syg_byradius));
					            	arg0.getChildAt(i).setTag("0");
								} else {
									// Appends the phrase followed by a space, which the removal
									// branch above expects to find.
									editvalue.append(selname + " ");
									arg0.getChildAt(i).setBackgroundDrawable(res.getDrawable(R.drawable.comment_sel));
									arg0.getChildAt(i).setTag("1");
								}
						}
					
					}
					pingjmsg.setText(editvalue);	
				}
			});	    	  
		}
	  
	/**
	 * Wraps each string in its own map under the "itemtext" key, keeping list order; an empty list
	 * gives an empty result.
	 */
	public ArrayList<HashMap<String,String>> ItemList(ArrayList<String> lists){
		ArrayList<HashMap<String, String>> headmenuList = new ArrayList<HashMap<String, String>>();
		int size = lists.size();
		for (int i = 0; i < size; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("itemtext",lists.get(i));
			headmenuList.add(map);
		}
		return headmenuList;
	}
	
	@Click(R.id.order_pingj)
	void subpingj() {
		String pjtext = pingjmsg.getText().toString();
		if (pjtext != null && !pjtext.equals("")) {
			// The length check uses the trimmed text, so "  ab " (2 characters) is rejected, while
			// the untrimmed text is what gets sent.
			if(pjtext.trim().length()<3){
				Common.createExitDialog(OrderComment.this, "人人便利", "评价内容不能少于3个字!");
			}else{
				String ztpj = ratingbar.getRating()+"";
				String sppj = spratingbar.getRating()+"";
				String pspj = kdratingbar.getRating()+"";
				// Ratings go as strings such as "4.0". A rating below 1, which includes an
				// untouched bar at 0.0, is sent as "5".
				if(ratingbar.getRating()<1){
					ztpj = "5";
				}
				if(spratingbar.getRating()<1){
					sppj = "5";
				}
				if(kdratingbar.getRating()<1){
					pspj = "5";
				}
				showProgressDialog("处理中...");
				// The argument order must match params[1] to params[4] in doInBackground: text,
				// then the ratings from ratingbar, spratingbar and kdratingbar.
				new myAsyncTask().execute("tjcomment",pjtext,ztpj,sppj,pspj);
				}
			
		} else {
			Common.createExitDialog(OrderComment.this, "人人便利", "请输入评价内容!");
		}
	}

	@Click(R.id.top_back)
	void backClick() {
		finish();
	}
	
	public class myAsyncTask extends AsyncTask<String, String, String> {
		private PhpJsonBean addresult;
		private  SygSendtag  comoption;
		@Override
		protected String doInBackground(String... params) {
			 String res = "";
			 // A null reply gives an error code. An unknown command returns "", which
			 // onPostExecute matches to no message, so nothing is posted.
			 if(params[0].equals("tjcomment")){
				 addresult = JsonProcessHelper.jsonProcess_addcomment("add_comment",orderid,params[1],params[2],params[3],params[4],righttime);
				 if(addresult!=null){
				 res = "ok";
				 }else{
				 res = "ping_me_error";
				 }
			 }else if(params[0].equals("getcomentoption")){
				 comoption = JsonProcessHelper.jsonProcess_getcommoption("get_comment_option");
				 if(comoption!=null){
					 res = "getoptok";
					 }else{
					 res = "getopterror";
					 }
			 }
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			 if(result.equals("ok")){
				 Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = addresult;
					mHandler.sendMessage(msg);
			 }else if(result.equals("ping_me_error")){
				 Message msg = Message.obtain();
					msg.what = 0;
					mHandler.sendMessage(msg);
			 }else if(result.equals("getoptok")){
				 Message msg = Message.obtain();
					msg.what = 20;
					msg.obj = comoption;
					mHandler.sendMessage(msg);
			 }else if(result.equals("getopterror")){
				 Message msg = Message.obtain();
					msg.what = 21;
					mHandler.sendMessage(msg);
			 }
		}
	}
	
}
