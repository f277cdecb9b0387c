/*
 * Lists the red packages available for a screening and returns the chosen ids plus their summed
 * value to the payment order screen. onCreate reads an MAvailableRedPackages from the extras,
 * restores earlier selected ids into selectedList, builds the list and requests packages from
 * ServiceClient. The SUCCESS_GET_RED_PACKAGES reply fills redsList and refreshes the adapter, and
 * SELECTED_LIST messages replace the selection. Confirming sends result 50002 with an MReds
 * holding the ids and total. The back key sends 50002 with sure=false, no ids and an empty amount.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import base.hipiao.bean.redpackages.RedPackages;
import base.hipiao.bean.redpackages.Reds;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.model.MAvailableRedPackages;
import cn.lanmevex.hipiaoclient.model.MReds;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.adapter.PaymentRedPackagesListViewAdapter;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description:可用红包列表页面
 */
public class AvailableRedPackageActivity extends BaseActivity{
	// 上下文
	private Context context;
	// listview
	private ListView lv_redpackages;
	// listiview的adapter
	private PaymentRedPackagesListViewAdapter adapter;
	
	// 座位数
	private int seatCount;
	// 可用红包返回列表标识
	private final int SUCCESS_GET_RED_PACKAGES = 10001;
	private String filmId;
	
	// 列表数据
	private List<Reds> redsList;
	private Reds reds;
	private LoadingDialog loadingDialog;
	private MAvailableRedPackages mAvailableRedPackages;
	/**
	 * Written only by the cancel path; the confirm path builds its own local MReds.
	 */
	private MReds mReds;
	
	// 选择的红包集合id
	private String[] arraySelectedRed;
	private List<String> selectedList;
	
	// 确定按钮
	private TextView tv_sure;
	/**
	 * Message code whose obj is the new List<String> of selected package ids. It is public so code
	 * holding the handler can post it.
	 */
	public static final int SELECTED_LIST = 10005;
	private String msg_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.available_redpackage_activity);
		setTitleText(getResources().getString(R.string.available_redpackage_title));
		context = this;
		setSureBtnVisible(true);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		mAvailableRedPackages = (MAvailableRedPackages) bundle.getSerializable("bundle_key_mavailable_redpackage");
		// The list is created here and then rebuilt by addSelectedList, so it is never null when
		// initView passes it to the adapter.
		selectedList = new ArrayList<String>();
		// Without launch data, filmId stays null, seatCount stays 0 and no earlier selection is
		// restored.
		if (mAvailableRedPackages != null) {
			filmId = mAvailableRedPackages.getFilmId();
			// 座位数
			seatCount = mAvailableRedPackages.getmSeatCount();
			arraySelectedRed = mAvailableRedPackages.getSelectedRed();
		}
		addSelectedList();

		initView();
		loadDataGetRedPackages();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, and returning true stops the default handling from
		// finishing without a result.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBackPaymentOrderActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		lv_redpackages = (ListView) findViewById(R.id.lv_redpackages);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		// redsList is still null at this point. The adapter gets the real list through
		// updateAdapter once the server replies.
		adapter = new PaymentRedPackagesListViewAdapter(context, handler,
				redsList, seatCount, selectedList);
		lv_redpackages.setAdapter(adapter);

		// Only the sure button gets this listener; the title back button keeps the one
		// BaseActivity attached.
		tv_sure.setOnClickListener(new MyClick());
	}

	private void loadDataGetRedPackages() {
		if (NetConnectionService.isNetConnected(context)) {
			String playTime = "";
			String cinemaId = "";
			String memberId = "";
			if(mAvailableRedPackages != null){
				playTime = mAvailableRedPackages.getPlayTime();
				cinemaId = mAvailableRedPackages.getCinemaId();
				memberId = mAvailableRedPackages.getMemberId();
			}
			// A logged-in member's own id is used first. Otherwise the member id from the launch
			// data is sent, and in that case the loading dialog is not shown.
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				
				ServiceClient.getRedPackages(handler,
						SUCCESS_GET_RED_PACKAGES,
						Contant.LoginInfo.member.getId(), cinemaId,
						playTime, filmId);
			} else {
				ServiceClient.getRedPackages(handler,
						SUCCESS_GET_RED_PACKAGES, memberId, cinemaId,
						playTime, filmId);
			}
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}

	}
	
	/**
	 * 刷新ListView
	 */
	private void refreshRedPackagesListView(){
		// Both the list and the selection are passed again on each refresh, because the handler
		// replaces these fields with new objects when messages arrive.
		adapter.updateAdapter(redsList, selectedList);
		adapter.notifyDataSetChanged();
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_GET_RED_PACKAGES:
				// The dialog is dismissed on every reply. Only a non-null reply with status "ok"
				// changes the list: an empty or null list shows the no-package message and hides
				// the sure button. Any other reply leaves the previous list and button as they
				// were.
				RedPackages redPackages = (RedPackages) msg.obj;
				if(redPackages != null && redPackages.getStatus().equals("ok")){
					redsList = redPackages.getReds();
					if(redsList == null || redsList.size() == 0){
						msg_content = context.getString(R.string.payment_order_red_package_no);
						ToastUtil.showMessage(context, msg_content);
						tv_sure.setVisibility(View.GONE);
					}else{
						tv_sure.setVisibility(View.VISIBLE);
					}
					refreshRedPackagesListView();
				}
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				break;
			case SELECTED_LIST:
				selectedList = (List<String>) msg.obj;
				break;
			}
		};
	};
	
	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.titlbarback:
				goBackPaymentOrderActivity();
				break;
			
			case R.id.tv_sure:
				goSurePaymentOrderActivity();
				break;

			default:
				break;
			}
		}
	}	
	
	/**
	 * Confirm exit. It sends the selected ids, their summed money as a string and sure=true under
	 * result code 50002 and key bundle_key_mreds.
	 */
	private void goSurePaymentOrderActivity(){
		MReds mReds = new MReds();
		// 获取总金额
		mReds.setMoney(getRedAllPrice());
		String[] array = null;
		array = toArraySelected();
		Intent intent = new Intent(context, PaymentOrderActivity.class);
		mReds.setArraySelectedRed(array);
		mReds.setSure(true);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_mreds", mReds);
		intent.putExtras(bundle);
		setResult(50002, intent);
		
		finish();
	}
	
	private void goBackPaymentOrderActivity(){
		mReds = new MReds();
		mReds.setSure(false);
		mReds.setArraySelectedRed(null);
		// An empty amount and null ids with sure=false let the caller tell a cancel apart from a
		// confirmed choice.
		mReds.setMoney("");
		Intent intent = new Intent(context, PaymentOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_mreds", mReds);
		intent.putExtras(bundle);
		setResult(50002, intent);
		
		finish();
	}

	/**
	 * A null selectedList gives null and an empty one gives an empty array; otherwise the order is
	 * kept.
	 */
	private String[] toArraySelected(){
		String[] array = null;
		// convert array
		if(selectedList != null){
			array = new String[selectedList.size()];
			for (int i = 0; i < selectedList.size(); i++) {
				array[i] = selectedList.get(i);
			}
			return array;
		}
		return array;
	}
	
	/**
	 * 获取选择红包的总金额
	 */
	private String getRedAllPrice(){
		// Sums the redMoney of each selected id as a double. For example, ids "a" and "b" with
		// money "5" and "3" give 8.0, returned as "8.0". An id not found, or money that does not
		// parse, adds 0 because the exception is caught. An empty selection returns "" rather than
		// "0.0".
		String money = "";
		double moneyDouble = 0;
		double tempDouble = 0;
		if(selectedList != null){
			for (int i = 0; i < selectedList.size(); i++) {
				String packageId = selectedList.get(i);
				String redMoneyById = getRedMoneyById(packageId);
				// Reset for each id so that a failed parse adds 0 instead of the previous
				// package's amount.
				tempDouble = 0;
				try {
					tempDouble = Double.valueOf(redMoneyById);
				} catch (Exception e) {
					e.printStackTrace();
				}
				moneyDouble = moneyDouble + tempDouble;
				money = moneyDouble + "";
			}
			return money;
		}
		return money;
	}
	
	/**
	 * Searches redsList in order for the first package whose id equals packageId and returns its
	 * redMoney. It returns "" when redsList is null, when nothing matches, or when either id is
	 * null or empty.
	 */
	private String getRedMoneyById(String packageId){
		String money = "";
		if(redsList != null){
			for (int i = 0; i < redsList.size(); i++) {
				String redsListPacakgeId = redsList.get(i).getRedpackageId();
				if(packageId != null && !packageId.equals("") && redsListPacakgeId != null && !redsListPacakgeId.equals("")){
					if(packageId.equals(redsListPacakgeId)){
						money = redsList.get(i).getRedMoney();
						return money;
					}
				}
			}
			return money;
		}
		return money;
	}
	
	/**
	 * Rebuilds selectedList from arraySelectedRed in order, duplicates included. A null or empty
	 * array leaves the list empty rather than null.
	 */
	private void addSelectedList() {
		selectedList = null;
		selectedList = new ArrayList<String>();
		if (arraySelectedRed != null && arraySelectedRed.length != 0) {
			for (int i = 0; i < arraySelectedRed.length; i++) {
				selectedList.add(arraySelectedRed[i]);
			}
		}
	}
}
