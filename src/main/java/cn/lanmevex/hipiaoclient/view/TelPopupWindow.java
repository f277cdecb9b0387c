/*
 * Shows a bottom popup whose main button carries the given phone number. Tapping that button
 * starts the dial action with a tel: URI and closes the popup, and the cancel button only closes
 * it. The constructor inflates the layout and binds it through initView, with one listener l
 * routing both buttons by id.
 */
package cn.lanmevex.hipiaoclient.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.lanmevex.hipiaoclient.R;

public class TelPopupWindow extends PopupWindow {
	private View view;
	private Context context;
	private Button mBtnTel, mBtnCancel;
	private String tel;

	public TelPopupWindow(Activity context, String tel) {
		super(context);
		this.context = context;
		this.tel = tel;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.cinema_info_tel_dialog, null);
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true); // 获取焦点
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		initView();
	}

	private void initView() {
		if (view != null) {
			mBtnTel = (Button) view.findViewById(R.id.btn_tel);
			mBtnTel.setText(tel);
			mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
			// l is a field initializer that runs before the constructor body, so it is already set
			// when initView attaches it.
			mBtnCancel.setOnClickListener(l);
			mBtnTel.setOnClickListener(l);
		}
	}

	private View.OnClickListener l = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_tel:
				// The dial action opens the dialer with the number filled in rather than placing
				// the call.
				Intent phoneIntent = new Intent("android.intent.action.DIAL",
						Uri.parse("tel:" + tel));
				context.startActivity(phoneIntent);
				dismiss();
				break;
			case R.id.btn_cancel:
				dismiss();
				break;
			default:
				break;
			}
		}
	};
}
