/*
 * Shows a product's HTML description, passed in the launching intent under "content", in one
 * TextView, with images loaded through MyImageGetter into a MemoryCache owned by this activity. If
 * the content names image files but has no http or https address, the screen shows a toast and
 * closes. Any other content has carriage returns, line feeds, tabs and p tags stripped before it
 * is rendered. onDestroy recycles every bitmap left in that cache.
 */
package com.talvelio.android.start;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.imageload.MemoryCache;
import com.talvelio.android.start.activity.adapter.MyImageGetter;

import java.util.Iterator;
import java.util.Map;

//商品-----详情内容
public class DetailContentActivity extends BaseActivity{
	
	private TextView title_name;
	private ImageView top_back;
	
	private TextView tv;
	
	private String mContent = "";
	
	private MemoryCache memoryCache;//内存缓存
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.detailcontent);
		
		if(memoryCache==null){
			memoryCache=new MemoryCache();
		}
		
		tv = (TextView) findViewById(R.id.tv);
		top_back = (ImageView) findViewById(R.id.top_back);

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("详情");
		
		//返回
		top_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				DetailContentActivity.this.finish();
			}
			
		});
		
		
		//获取上一页传过来的值
		Bundle bundle = getIntent().getExtras();
		// Without extras mContent keeps its empty default, so an empty text is rendered.
		if (bundle != null)
		{
			mContent = bundle.getString("content");
		}
		
		String html = mContent;
		if (!html.equals("") && html != null )
		{
			// Image names with no absolute address could not be fetched, so the screen closes
			// instead; the return keeps the text from being set.
			if(html.contains(".jpg") || html.contains(".png") || html.contains("jpeg") || html.contains(".gif")) 
			{
				if(html.contains("http://") || html.contains("https://")) 
				{
					html = html.replaceAll("\r", "").replaceAll("\n", "").replaceAll("\t", "")
							.replaceAll("</?[p|P][^>]*>", "");//过滤回车，换行，制表符，p标签
				}	else
				{
					Common.DisplayToast(this, "暂无商品详情", 2);
					finish();
					return;
				}
				
			} else
			{
				html = html.replaceAll("\r", "").replaceAll("\n", "").replaceAll("\t", "")
						.replaceAll("</?[p|P][^>]*>", "");//过滤回车，换行，制表符，p标签
			}
		}
		tv.setText(Html.fromHtml(html, new MyImageGetter(this,tv,memoryCache), null));// MyImageGetter负责加载内容中的图片
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Each entry is removed through the iterator before its bitmap is recycled, so the cache
		// holds no recycled bitmap; clear() then empties whatever is left.
		Iterator<Map.Entry<String, Bitmap>> itercontext = memoryCache.cache
				.entrySet().iterator();
		while (itercontext.hasNext()) {
			Map.Entry<String, Bitmap> entry = itercontext.next();
			Bitmap bitmap = entry.getValue();

			itercontext.remove();
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();// Bitmap回收
			}
		}
		memoryCache.clear();
	}
	
}
