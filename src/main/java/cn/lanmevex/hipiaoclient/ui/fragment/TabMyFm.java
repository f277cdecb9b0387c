/*
 * Shows the member's nickname on a profile tab and sends taps on its rows to other screens through
 * ToActivity. onCreateView inflates the layout, then onViewCreated wires every row to one click
 * listener and fills the nickname label. onResume fills the label again, so a login or nickname
 * change made on another screen shows when the tab returns. Login state comes from the static
 * Contant.LoginInfo: its member object drives the label and its isLogin flag drives navigation.
 * Every navigation call uses the Context passed to the constructor.
 */
package cn.lanmevex.hipiaoclient.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;

@SuppressLint("ValidFragment")
public class TabMyFm extends Fragment{

	/**
	 * Context given at construction; every ToActivity call in MyClick uses it rather than the
	 * fragment's host activity.
	 */
	private Context context;
	private LinearLayout ll_order;
	private LinearLayout ll_discount;
	private LinearLayout ll_discount_recharge;
	private LinearLayout ll_setting;
	private LinearLayout ll_feedback;
	private RelativeLayout rl_username;
	private TextView tv_nickname;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 return inflater.inflate(R.layout.tab_my_fm, container, false);
	}
	/**
	 * Fragments with a non-default constructor trip Android lint's ValidFragment check, which the
	 * annotation on the class suppresses.
	 */
	public TabMyFm(Context context) {
		super();
		this.context = context;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run first, because initData writes to tv_nickname, which initView looks
		// up.
		initView(view);
		initData();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the label each time the tab comes back, for example after the login screen
		// closes; on first display this repeats the call made from onViewCreated.
		initData();
	}
	private void initView(View v) {
		ll_order = (LinearLayout) v.findViewById(R.id.ll_order);
		ll_discount = (LinearLayout) v.findViewById(R.id.ll_discount);
		ll_discount_recharge = (LinearLayout) v.findViewById(R.id.ll_discount_recharge);
		ll_setting = (LinearLayout) v.findViewById(R.id.ll_setting);
		ll_feedback = (LinearLayout) v.findViewById(R.id.ll_feedback);
		rl_username = (RelativeLayout) v.findViewById(R.id.rl_username);
		tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
		// All six rows get a MyClick instance, and MyClick picks the action from the clicked
		// view's id, so a new row needs both an entry here and a case in onClick.
		View[] view = { ll_order, ll_setting, ll_feedback, rl_username, ll_discount, ll_discount_recharge };
		for (View view2 : view) {
			view2.setOnClickListener(new MyClick());
		}
	}
	/**
	 * Three outcomes: no member gives the login/register prompt, a member with a null nickname
	 * gives an empty label, and otherwise the nickname is shown. The label depends on whether
	 * member is set, not on isLogin.
	 */
	private void initData() {
		 if ( Contant.LoginInfo.member != null) {
			 if (Contant.LoginInfo.member.getNickName() != null) {
				tv_nickname.setText(Contant.LoginInfo.member.getNickName());
			}else {
				tv_nickname.setText("");
			}
		}else {
			tv_nickname.setText("点击登录/注册");
		}
	}
	/**
	 * Rows tied to the member (name, orders, coupons, recharge) open the login screen while
	 * isLogin is false. Settings and feedback open whether or not the user is logged in.
	 */
	public class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_username:
				if (!Contant.LoginInfo.isLogin) {
					ToActivity.goToLoginActivity(context, false,"");
				} else {
					ToActivity.goToUserInfoActivity(context, false);
				}
				break;
			case R.id.ll_order://我的订单
				if (!Contant.LoginInfo.isLogin) {
					ToActivity.goToLoginActivity(context, false,"");
				} else {
					ToActivity.goToMyOrdersActivity(context, false,0);
				}
				break;
			case R.id.ll_discount://我的优惠券
				if (!Contant.LoginInfo.isLogin) {
					ToActivity.goToLoginActivity(context, false,"");
				} else {
					ToActivity.goToMyDiscountActivity(context, false,null);
				}
				break;
			case R.id.ll_discount_recharge://优惠券充值
				if (!Contant.LoginInfo.isLogin) {
					ToActivity.goToLoginActivity(context, false,"");
				} else {
					ToActivity.goToRechargeActivity(context, false);
				}
				break;
			// No login check here, unlike the cases above.
			case R.id.ll_setting://设置
				ToActivity.goToSettingActivity(context, false);
			break;
			case R.id.ll_feedback://意见反馈
				ToActivity.goToUserFeedbackActivity(context, false);
				break;
			}
			
		}
		
	}
}
