/*
 * Shows a bottom share sheet whose buttons do no work of their own. Every click, cancel included,
 * is posted to a handler fetched from the hosting activity as an empty message whose what is the
 * clicked view id. The constructor inflates the layout, makes the popup full width and as tall as
 * its content, then calls initView, which binds all six buttons to the one listener l. The where
 * value picks which activity type the context is cast to, so it must match the activity that
 * created the popup, or the cast fails on the first click.
 */
package cn.lanmevex.hipiaoclient.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.lanmevex.hipiaoclient.CinemaDetailsActivity;
import cn.lanmevex.hipiaoclient.MoviceDetailsActivity;
import cn.lanmevex.hipiaoclient.PayOkActivity;
import cn.lanmevex.hipiaoclient.R;

public class SharePopupWindow extends PopupWindow {
	private View mMenuView;
	private Button mBtnCancel, mBtnSina, mBtnSms, mBtnWeixin, mBtnQQ,
			mBtnWeixinQ;
	private Intent intent;
	private Context context;
	/**
	 * Selects the handler target by 1, 2 or 3; any other value turns every click into a no-op.
	 */
	private int where;

	public SharePopupWindow(Activity context, int where) {
		super(context);
		this.context = context;
		this.where = where;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.share_dialog, null);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// The field initializer for l has already run after super(context) and before this body,
		// so initView attaches a non-null listener.
		initView();
	}

	private void initView() {
		if (mMenuView != null) {
			mBtnSina = (Button) mMenuView.findViewById(R.id.sina_btn);
			mBtnWeixin = (Button) mMenuView.findViewById(R.id.weixin_btn);
			mBtnWeixinQ = (Button) mMenuView.findViewById(R.id.weixin_quan_btn);
			mBtnQQ = (Button) mMenuView.findViewById(R.id.qq_wb_btn);
			mBtnSms = (Button) mMenuView.findViewById(R.id.sms_btn);
			mBtnCancel = (Button) mMenuView.findViewById(R.id.cancel);
			mBtnSina.setOnClickListener(l);
			mBtnWeixin.setOnClickListener(l);
			mBtnWeixinQ.setOnClickListener(l);
			mBtnQQ.setOnClickListener(l);
			mBtnSms.setOnClickListener(l);
			mBtnCancel.setOnClickListener(l);
		}
	}

	// Forwards the clicked button id to the handler of the hosting activity
	private View.OnClickListener l = new View.OnClickListener() {
		public void onClick(View v) {
			if (where == 1) {
				MoviceDetailsActivity activity = (MoviceDetailsActivity)context;
				MoviceDetailsActivity.ResultHandler myHandler = activity.getMyHandler();
				myHandler.sendEmptyMessage(v.getId());
			} else if (where == 2) {
				CinemaDetailsActivity cinemaDetailsActivity = (CinemaDetailsActivity)context;
				CinemaDetailsActivity.MyActResultHandler myHandler = cinemaDetailsActivity.getMyHandler();
				myHandler.sendEmptyMessage(v.getId());
			} else if (where == 3) {
				PayOkActivity activity = (PayOkActivity)context;
				PayOkActivity.MyHandler myHandler = activity.getMyHandler();
				myHandler.sendEmptyMessage(v.getId());
			}
		}
	};
}
