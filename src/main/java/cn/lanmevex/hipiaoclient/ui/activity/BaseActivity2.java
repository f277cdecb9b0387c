/*
 * A smaller counterpart of BaseActivity that loads base_activity2 and offers only a title, a
 * background colour and a back image that finishes the screen. Subclasses call baseSetContentView
 * after super.onCreate to add their layout to ll_content. No sure, share or title-bar colour
 * controls are provided.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;

public class BaseActivity2 extends Activity{
	// 标题
	private TextView tv_title;
	// 返回的ImageView
	private ImageView iv_back;
	// 内容布局
	private LinearLayout ll_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉系统标题栏，使用自定义titlebar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_activity2);
		init();
	}
	
	/**
	 * 将布局添加到内容区域
	 */
	public void baseSetContentView(int layoutResId) {
		LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
		LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null root means the XML root's layout_ attributes are not applied, and each call
		// appends another view to ll_content.
		View v = li.inflate(layoutResId, null);
		llContent.addView(v);
	}
	
	private void init(){
		tv_title = (TextView) findViewById(R.id.title);
		iv_back = (ImageView) findViewById(R.id.titlbarback);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		iv_back.setOnClickListener(new MyClick());
	}
	
    /**
     * 设置标题文字
     */
    public void setTitleText(String text){
    	tv_title.setText(text);
    }
    
    /**
     * 设置页面背景颜色
     */
    public void setBgColor(int color){
    	ll_content.setBackgroundColor(color);
    }
    
	/**
	 * Only the back image is given this listener; it finishes the screen without setting a result.
	 */
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.titlbarback:
				finish();
				break;
		
			default:
				break;
			}
		}
	}
}
