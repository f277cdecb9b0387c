/*
 * Shows, in one list, every member card the logged-in member holds across cinemas. onCreate builds
 * the loading dialog and finds the list, then asks ServiceClient for the cards by member id. The
 * handler, on the message tagged SUCCESS_CARDS, closes the dialog. For an ok reply it binds a new
 * MyVIPCardsListViewAdapter over the returned cards.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import base.hipiao.bean.memberCardById.MemberCardById;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.adapter.MyVIPCardsListViewAdapter;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

/**
 * 我的会员卡：会员在各影院领取的卡
 */
public class MyVIPCardsActivity extends BaseActivity {

	private final String TAG = MyVIPCardsActivity.class.getSimpleName();
	private Context context;
	private ListView lv_vip_cards;
	private LoadingDialog loadingDialog;

	private final int SUCCESS_CARDS = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_vip_cards_activity);
		setTitleText(getString(R.string.my_vip_cards_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		context = this;
		// Must exist before loadDataCards runs, since that method shows it.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		lv_vip_cards = (ListView) findViewById(R.id.lv_vip_cards);
		loadDataCards();
	}

	private void loadDataCards() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Only a logged-in user with a member object triggers the request.
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				ServiceClient.getMemberCardById(handler, SUCCESS_CARDS, Contant.LoginInfo.member.getId());
			}
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_CARDS:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				MemberCardById memberCardById = (MemberCardById) msg.obj;
				// A fresh adapter is bound for each ok reply rather than updating one in place; a
				// null or non-ok reply leaves the list as it was, with no message.
				if (memberCardById != null && "ok".equals(memberCardById.getStatus())) {
					lv_vip_cards.setAdapter(new MyVIPCardsListViewAdapter(context, memberCardById.getCards()));
				}
				break;
			}
		}
	};
}
