/*
 * Wraps a SelectPicPopupWindow share sheet for one MShareInfo. The constructor builds the sheet
 * with itemsOnClick. showPop shows it at the bottom of the parent's window. Every tap closes the
 * sheet and then dispatches on the tapped view id to SMS or an OpenShareUtil method. Before each
 * share, a blank title or description becomes two spaces and a blank URL becomes a fixed default.
 * A null MShareInfo shows a toast instead.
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
import cn.prirarel.pop.SelectPicPopupWindow;
import cn.prirarel.share.ShareToSMS;

public class MyPopupWindow {
	@SuppressWarnings("unused")
	private final static String TAG = MyPopupWindow.class.getSimpleName();
	private PopupWindow pop;
	private View view;
	private Activity activity;
	private Context context;
	private MShareInfo mShareInfo;
	private OpenShareUtil osu;
	private boolean isShowOnlyWX;

	/**
	 * The application context goes to the toasts and the bitmap-based shares. The activity goes to
	 * the sheet, to SMS, to the QQ and QQ zone calls, and to the Weibo call.
	 */
	public MyPopupWindow(Activity activity, MShareInfo mShareInfo, boolean isShowOnlyWX) {
		osu = new OpenShareUtil(context);
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.mShareInfo = mShareInfo;
		this.isShowOnlyWX = isShowOnlyWX;
		initViews();
	}

	private void initViews() {
		// Built once; isShowOnlyWX is passed straight through to the sheet.
		pop = new SelectPicPopupWindow(activity, itemsOnClick, isShowOnlyWX);
	}

	// 为弹出窗口实现监听类
	public View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// Runs before the switch, so any tap closes the sheet, even one on an unknown id.
			dismissPop();
			String msg_content = "数据为空不能分享";
			switch (v.getId()) {
			case R.id.iv_sms: {
				// mShareInfo is passed unchecked; what happens on null depends on ShareToSMS.
				ShareToSMS.sendSMS(activity, mShareInfo);

			}
				break;

			case R.id.iv_wechat: {
				if (mShareInfo != null) {
					String filmName = mShareInfo.getTitle();
					// Null or "" becomes "  ", so the share call never gets an empty title.
					if (filmName == null || filmName.equals("")) {
						filmName = "  ";
					}
					String content = mShareInfo.getDescription();
					if (content == null || content.equals("")) {
						content = "  ";
					}
					String url = mShareInfo.getUrl();
					if (url == null || url.equals("")) {
						url = "http://www.ticketshare.example/";
					}
					Bitmap bm = mShareInfo.getBitmap();
					// The bitmap is passed through as is and may be null.
					osu.shareToWXFriend(context, filmName, content, url, bm);
				} else {
					ToastUtil.showMessage(context, msg_content);
				}
			}
				break;
			// This branch sends only the description, URL and bitmap; the title is read but not
			// used.
			case R.id.iv_wechat_friend: {
				if (mShareInfo != null) {
					String filmName = mShareInfo.getTitle();
					if (filmName != null && filmName.equals("")) {
					}
					String content = mShareInfo.getDescription();
					if (content == null || content.equals("")) {
						content = "  ";
					}
					String url = mShareInfo.getUrl();
					if (url == null || url.equals("")) {
						url = "http://www.ticketshare.example/";
					}
					Bitmap bm = mShareInfo.getBitmap();
					osu.shareToWXComment(context, content, url, bm);
				} else {
					ToastUtil.showMessage(context, msg_content);
				}
			}
				break;
			case R.id.iv_qq: {
				if (mShareInfo != null) {
					String filmName = mShareInfo.getTitle();
					if (filmName == null || filmName.equals("")) {
						filmName = "  ";
					}
					String content = mShareInfo.getDescription();
					if (content == null || content.equals("")) {
						content = "  ";
					}
					String url = mShareInfo.getUrl();
					if (url == null || url.equals("")) {
						url = "http://www.ticketshare.example/";
					}
					// The QQ branches send an image URL and the activity instead of a bitmap and
					// the application context.
					String imageUrl = mShareInfo.getImageUrl();
					osu.shareToQQ(activity, filmName, content, url, imageUrl);
				} else {
					ToastUtil.showMessage(context, msg_content);
				}
			}
				break;
			case R.id.iv_qq_zone: {
				if (mShareInfo != null) {
					String filmName = mShareInfo.getTitle();
					if (filmName == null || filmName.equals("")) {
						filmName = "  ";
					}
					String content = mShareInfo.getDescription();
					if (content == null || content.equals("")) {
						content = "  ";
					}
					String url = mShareInfo.getUrl();
					if (url == null || url.equals("")) {
						url = "http://www.ticketshare.example/";
					}
					String imageUrl = mShareInfo.getImageUrl();
					osu.shareToQQZone(activity, filmName, content, url, imageUrl);
				} else {
					ToastUtil.showMessage(context, msg_content);
				}
			}
				break;
			case R.id.iv_sina: {
				if (mShareInfo != null) {
					String filmName = mShareInfo.getTitle();
					if (filmName != null && filmName.equals("")) {

					}
					// This branch uses the Sina-specific description and no title.
					String content = mShareInfo.getDescriptionSina();
					if (content == null || content.equals("")) {
						content = "  ";
					}
					String url = mShareInfo.getUrl();
					if (url == null || url.equals("")) {
						url = "http://www.ticketshare.example/";
					}
					Bitmap bm = mShareInfo.getBitmap();
					osu.shareToWeiBo(activity, content, bm, url);
				} else {
					ToastUtil.showMessage(context, msg_content);
				}
			}
				break;

			default:
				break;
			}
		}
	};

	public void showPop(View parent) {
		if (pop != null) {
			// Anchors the sheet to the bottom edge of the window that holds parent, with no
			// offset.
			pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			pop.update();
		}
	}

	public void dismissPop() {
		// The isShowing check makes calling this on a hidden sheet a no-op.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}

	public static int iv_wechat;

	private void isShowShareIcon(boolean isShow) {
	}
}
