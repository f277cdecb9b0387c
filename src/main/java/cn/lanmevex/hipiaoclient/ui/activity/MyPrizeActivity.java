/*
 * Lists the logged-in member's prizes and opens a detail page for the tapped one. The list adapter
 * is created empty in initView and stays bound to the list. The handler fills it in place when the
 * reply tagged SUCCESS_GET_PRIZE arrives. A status other than ok shows the server's message as a
 * toast instead. A tap copies only the prize description into a new MyPrizeInfo for the prize info
 * page.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import base.hipiao.bean.prizesbymemberid.Prizes;
import base.hipiao.bean.prizesbymemberid.PrizesByMemberId;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.MyPrizeInfo;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient2;
import cn.lanmevex.hipiaoclient.ui.adapter.MyDiscountPrizeListViewAdapter;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

/**
 * 我的奖品
 */
public class MyPrizeActivity extends BaseActivity {

	private final String TAG = MyPrizeActivity.class.getSimpleName();
	private Context context;
	private ListView lv_prize;
	private LoadingDialog loadingDialog;
	private MyDiscountPrizeListViewAdapter prizeAdapter;

	private final int SUCCESS_GET_PRIZE = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_prize_activity);
		setTitleText(getString(R.string.my_cinema_prize));
		setBgColor(getResources().getColor(R.color.general_bg));
		context = this;
		initView();
		getPrizesByMemberId();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		lv_prize = (ListView) findViewById(R.id.lv_prize);
		// Starts with a null list; later replies replace its data through updateAdapter, so this
		// same instance stays attached to lv_prize.
		prizeAdapter = new MyDiscountPrizeListViewAdapter(context, null);
		lv_prize.setAdapter(prizeAdapter);
		lv_prize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Prizes prizes = prizeAdapter.getItem(position);
				MyPrizeInfo myPrizeInfo = new MyPrizeInfo();
				// If the adapter has no item at the position, an empty MyPrizeInfo is still
				// passed, so the detail page opens either way.
				if (prizes != null) {
					myPrizeInfo.setDescription(prizes.getPrizeInfo().getDescription());
				}
				ToActivity.goToPrizeInfoActivity(context, false, myPrizeInfo);
			}
		});
	}

	// 获取所有中奖券
	private void getPrizesByMemberId() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The member id comes from the shared login info; no request is made unless the user
			// is logged in and a member object is present.
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				ServiceClient2.getPrizesByMemberId(handler, SUCCESS_GET_PRIZE, Contant.LoginInfo.member.getId());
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
			case SUCCESS_GET_PRIZE:
				// Closed on every reply, before its status is checked.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				PrizesByMemberId prizesByMemberId = (PrizesByMemberId) msg.obj;
				if (prizesByMemberId != null) {
					if ("ok".equals(prizesByMemberId.getStatus())) {
						// notifyDataSetChanged must follow updateAdapter so the list redraws with
						// the new prizes.
						prizeAdapter.updateAdapter(prizesByMemberId.getPrizes());
						prizeAdapter.notifyDataSetChanged();
					} else {
						// A null reply object is ignored without any message.
						ToastUtil.showMessage(context, prizesByMemberId.getMeg());
					}
				}
				break;
			}
		}
	};
}
