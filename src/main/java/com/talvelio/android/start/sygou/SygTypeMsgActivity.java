/*
 * Lets the user pick one or more item categories from a grid, a weight from 1 to 20 kg with minus
 * and plus buttons, and a price kind from a spinner, then hands these back to the launching
 * screen. On creation an AsyncTask fetches the send-tag data off the main thread, and
 * onPostExecute wraps it in a message with what 14. The handler then fills the grid with the item
 * types and the spinner with the price kinds. Each grid tap toggles a "1"/"0" tag on the cell and
 * adds or removes a "name," entry in the shared wuptypes buffer. Confirm trims that buffer and
 * returns all choices in the result intent.
 */
package com.talvelio.android.start.sygou;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.data.SygPricekind;
import com.talvelio.android.data.SygSendtag;
import com.talvelio.android.view.MyGridView;
import com.talvelio.frame.SygJsonProcessHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//物品信息

public class SygTypeMsgActivity extends BaseActivity implements View.OnClickListener {

	private ImageView top_back;
	private TextView title_name;
 
	private MyGridView type_gridview;
	private TextView jianzl,zlvar,jiaddzl;
	private Spinner jiazvar;
	private Button confirm,cancel; 
	
	private ArrayAdapter<String> arr_adapter;
	
	/**
	 * Upper weight limit in kg; currZl starts at 1, which is also the lower limit the minus button
	 * enforces.
	 */
	private int maxZl = 20;
	private int currZl = 1;
 
	private ArrayList<SygPricekind> listss ;
	
	/**
	 * Selected categories, each followed by a comma, for example "A,B," after tapping A then B.
	 */
	private StringBuffer wuptypes;
	private String wupjiazvar;
	private String wupjiazid;  
	
	private Resources res;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syg_typemsg);
		wuptypes = new StringBuffer();
		res = getResources();
		initView(); 
 
		// The fetched data comes back through mHandler as a message with what 14.
		new MyAsyncTask().execute(new String[]{"getsendtag"});
			
		// Assigned after the task starts; onPostExecute runs on the main thread only after
		// onCreate returns, so mHandler is already set when it posts.
		mHandler = new Handler(){
	         @Override
	         public void handleMessage(Message msg) {
	        	 switch (msg.what) {  
	            case 14:  
	            	SygSendtag result  = (SygSendtag)msg.obj;
	            	// Only ret "200" fills the views; any other ret shows the server's msg as a
	            	// toast.
	            	if(result.getRet().equals("200")){ 
	            		ArrayList<String> itemtype = result.getItemtype();
	            		if(itemtype!=null)
	            			getGridArea(itemtype);
	            		listss  = result.getPricekind();
			       		// Spinner labels are added in listss order, so the spinner's selected
			       		// position later indexes straight into listss.
			       		List strList = new ArrayList();
	            		if(listss!=null){ 
			       			int size = listss.size();
			       			for(int i=0;i<size;i++){
			       				strList.add(listss.get(i).getValue());
			       			}
			       			arr_adapter = new ArrayAdapter<String>(SygTypeMsgActivity.this, R.layout.syg_myspinner, strList);
			       			arr_adapter.setDropDownViewResource(R.layout.syg_myspinner);  

			       			jiazvar.setAdapter(arr_adapter);
			       		}
	            	}else{
	            		Common.DisplayToast(SygTypeMsgActivity.this,result.getMsg(), 1);
	            	}  
	             break; 
	            }
	         }
	    }; 
	}
	 
	
	private void initView() {
		top_back = (ImageView) findViewById(R.id.top_back);
		title_name = (TextView)findViewById(R.id.title_name); 
		title_name.setText("物品信息");

		top_back.setOnClickListener(this);

		type_gridview = (MyGridView)findViewById(R.id.type_gridview); 
	
		jianzl = (TextView)findViewById(R.id.jianzl);
		zlvar = (TextView)findViewById(R.id.zlvar);
		jiaddzl = (TextView)findViewById(R.id.jiaddzl);
		jianzl.setOnClickListener(this);
		jiaddzl.setOnClickListener(this);
		
		jiazvar = (Spinner)findViewById(R.id.jiazvar);
		
		confirm =  (Button)findViewById(R.id.confirm);
		cancel =  (Button)findViewById(R.id.cancel);
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		 
		switch (v.getId()) {
		case R.id.top_back: 
			finish();
			break;
		case R.id.cancel: 
			finish();
			break;
		case R.id.confirm:  
			// An empty buffer means no grid cell is currently selected.
			if(wuptypes.length()<=0){
				Common.DisplayToast(this, "物品类别不能为空", 1);
				return;
			}
			wupjiazvar = (String)jiazvar.getSelectedItem();
			int index = jiazvar.getSelectedItemPosition();
			// Position is -1 when the spinner has no items; wupjiazid then keeps its previous
			// value, null on first use.
			if(listss!=null && index>=0){
				wupjiazid = listss.get(index).getSetting_id();
			} 
		
			// The weight is sent as the displayed text, for example "3kg" after two plus presses,
			// not as the number currZl.
			String wupzhl = zlvar.getText().toString(); 
			try{
				// Drops the trailing comma, turning "A,B," into "A,B"; the emptiness check above
				// guarantees at least one character.
				int leng = wuptypes.length();
				wuptypes.delete(leng-1,leng);
			}catch(Exception e){} 

			// The launching intent is reused as the result data, and -1 is the value of RESULT_OK.
			Intent data = getIntent();
			data.putExtra("wuptype", wuptypes.toString());
			data.putExtra("wupzl", wupzhl);
			data.putExtra("wupjiazid", wupjiazid);
			data.putExtra("wupjiaz", wupjiazvar);
			setResult(-1,data);
			finish(); 
			break;
		case R.id.jianzl: 
			jiaddzl.setTextColor(res.getColor(R.color.red));
			// Already at 1: the count stays put and the minus button stays grey.
			if(currZl<=1){
				jianzl.setTextColor(res.getColor(R.color.order_zonename));
			}else{
				currZl--;
				// Greys the minus button on the press that reaches 1, for example going from 2 to
				// 1.
				jianzl.setTextColor(res.getColor(currZl<=1?R.color.order_zonename:R.color.red));
				zlvar.setText(currZl+"kg");
			}
			break; 
		case R.id.jiaddzl: 
			// Any plus press re-enables the minus colour, since the weight can now be reduced.
			jianzl.setTextColor(res.getColor(R.color.red));
			// The plus button turns grey on the press that reaches maxZl and never goes above it.
			if(currZl>=maxZl){

				jiaddzl.setTextColor(res.getColor(R.color.order_zonename));
			}else{
				currZl++;
				jiaddzl.setTextColor(res.getColor(currZl>=maxZl?R.color.order_zonename:R.color.red));
				zlvar.setText(currZl+"kg");
			}
			break;
		}  
	}
  
	private Handler mHandler;
	/**
	 * The fetched SygSendtag is kept in datas so onPostExecute can pass it on; doInBackground
	 * returns only a status marker.
	 */
	class MyAsyncTask extends AsyncTask<String, String, String>{
		private SygSendtag datas;	 
		
		@Override
		protected String doInBackground(String... params) {
		
			String res = "";  
			// Only the "getsendtag" command is handled; any other command returns "" and
			// onPostExecute posts nothing.
			if(params[0].equals("getsendtag"))	{
				datas = SygJsonProcessHelper.jsonProcess_sendtag("get_send_tag");
				if(datas!=null){
					res = "getaddrok"; 
				}else{
					res = "getaddrerror"; 
				}  
			}
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result.equals("getaddrok")) {
				Message msg = Message.obtain();
				msg.obj = datas;
				msg.what = 14;
				mHandler.sendMessage(msg);   
			}else if(result.equals("getaddrerror")) { 
				Message msg = Message.obtain();
				msg.what = 15;
				mHandler.sendMessage(msg);  
			} 
		}
	}
	
	/**
	 * Wraps each string in a map under "itemtext", the key the SimpleAdapter in getGridArea binds
	 * to R.id.wuptype.
	 */
	public ArrayList<HashMap<String, String>> ItemList(ArrayList<String> lists){
		ArrayList<HashMap<String, String>> headmenuList   = new ArrayList<HashMap<String,String>>();
		int size = lists.size();
		for(int i=0;i<size;i++){    
			HashMap<String ,String> map = new HashMap<String, String>();
			map.put("itemtext", lists.get(i));
			headmenuList.add(map);
		}
		return  headmenuList;
	}
	public void getGridArea(ArrayList areaLists){  
		final ArrayList<HashMap<String, String>> areamaps = ItemList(areaLists);
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, areamaps, R.layout.syg_typemsg_griditem,new String[]{"itemtext"},
				new int[]{R.id.wuptype}); 
		type_gridview.setAdapter(simpleAdapter);
		type_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int count = parent.getChildCount();
				for (int i = 0; i < count; i++) {
					if (i == position) {
						String selname = areamaps.get(position).get("itemtext");  
						String selectTag = parent.getChildAt(i).getTag()+"";
						// Tag "1" marks a selected cell; a cell never tapped has a null tag, which
						// becomes "null" and so counts as unselected.
						if(selectTag.equals("1")){
							try{
								// The leading comma makes the match cover whole entries only. For
								// "A,B," and selname "B", ",A,B," has ",B," at index 2, which is
								// where "B" starts in the buffer, so deleting 2 to 4 leaves "A,".
								int start = ("," + wuptypes).indexOf("," + selname + ",");
								wuptypes.delete(start, start+selname.length()+1);
							}catch(Exception e){}
							parent.getChildAt(i).setBackgroundDrawable(res.getDrawable(R.drawable.syg_byradius));
 
							parent.getChildAt(i).setTag("0");
						}else{
							wuptypes.append(selname+",");
							parent.getChildAt(i).setBackgroundDrawable(res.getDrawable(R.drawable.syg_byradiusel));
 
							parent.getChildAt(i).setTag("1");
						} 
					}
				}
			}
		});  
		 
	}
}
