/*
 * Shows the account hub with four rows: wallet, member cards, prizes and discounts. Each row gets
 * its own MyClick listener. The listener first checks the shared login flag in Contant.LoginInfo.
 * A logged-out user is sent to the login screen instead of the chosen page, and a logged-in user
 * is routed through ToActivity by the clicked row's id.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;

/**
 * 我的账户：钱包、会员卡、奖品、优惠的入口
 */
public class MyAccountActivity extends BaseActivity {

	private final String TAG = MyAccountActivity.class.getSimpleName();
	private Context context;
	private RelativeLayout rl_wallet, rl_vcard, rl_cinema_prize, rl_discount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_account_activity);
		setTitleText(getString(R.string.my_account_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		// Kept so the inner MyClick class can hand the activity to ToActivity as the navigation
		// context.
		context = this;
		rl_wallet = (RelativeLayout) findViewById(R.id.rl_wallet);
		rl_vcard = (RelativeLayout) findViewById(R.id.rl_vcard);
		rl_cinema_prize = (RelativeLayout) findViewById(R.id.rl_cinema_prize);
		rl_discount = (RelativeLayout) findViewById(R.id.rl_discount);
		rl_wallet.setOnClickListener(new MyClick());
		rl_vcard.setOnClickListener(new MyClick());
		rl_cinema_prize.setOnClickListener(new MyClick());
		rl_discount.setOnClickListener(new MyClick());
	}

	/**
	 * One class serves all four rows; the row is told apart only by the clicked view's id, so a
	 * new row needs both a listener and a case below.
	 */
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// 未登录先去登录
			if (!Contant.LoginInfo.isLogin) {
				// The login check runs before the switch, so no row's page can be opened while
				// logged out; the login page gets an empty string as its third argument.
				ToActivity.goToLoginActivity(context, false, "");
				return;
			}
			// A view id that matches none of the cases does nothing.
			switch (v.getId()) {
			case R.id.rl_wallet: // 我的钱包
				ToActivity.goToMyWalletActivity(context, false);
				break;
			case R.id.rl_vcard: // 我的会员卡
				ToActivity.goToMyVIPCardsActivity(context, false);
				break;
			case R.id.rl_cinema_prize: // 我的奖品
				ToActivity.goToMyPrizeActivity(context, false);
				break;
			case R.id.rl_discount: // 我的优惠
				ToActivity.goToMyDiscountActivity(context, false, null);
				break;
			}
		}
	}
}
