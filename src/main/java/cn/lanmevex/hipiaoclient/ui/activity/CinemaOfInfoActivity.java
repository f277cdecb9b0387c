/*
 * Shows one cinema's phone number, services, offers and member policies. onCreate reads the cinema
 * id from the Intent and sets up the lists and phone row, then loadData starts three ServiceClient
 * requests that report back through one Handler, each under its own message code. The Handler
 * fills a list when its reply has status "ok" and counts every reply, so the loading dialog closes
 * after the third. Without a network it only shows a toast and sends nothing.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import base.hipiao.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import base.hipiao.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import base.hipiao.bean.serviceByCinemaID.ServiceByCinemaID;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.adapter.CinemaOfInfoCharacteristicListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.adapter.CinemaOfInfoDiscountListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.adapter.CinemaOfInfoMemberPolicyListViewAdapter;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.lanmevex.hipiaoclient.view.ListViewForScrollView;
import cn.lanmevex.hipiaoclient.view.TelPopupWindow;

/**
 * 影院信息：电话、特色服务、优惠信息、会员政策
 */
public class CinemaOfInfoActivity extends BaseActivity {

	private final String TAG = CinemaOfInfoActivity.class.getSimpleName();
	private Context context;
	private String cinemaId;
	/**
	 * Lists left empty until the handler gives them adapters from the replies.
	 */
	private ListViewForScrollView lv_characteristic, lv_discount, lv_member_policy;
	private LoadingDialog loadingDialog;
	// 三个请求都返回后关闭加载框
	private int replyCount = 0;

	/**
	 * Message codes passed to ServiceClient and matched in the handler's switch; they only need to
	 * differ from each other there.
	 */
	private final int SUCCESS_SERVICE = 10001, SUCCESS_PREFERENTIAL = 10002, SUCCESS_POLICY = 10003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.cinema_of_info_activity);
		setTitleText(getString(R.string.cinema_of_info_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		context = this;
		// The id under bundle_key_cinemaid goes unchanged into all three requests.
		cinemaId = getIntent().getExtras().getString("bundle_key_cinemaid");
		// initView runs before loadData because loadData shows the dialog created there and the
		// replies fill the lists found there.
		initView();
		loadData();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		lv_characteristic = (ListViewForScrollView) findViewById(R.id.lv_characteristic);
		lv_discount = (ListViewForScrollView) findViewById(R.id.lv_discount);
		lv_member_policy = (ListViewForScrollView) findViewById(R.id.lv_member_policy);
		// 影院电话：点击底部弹出拨号框
		((TextView) findViewById(R.id.tv_tel_cinema_num)).setText(Contant.CinemaInfo.cinemaTel);
		// The number is read from the shared Contant.CinemaInfo here and again on each tap; the
		// popup opens at the bottom of the window.
		findViewById(R.id.rl_tel_cinema).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TelPopupWindow(CinemaOfInfoActivity.this, Contant.CinemaInfo.cinemaTel)
						.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		});
	}

	private void loadData() {
		// Without a network there is no dialog and no request, so replyCount stays 0 and the lists
		// stay empty.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Replies come back as handler messages in whatever order they arrive; the handler
			// does not depend on order.
			ServiceClient.getServiceByCinemaID(handler, SUCCESS_SERVICE, cinemaId);
			ServiceClient.getCinemaPreferentialByCinemaID(handler, SUCCESS_PREFERENTIAL, cinemaId);
			ServiceClient.getCinemaPolicyByCinemaID(handler, SUCCESS_POLICY, cinemaId);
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
			case SUCCESS_SERVICE: // 特色服务
				ServiceByCinemaID service = (ServiceByCinemaID) msg.obj;
				// A null reply or any status other than "ok" leaves the list without an adapter
				// but still counts toward closing the dialog.
				if (service != null && "ok".equals(service.getStatus())) {
					lv_characteristic.setAdapter(new CinemaOfInfoCharacteristicListViewAdapter(context, service.getCinemaServices()));
				}
				break;
			case SUCCESS_PREFERENTIAL: // 优惠信息
				CinemaPreferentialByCinemaID preferential = (CinemaPreferentialByCinemaID) msg.obj;
				if (preferential != null && "ok".equals(preferential.getStatus())) {
					lv_discount.setAdapter(new CinemaOfInfoDiscountListViewAdapter(context, preferential.getPreferentialList()));
				}
				break;
			case SUCCESS_POLICY: // 会员政策
				CinemaPolicyByCinemaID policy = (CinemaPolicyByCinemaID) msg.obj;
				if (policy != null && "ok".equals(policy.getStatus())) {
					lv_member_policy.setAdapter(new CinemaOfInfoMemberPolicyListViewAdapter(context, policy.getPolicyList()));
				}
				break;
			}
			// Counted for every message whatever its code, so any three messages close the dialog,
			// while a reply that never comes leaves it open.
			replyCount++;
			if (replyCount == 3 && loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	};
}
