/*
 * Shows the signed-in member's card summary and leads to orders, sharing or logout. loadViewLayout
 * reads the application object, marks bottom tab 3, binds the views and fills them from the user
 * info that the application holds. onResume fills them again and then redirects, so the screen
 * stays open only for a logged-in user whose usertype is not 1. Logout goes through a
 * non-cancelable dialog whose confirm path clears the application's login state and the stored
 * userType before it opens the login screen.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.UserInfo;
import cn.lanmevex.hipiaoclient.util.Constant;

public class OtherCenterActivity extends BaseActivity {
	private RelativeLayout mLayoutMyOrder;
	private RelativeLayout mLayoutShare;
	private RelativeLayout mLayoutLogout;
	private Intent intent;
	private TextView mTextCard;
	private TextView mTextCinema;
	private TextView mTextLevel;
	private TextView mTextMoney;

	private FramworkApplication mApp;
	private UserInfo user;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	@Override
	protected void onClickEvent(View v) {
		// Only the three layouts registered in initOnClick reach here. Orders and share open their
		// screens directly, while logout waits for the dialog.
		switch (v.getId()) {
		case R.id.myorder_layout:
			intent = new Intent(this, OtherOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.share_layout:
			intent = new Intent(this, SetShareActivity.class);
			startActivity(intent);
			break;
		case R.id.logout_layout:
			showLogoutDialog();
			break;
		}
	}

	/**
	 * Builds a fresh dialog on every call from the shared generic layout, hides its content area
	 * and shows only the centered title with two buttons.
	 */
	private void showLogoutDialog() {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_generl);
		TextView dialogTitle = (TextView) dialog
				.findViewById(R.id.dialog_title);
		TextView dialogContent = (TextView) dialog
				.findViewById(R.id.dialog_content);
		TextView mTextSure = (TextView) dialog
				.findViewById(R.id.dialog_button_sure);
		TextView mTextCancel = (TextView) dialog
				.findViewById(R.id.dialog_button_cancel);
		RelativeLayout sureLayout = (RelativeLayout) dialog
				.findViewById(R.id.dialog_btn_choose_layout);
		RelativeLayout cancelLayout = (RelativeLayout) dialog
				.findViewById(R.id.dialog_btn_layout);
		RelativeLayout contentLayout = (RelativeLayout) dialog
				.findViewById(R.id.content_layout);

		// This button only closes the dialog and leaves the session untouched.
		sureLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// the right-hand button confirms the logout
		cancelLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Clearing both the flag and the user makes onResume treat the member as logged
				// out if this screen comes back.
				mApp.setLoginFlag(false);
				mApp.setUserInfo(null);
				Intent intent = new Intent(OtherCenterActivity.this,
						LoginActivity.class);
				sp = getSharedPreferences("hipiao", Context.MODE_PRIVATE);
				editor = sp.edit();
				// -1 replaces any stored userType in the private "hipiao" preferences, and commit
				// writes it synchronously before the login screen is started.
				editor.putInt("userType", -1);
				editor.commit();
				startActivity(intent);
			}
		});
		dialog.findViewById(R.id.title_center_layout).setVisibility(View.VISIBLE);
		TextView dialogCenterTitle = (TextView) dialog.findViewById(R.id.dialog_center_title);
		dialogCenterTitle.setText("\u786e\u951f\u8f83\u767b\u7b79\u62f7?");
		contentLayout.setVisibility(View.GONE);

		mTextSure.setText("\u53d6\u951f\u65a4\u62f7");
		mTextCancel.setText("\u786e\u951f\u65a4\u62f7");
		mTextSure.setTextColor(getResources().getColor(R.color.generl));
		mTextCancel.setTextColor(getResources().getColor(R.color.generl));

		// With cancel disabled, back presses and outside taps do not close the dialog, so one of
		// the two buttons must be used.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void loadViewLayout() {
		// mApp must be set before initData runs, because initData reads the user from it.
		mApp = (FramworkApplication) getApplication();
		// This index is shared and static, and setting it here makes this screen tab 3.
		Constant.defaultIndex = 3;
		setContentView(R.layout.other_center);
		initView();
		initOnClick();
		initData();
	}

	@Override
	protected void selectedBottomTab(int viewId) {
		// The base class always gets the shared index, whatever view id arrives, so this screen
		// keeps tab 3 highlighted.
		super.selectedBottomTab(Constant.defaultIndex);
	}

	private void initView() {
		mLayoutMyOrder = (RelativeLayout) findViewById(R.id.myorder_layout);
		mLayoutShare = (RelativeLayout) findViewById(R.id.share_layout);
		mLayoutLogout = (RelativeLayout) findViewById(R.id.logout_layout);

		mTextCard = (TextView) findViewById(R.id.card);
		mTextCinema = (TextView) findViewById(R.id.cinema);
		mTextLevel = (TextView) findViewById(R.id.card_level);
		mTextMoney = (TextView) findViewById(R.id.card_money);
	}

	private void initOnClick() {
		mLayoutMyOrder.setOnClickListener(this);
		mLayoutShare.setOnClickListener(this);
		mLayoutLogout.setOnClickListener(this);
	}

	private void initData() {
		// With no user, the four text views keep whatever they showed before. The card number is
		// shown raw, and the other three fields get a fixed label prefix.
		user = mApp.getUserInfo();
		if (user != null) {
			mTextCard.setText(user.getCardno());
			mTextCinema.setText("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5f71\u9662:" + user.getCinemaName());
			mTextLevel.setText("\u5f71\u9662\u951f\u65a4\u62f7\u5458\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7:" + user.getLevel());
			mTextMoney.setText("\u951f\u527f\u7334\u62f7\u951f\u65a4\u62f7\u951f\ufffd:" + user.getBlance() + "\u5143");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
		// This runs after the texts are refreshed. A logged-in user of type 1 goes to
		// UserCenterActivity, a missing login or user goes to OtherLoginActivity, and any other
		// logged-in user stays here.
		if (mApp.isLoginFlag() && mApp.getUserInfo() != null) {
			if (mApp.getUserInfo().getUsertype() == 1) {
				Intent intent = new Intent(this, UserCenterActivity.class);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(OtherCenterActivity.this,
					OtherLoginActivity.class);
			startActivity(intent);
		}
	}
}
