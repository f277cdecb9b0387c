/*
 * Turns share requests from a web page into a share popup on the main thread. sendMsg packs the
 * title, text, link and image into an MShareInfo and posts it to a static handler bound to the
 * main looper. The handler shows a MyPopupWindow over the decor view of the last activity in
 * Contant.activityList.
 */
package cn.lanmevex.hipiaoclient.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.utils.HLog;
import cn.lanmevex.hipiaoclient.view.MyPopupWindow;
import cn.prirarel.model.MShareInfo;

/**
 * 活动网页; 网页里的分享经 JSInterface 调到 sendMsg
 */
public class ActivitiesFragment extends Fragment {

    private static final String TAG = ActivitiesFragment.class.getSimpleName();
    /**
     * Message code for share requests, the only what value the handler acts on.
     */
    private static final int SHARE = 1;

    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHARE) {
                // 分享框弹在当前的活动页上
                if (Contant.activityList == null || Contant.activityList.size() == 0) {
                    return;
                }
                // The last entry of the shared list is taken as the activity currently on screen.
                Activity activity = Contant.activityList.get(Contant.activityList.size() - 1);
                MyPopupWindow pop = new MyPopupWindow(activity, (MShareInfo) msg.obj, false);
                pop.showPop(activity.getWindow().getDecorView());
            }
        }
    };

    /**
     * 分享, 在后台线程调用, 切回主线程弹出分享框
     */
    public static void sendMsg(String title, String content, String targetUrl, String imageUrl, String status) {
        // The status argument is only logged; it does not change the share.
        HLog.d(TAG, "-->>share status=" + status + " url=" + targetUrl);
        MShareInfo mShareInfo = new MShareInfo();
        mShareInfo.setTitle(title);
        mShareInfo.setDescription(content);
        // The same content text fills both the general and the Sina description fields.
        mShareInfo.setDescriptionSina(content);
        mShareInfo.setUrl(targetUrl);
        mShareInfo.setImageUrl(imageUrl);
        Message msg = Message.obtain();
        msg.what = SHARE;
        msg.obj = mShareInfo;
        handler.sendMessage(msg);
    }
}
