/*
 * Base screen that supplies a shared title bar and a content area for the screens that extend it.
 * onCreate removes the system title, loads base_activity and looks up the bar's views once.
 * Subclasses then call baseSetContentView after super.onCreate to place their own layout inside
 * ll_content, and use the setters to change the title, colours and buttons. The back image
 * finishes the screen unless a subclass sets its own listener on it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;

/**
 * description:所有activity的基类
 */
public class BaseActivity extends Activity{
	// 标题
	private TextView tv_title;
	// 返回的ImageView
	private ImageView iv_back;
	// 内容布局
	private LinearLayout ll_content;
	// title的布局
	private RelativeLayout titlebar;
	// 分享按钮
	private ImageView iv_share;
	// 确定按钮
	private TextView tv_sure;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉系统标题栏，使用自定义titlebar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_activity);
		init();
	}
	
	/**
	 * 将布局添加到内容区域
	 */
	public void baseSetContentView(int layoutResId) {
		LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
		LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root means the root element's layout_ attributes from the XML are
		// not applied. The view is appended after anything already in ll_content, so a second call
		// stacks a second layout.
		View v = li.inflate(layoutResId, null);
		llContent.addView(v);
	}
	
	private void init(){
		// Each view is looked up only here, so every setter below depends on onCreate having run
		// first.
		tv_title = (TextView) findViewById(R.id.title);
		iv_back = (ImageView) findViewById(R.id.titlbarback);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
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
     * 设置标题栏的背景颜色
     */
    public void setTitleBarBgColor(int color){
    	titlebar.setBackgroundColor(color);
    }
    
    /**
     * 设置titlebar的返回键的背景图片
     */
    public void setTitlteBarBackBgColor(int resid){
    	iv_back.setBackgroundResource(resid);
    }
    
    /**
     * 设置返回键的隐藏或显示
     * @param isShow
     */
    public void setBackVisible(boolean isShow){
    	if(isShow){
			iv_back.setVisibility(View.VISIBLE);
		}else {
			iv_back.setVisibility(View.GONE);
		}
    }
    
    /**
     * 设置分享键的隐藏或显示
     */
    public void setShareVisible(boolean isShow){
    	if(isShow){
    		iv_share.setVisibility(View.VISIBLE);
		}else {
			iv_share.setVisibility(View.GONE);
		}
    }
    
    /**
     * 设置确认键的隐藏或显示
     */
    public void setSureBtnVisible(boolean isShow){
    	if(isShow){
    		tv_sure.setVisibility(View.VISIBLE);
		}else {
			tv_sure.setVisibility(View.GONE);
		}
    }
	
	/**
	 * Handles only the back image, which finishes the screen without setting a result; other ids
	 * are ignored.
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
