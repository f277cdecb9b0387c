/*
 * Previews content and shares it to the platform selected by the global Constant.SHARETYPE.
 * loadViewLayout reads the title, content, image path, image URL and SMS text from the intent,
 * then binds the views and prepares the preview. Tapping the share button builds that platform's
 * ShareParams and calls share. The listener sends the outcome code to MyHandler, which returns the
 * code as the activity result and finishes. A caller started for a result therefore receives
 * ERROR, COMPLATE or CANCLE as its resultCode.
 */
package cn.lanmevex.hipiaoclient;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.enumtion.ShareTypeEnum;
import cn.lanmevex.hipiaoclient.util.AsyncImageLoader;
import cn.lanmevex.hipiaoclient.util.Constant;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * @ClassName: ShareDetailsActivity
 * @Description: 分享应用
 */
public class ShareDetailsActivity extends BaseOtherActivity {
	private String title;
	private TextView mTextTitle;
	private TextView  tv_share_content;
	private ImageView iv_share_img;
	private Button back_btn,bt_share;
    /**
     * Both image fields are overwritten from intent extras in loadViewLayout, and each becomes
     * null when its extra is absent.
     */
    private String imagePath = "";
    private  String imageurl = "";
    
    /**
     * Overwritten by the "content" extra in loadViewLayout, so this value is used only until that
     * method runs.
     */
    private String sharecontent = "给你推荐一个不错的影院，XXXXX影院，地址：示例区示例路1号示例广场，电话：000000000。点击查看今日排期 http://cinema.example/sample（@示例网）";
    
	private String smsContent = "";
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

	MyHandler handler = new MyHandler();
	/**
	 * Every share outcome closes the screen: msg.what is passed straight through as the result
	 * code.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent();
			ShareDetailsActivity.this.setResult(msg.what,intent);
			ShareDetailsActivity.this.finish();
		}
    };
          
    @Override
    protected void loadViewLayout() {
            setContentView(R.layout.share_details);
            title = getIntent().getStringExtra("title");
            sharecontent = getIntent().getStringExtra("content");
            imagePath = getIntent().getStringExtra("imagePath");
            imageurl = getIntent().getStringExtra("imageurl");
            smsContent = getIntent().getStringExtra("smsContent");
            // An image counts as absent when imagePath is null, empty or the literal text "null".
            // In that case imageurl is cleared as well. For example, imagePath "null" with a
            // non-empty imageurl leaves both fields as "".
            if(null == imagePath||"".equals(imagePath)||"null".equals(imagePath)){
            	imageurl = "";
            	imagePath = "";
            }
            initActView();
            setOnclickListener();
            processLogic();
    }

    @Override
    protected void onClickEvent(View v){
    	// Runs on every click, including the back button, before the view id is checked.
    	ShareSDK.initSDK(this);
    	Log.e("shareType --- --- ---", Constant.SHARETYPE+"");
            switch (v.getId()) {
                    case R.id.back_btn:
                    finish();
                    break;
                    case R.id.bt_share:
                     if(Constant.SHARETYPE == ShareTypeEnum.SINA){
                      final SinaWeibo.ShareParams sinasp = new SinaWeibo.ShareParams();
                      	final Platform weibo = ShareSDK.getPlatform(this,SinaWeibo.NAME); 
                        // A local file is preferred and the URL is a fallback. Because
                        // loadViewLayout clears imageurl whenever imagePath is empty, the URL
                        // branch can be taken only if processLogic replaced imagePath with an
                        // empty local path.
                        if(!TextUtils.isEmpty(imagePath)){
                                sinasp.imagePath = imagePath;
                        }else if(!TextUtils.isEmpty(imageurl)){
                                sinasp.imageUrl = imageurl;
                        }
                        sinasp.text = sharecontent;
                        weibo.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                        weibo.SSOSetting(false);
                        weibo.share(sinasp);
                    	}else if(Constant.SHARETYPE == ShareTypeEnum.WEIXIN){
                       Wechat.ShareParams wechat = new Wechat.ShareParams();
                       
                       if(!TextUtils.isEmpty(imagePath)){
                                wechat.imagePath = imagePath;
                       }
                       wechat.title = title;
                       wechat.text = sharecontent;
                       final Platform weibo = ShareSDK.getPlatform(this,Wechat.NAME);
                       // The WeChat friend share carries the title and text with shareType
                       // SHARE_TEXT. Unlike Sina and Tencent, it has no imageUrl fallback.
                       wechat.shareType = Platform.SHARE_TEXT;
                       weibo.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                       weibo.share(wechat);
                       Log.e("微信wechat.title --- --- ---", String.valueOf(wechat.title));
                       Log.e("微信wechat.text --- --- ---", String.valueOf(wechat.text));
                      }else if(Constant.SHARETYPE == ShareTypeEnum.WEIXINFRRIEND){
                    	  Log.e("微信朋友圈title --- --- ---", String.valueOf(title));
                    	  Log.e("微信朋友圈text --- --- ---", String.valueOf(sharecontent));
                    	  // The Moments share sets no title, only text and an optional local image
                    	  // path.
                    	  WechatMoments.ShareParams wechat = new WechatMoments.ShareParams();
                          if(!TextUtils.isEmpty(imagePath)){
                                   wechat.imagePath = imagePath;
                          }
                          wechat.text = sharecontent;
                          wechat.shareType = Platform.SHARE_TEXT;
                          final Platform weibo = ShareSDK.getPlatform(this,WechatMoments.NAME);
                          weibo.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                          weibo.share(wechat);
                      }else if(Constant.SHARETYPE == ShareTypeEnum.TENGXUN){
                       TencentWeibo.ShareParams tentCentSp = new TencentWeibo.ShareParams();
                       final Platform weibo = ShareSDK.getPlatform(this,TencentWeibo.NAME);
                        if(!TextUtils.isEmpty(imagePath)){
                        	tentCentSp.imagePath = imagePath;
                        }else if(!TextUtils.isEmpty(imageurl)){
                        	tentCentSp.imageUrl = imageurl;
                        }
                       tentCentSp.text = sharecontent;
                       weibo.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                       weibo.share(tentCentSp);
                      }else if(Constant.SHARETYPE == ShareTypeEnum.DUANXIN){
                          // The SMS share sends smsContent instead of sharecontent and attaches no
                          // image.
                          ShortMessage.ShareParams message = new ShortMessage.ShareParams();
                          message.text = smsContent;
                          message.address = "";
                          final Platform weibo = ShareSDK.getPlatform(this,ShortMessage.NAME);
                          weibo.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                          weibo.share(message);
                      }
                    break;
                    default:
                    	
            }
    }

    private void processLogic() {
    	if (!TextUtils.isEmpty(imagePath)) {
            // 异步加载图片
            Drawable cachedImage = asyncImageLoader.loadDrawable(imagePath,iv_share_img, new AsyncImageLoader.ImageCallback() {

                  public void imageLoaded(Drawable imageDrawable, ImageView imageView,String imageUrl) {
                     imageView.setImageDrawable(imageDrawable);
                  }
            }); 
            System.out.println("cachedImage---sss--aa---"+ cachedImage);
            if(cachedImage == null){
                 iv_share_img.setImageResource(R.drawable.nopic);
            }else{
                iv_share_img.setImageDrawable(cachedImage);
            }
            // When imageurl is set, this swaps imagePath for the local path that matches it, so
            // later shares use that file; since imagePath is non-empty only when the earlier check
            // passed, imageurl may still be empty at this point.
            if (!TextUtils.isEmpty(imageurl)) {
                imagePath = asyncImageLoader.getLocalPathByUrl(imageurl);
            }
        }else{
        	iv_share_img.setVisibility(View.GONE);
        }
    	
        // The guard checks sharecontent even in the DUANXIN case, where smsContent is what gets
        // displayed. When sharecontent is empty, the text set by initActView stays.
        if (!TextUtils.isEmpty(sharecontent)) {
        	switch (Constant.SHARETYPE) {
			case DUANXIN:
				tv_share_content.setText(smsContent);
				break;

			default:
				 tv_share_content.setText(sharecontent);
				break;
			}
        }
    }

    private void setOnclickListener() {
    	bt_share.setOnClickListener(this);
    	back_btn.setOnClickListener(this);
    }

    private void initActView() {
    	back_btn = (Button) this.findViewById(R.id.back_btn);
    	mTextTitle = (TextView)findViewById(R.id.tv_yingyuanname);
    	iv_share_img = (ImageView)findViewById(R.id.iv_share_img);
    	tv_share_content = (TextView)findViewById(R.id.tv_share_content);
    	bt_share = (Button)findViewById(R.id.bt_share);
    	// initActView must run before processLogic because it assigns the views that processLogic
    	// uses. The same type switch chooses between SMS text and share text here.
    	mTextTitle.setText(title);
    	switch (Constant.SHARETYPE) {
		case DUANXIN:
			tv_share_content.setText(smsContent);
			break;

		default:
			tv_share_content.setText(sharecontent);
			break;
		}
    }

   /**
    * Each callback only forwards a Constant code, so the shared platform, the action and any error
    * detail beyond the printed message are dropped.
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
	    /** 
	     * 在onDestroy()中调用这个方法，不要忘了
	    */
	    @Override
	    protected void onDestroy() {
	        // Pairs with the initSDK call made on each click and stops the SDK before the activity
	        // is torn down.
	        ShareSDK.stopSDK(this);
	        super.onDestroy();
	    }
}
