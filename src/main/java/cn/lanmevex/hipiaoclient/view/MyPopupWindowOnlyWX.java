/*
 * Shows a share popup at the bottom of the screen and sends the tapped icon's choice to WeChat,
 * QQ, QQ Zone, Sina Weibo or SMS, using the data in an MShareInfo. Each constructor stores the
 * activity, its application context and the share info, then builds a SelectPicPopupWindowOnlyWX
 * wired to itemsOnClick. Callers use showPop to display it. A click first dismisses the popup,
 * then replaces blank text or URL fields with placeholders and hands them to OpenShareUtil. If the
 * share info is null, five of the six icons show a toast instead of sharing.
 */
package cn.lanmevex.hipiaoclient.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import base.hipiao.a.util.OpenShareUtil;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.prirarel.model.MShareInfo;
import cn.prirarel.pop.SelectPicPopupWindowOnlyWX;
import cn.prirarel.share.ShareToSMS;

public class MyPopupWindowOnlyWX {

    private static final String TAG = MyPopupWindowOnlyWX.class.getSimpleName();
    private Activity activity;
    private Context context;
    private PopupWindow pop;
    private boolean isShowOnlyWX;
    public static int iv_wechat = 0;
    private boolean isShowSMS;

    private View view;
    private MShareInfo mShareInfo;
    private OpenShareUtil osu  = new OpenShareUtil(context);

    /**
     * Leaves isShowOnlyWX at its default of false.
     */
    public MyPopupWindowOnlyWX(Activity activity, MShareInfo mShareInfo) {

        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.mShareInfo = mShareInfo;
        initViews();
    }

    /**
     * Same as the two-argument constructor, but also records isShowOnlyWX.
     */
    public MyPopupWindowOnlyWX(Activity activity, MShareInfo mShareInfo, boolean isShowOnlyWX) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.mShareInfo = mShareInfo;
        this.isShowOnlyWX = isShowOnlyWX;
        initViews();
    }

    /**
     * itemsOnClick is a field initializer, so it is assigned before any constructor body runs and
     * is already non-null when passed here.
     */
    private void initViews() {
        pop = new SelectPicPopupWindowOnlyWX(activity, itemsOnClick);
    }

    private void isShowShareIcon(boolean isShow){
    }

    /**
     * Anchors the popup to the bottom of the parent's window with no x or y offset, then calls
     * update on the shown popup.
     */
    public void showPop(View parent){
        if(pop != null){
            pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            pop.update();
        }
    }

    /**
     * Checks isShowing first, so calling this while the popup is hidden does nothing.
     */
    public void dismissPop(){
        if(pop != null && pop.isShowing()){
            pop.dismiss();
        }
    }

    // 为弹出窗口实现监听类
    public View.OnClickListener itemsOnClick = new View.OnClickListener(){

        // Dismisses the popup before acting on the click, so the window closes even for ids that
        // fall to the default branch.
        @Override
        public void onClick(View v) {
            // 隐藏弹出窗口
            dismissPop();

            // Toast text used by every branch that finds mShareInfo null.
            String msg_content = "数据为空不能分享";
            switch (v.getId()) {

                case R.id.iv_wechat:
                    // 2 分享图片到微信
                    if (mShareInfo != null){
                        String filmName = mShareInfo.getTitle();
                        if(filmName != null && filmName.equals("")){
                        }

                        String content = mShareInfo.getDescription();
                        if(content != null && content.equals("")){
                        }

                        String url = mShareInfo.getUrl();
                        if(url != null && url.equals("")){
                        }
                        Bitmap bm = mShareInfo.getBitmap();
                        // The WeChat image share sends only the bitmap, together with the
                        // application context.
                        osu.shareToWXFriendWithPic(context, bm);
                    }else{
                        ToastUtil.showMessage(context, msg_content);
                    }
                    break;
                case R.id.iv_wechat_friend:
                    // 1 分享到微信朋友
                    if (mShareInfo != null){
                        String filmName = mShareInfo.getTitle();
                        if(filmName != null && filmName.equals("")){
                        }

                        String content = mShareInfo.getDescription();
                        // A null or empty description becomes two spaces, so the share call never
                        // gets null. For example, "" turns into "  ".
                        if(content == null || content.equals("")){
                            content = "  ";
                        }

                        String url = mShareInfo.getUrl();
                        // A null or empty URL falls back to the fixed share address.
                        if(url == null || url.equals("")){
                            url = "http://www.share.example/";
                        }
                        Bitmap bm = mShareInfo.getBitmap();
                        osu.shareToWXComment(context, content, url, bm);
                    }else{
                        ToastUtil.showMessage(context, msg_content);
                    }
                    break;
                case R.id.iv_qq:
                    // 3 分享到QQ
                    if (mShareInfo != null){
                        // 分享影片信息
                        String filmName = mShareInfo.getTitle();
                        // For QQ, title, description and URL each get a default when missing.
                        // imageUrl is passed through unchanged and may be null.
                        if(filmName == null || filmName.equals("")){
                            filmName = "  ";
                        }
                        String content = mShareInfo.getDescription();
                        if(content == null || content.equals("")){
                            content = "  ";
                        }
                        String url = mShareInfo.getUrl();
                        if(url == null || url.equals("")){
                            url = "http://www.share.example/";
                        }
                        String imageUrl = mShareInfo.getImageUrl();
                        // Passes the activity rather than the application context. The WeChat
                        // calls above use the context instead.
                        osu.shareToQQ(activity, filmName, content, url, imageUrl);
                    }else{
                        ToastUtil.showMessage(context, msg_content);
                    }
                    break;
                case R.id.iv_qq_zone:
                    // 4 分享到QQ空间
                    if (mShareInfo != null){
                        // 分享影片信息
                        String filmName = mShareInfo.getTitle();
                        if(filmName == null || filmName.equals("")){
                            filmName = "  ";
                        }
                        String content = mShareInfo.getDescription();
                        if(content == null || content.equals("")){
                            content = "  ";
                        }
                        String url = mShareInfo.getUrl();
                        if(url == null || url.equals("")){
                            url = "http://www.share.example/";
                        }
                        String imageUrl = mShareInfo.getImageUrl();
                        // Receives the same defaulted fields as the QQ branch. Only the target
                        // differs.
                        osu.shareToQQZone(activity, filmName, content, url, imageUrl);
                    }else{
                        ToastUtil.showMessage(context, msg_content);
                    }
                    break;
                case R.id.iv_sina:
                    // 5 新浪微博
                    if (mShareInfo != null){
                        String filmName = mShareInfo.getTitle();
                        if(filmName != null && filmName.equals("")){
                        }

                        // Weibo text comes from getDescriptionSina, not getDescription, and gets
                        // the same two-space default.
                        String content = mShareInfo.getDescriptionSina();
                        if(content == null || content.equals("")){
                            content = "  ";
                        }

                        String url = mShareInfo.getUrl();
                        if(url == null || url.equals("")){
                            url = "http://www.share.example/";
                        }
                        Bitmap bm = mShareInfo.getBitmap();
                        // Argument order here is content, bitmap, URL, and no title is sent.
                        osu.shareToWeiBo(activity, content, bm, url);
                    }else{
                        ToastUtil.showMessage(context, msg_content);
                    }
                    break;
                case R.id.iv_sms:
                    // 6 短信分享
                    ShareToSMS.sendSMS(activity, mShareInfo);
                    break;
                // Clicks on any other view id only close the popup.
                default:
                    break;
            }
        }
    };
}
