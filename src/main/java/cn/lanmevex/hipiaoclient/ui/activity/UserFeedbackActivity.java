/*
 * Sends a suggestion and an optional contact to the feedback service, with the logged-in member's
 * id, and reports the result. commitClick checks the input and the network, then calls
 * ServiceClient.doFeedback with the handler and code 1. The handler reads the Feedback reply on
 * that code and shows a success or failure toast.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import base.hipiao.bean.feedback.Feedback;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

/**
 * 用户反馈界面
 */
public class UserFeedbackActivity extends Activity {

	private Context context;
	// 建议 联系方式
	private EditText et_suggestion, et_contact;
	// 等待对话框
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);
		context = this;
		et_suggestion = (EditText) findViewById(R.id.et_suggestion);
		et_contact = (EditText) findViewById(R.id.et_contact);
	}

	public void commitClick(View v) {
		String suggest = et_suggestion.getText().toString();
		String contact = et_contact.getText().toString();
		// An empty suggestion stops here with a toast; the contact field may be empty and is sent
		// as typed.
		if(suggest == null || suggest.equals("")){
			Toast.makeText(this, "您还没有输入意见或者建议哦~", Toast.LENGTH_SHORT).show();
			return;
		}
		// Stays null when nobody is logged in or the member has no id, so the feedback is still
		// submitted without one.
		String memberID = null;
		if (Contant.LoginInfo.isLogin) {
			if (Contant.LoginInfo.member.getId() != null) {
				memberID = Contant.LoginInfo.member.getId();
			}
		}
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The 1 here is the msg.what value the handler's case 1 reads, so both must change
			// together.
			ServiceClient.doFeedback(handler, 1, suggest, memberID, contact);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	public void backClick(View v) {
		finish();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String msg_content;
			switch (msg.what) {
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				Feedback feedback = (Feedback) msg.obj;
				// A null reply dismisses the dialog but shows no toast; only status "ok" counts as
				// success and closes the screen, while any other status, null included, keeps it
				// open for another try.
				if (feedback != null) {
					if (feedback.getStatus() != null && feedback.getStatus().equals("ok")) {
						msg_content = context.getResources().getString(R.string.user_feedback_success);
						ToastUtil.showMessage(context, msg_content);
						finish();
					} else {
						msg_content = context.getResources().getString(R.string.user_feedback_failure);
						ToastUtil.showMessage(context, msg_content);
					}
				}
				break;
			}
		}
	};
}
