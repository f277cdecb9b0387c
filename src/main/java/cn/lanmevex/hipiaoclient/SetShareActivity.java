/*
 * Shows two toggles that mirror whether the Sina Weibo and Tencent Weibo accounts are authorized
 * in ShareSDK, and lets the user bind or unbind each account by tapping its toggle. loadViewLayout
 * starts the SDK, binds the views, attaches the listeners and then syncs the toggles with each
 * platform's isValid state. A toggle tap calls removeAccount when the platform is valid and
 * authorize when it is not. The shared platformActionListener turns each result into a Constant
 * code and sends it to MyHandler. MyHandler shows a message and re-reads both platforms, so each
 * toggle ends up matching the real account state rather than the tap. onDestroy stops the SDK.
 */
package cn.lanmevex.hipiaoclient;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.util.Constant;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import java.util.HashMap;

public class SetShareActivity extends BaseOtherActivity {
	
	private Button mBtnBack;
	private ToggleButton child_auto_on,tb_tencent_auto_on;
	private FramworkApplication mApp;
	/**
	 * Cached platform handles. sinaweiboplat is re-fetched on every state refresh, while
	 * tencentplat is fetched only once and then reused.
	 */
	Platform sinaweiboplat = null;
	Platform tencentplat = null;

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.back_btn) {
			this.finish();
		}
	}

	@Override
	protected void loadViewLayout() {
		mApp = (FramworkApplication) this.getApplication();
		setContentView(R.layout.set_share);
		// The SDK must be initialized before processLogic calls getPlatform further down.
		ShareSDK.initSDK(this);
		initView();
		setOnClicklistener();
		// This has to run after initView, because it sets the checked state of the toggles that
		// initView looks up.
		processLogic();
	}

	private void processLogic() {
		setSinaTBSelectedState();
		setTencentTBSelectedState();
		tencentplat = ShareSDK.getPlatform(this, TencentWeibo.NAME);
		if(tencentplat.isValid()){
			tb_tencent_auto_on.setChecked(true);
		}else{
			tb_tencent_auto_on.setChecked(false);
		}
	}

	private void setTencentTBSelectedState() {
		if(null == tencentplat){
			tencentplat = ShareSDK.getPlatform(this, TencentWeibo.NAME);
		}
		if(tencentplat.isValid()){
			tb_tencent_auto_on.setChecked(true);
		}else{
			tb_tencent_auto_on.setChecked(false);
		}
	}

	private void setSinaTBSelectedState() {
		sinaweiboplat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		if(sinaweiboplat.isValid()){
			child_auto_on.setChecked(true);
		}else{
			child_auto_on.setChecked(false);
		}
	}
	
	private void setOnClicklistener() {
		child_auto_on.setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(null == sinaweiboplat){
							sinaweiboplat = ShareSDK.getPlatform(SetShareActivity.this, SinaWeibo.NAME);
						}
						// Validity decides the direction of the tap: an authorized account is
						// removed, and any other account is sent to authorization. The listener is
						// attached before either call so that the outcome reaches the handler.
						if(sinaweiboplat.isValid()){
							sinaweiboplat.setPlatformActionListener(platformActionListener);
							sinaweiboplat.removeAccount();
						}else{
							if(sinaweiboplat.isValid()){
							}else{
								sinaweiboplat.setPlatformActionListener(platformActionListener);
								sinaweiboplat.authorize(); 
							}
						}
					}
				});
		tb_tencent_auto_on.setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(null == tencentplat){
							tencentplat = ShareSDK.getPlatform(SetShareActivity.this, TencentWeibo.NAME);
						}
						if(tencentplat.isValid()){
							tencentplat.setPlatformActionListener(platformActionListener);
							tencentplat.removeAccount();
						}else{
							tencentplat.setPlatformActionListener(platformActionListener);
							tencentplat.authorize(); 
						}
					}
				});
	}

	private void initView() {
		mBtnBack = (Button) this.findViewById(R.id.back_btn);
		mBtnBack.setOnClickListener(this);
		child_auto_on = (ToggleButton)findViewById(R.id.child_auto_on);
		tb_tencent_auto_on = (ToggleButton)findViewById(R.id.tb_tencent_auto_on);
	}
	
	/**
	 * Created as a field while the activity is constructed, so it belongs to that thread's looper.
	 * Listener callbacks are relayed through it before any message or toggle change happens.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what ==Constant.ERROR){
				mApp.showMessage(SetShareActivity.this, "设置失败");
			}else if(msg.what ==Constant.COMPLATE){
				mApp.showMessage(SetShareActivity.this,"设置成功");
			}else if(msg.what ==Constant.CANCLE){
				mApp.showMessage(SetShareActivity.this,"您取消了设置");
			}
			// The refresh runs for every message, including codes that match none of the branches
			// above.
			setSinaTBSelectedState();
			setTencentTBSelectedState();
		}
    };

    /**
     * One listener serves both toggles and ignores its platform and action arguments, so every
     * message says only which outcome happened.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
      public void onError(Platform arg0, int arg1, Throwable arg2) {
    	  System.out.println(arg2.toString());
    	  handler.sendEmptyMessage(Constant.ERROR);
      }
      
      public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
    	  handler.sendEmptyMessage(Constant.COMPLATE); 
      }
      
      public void onCancel(Platform arg0, int arg1) {
    	  handler.sendEmptyMessage(Constant.CANCLE); 
      }
    };
    MyHandler handler = new MyHandler();

    /** 
     * 在onDestroy()中调用这个方法，不要忘了
    */
    @Override
    protected void onDestroy() {
        // The SDK is stopped before super.onDestroy, pairing with the initSDK call in
        // loadViewLayout.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

}
