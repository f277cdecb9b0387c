/*
 * Shows the coupons the logged-in member can apply to one screening and returns the chosen coupon
 * ids to the payment order screen. onCreate reads the film, cinema, seat count and an
 * MAvailableCoupon from the launching extras. It then seeds selectedList with ids chosen on an
 * earlier visit, builds the list and requests cards from ServiceClient. The reply arrives on
 * handler as SUCCESS and refills the adapter, while SELECTED_LIST messages replace selectedList.
 * Both exits set result code 50001 with an MSelectedCoupon, and only the sure button marks it
 * confirmed and carries the ids.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.hipiao.bean.effectivecard.CouponCards;
import base.hipiao.bean.effectivecard.EffectiveCard;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.model.MAvailableCoupon;
import cn.lanmevex.hipiaoclient.model.MSelectedCoupon;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.adapter.AvailableCouponListViewAdapter;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description:可用优惠券列表页面
 */
public class AvailableCouponActivity extends BaseActivity{
	// 上下文
	private Context context;
	// title的返回键
	private ImageView titlbarback;
	// listview
	private ListView lv_coupon;
	// listiview的adapter
	private AvailableCouponListViewAdapter adapter;
	
	// 可用优惠券返回列表标识
	private final int SUCCESS = 10001;
	private String filmId;
	private String cinemaId;
	
	// 列表数据
	private List<CouponCards> couponCardsList;
	private LoadingDialog loadingDialog;
	/**
	 * Launch data from the payment screen. When it is absent, planId and arraySelectedCoupon stay
	 * null and playTime is sent as an empty string.
	 */
	private MAvailableCoupon mAvailableCoupon;
	
	// 选中的优惠券id集合
	private String[] arraySelectedCoupon;
	// 选中的优惠券id列表，传入adapter中标识上次选中的值
	private List<String> selectedList;
	
	// 确定按钮
	private TextView tv_sure;
	/**
	 * Message code whose obj is the new List<String> of selected coupon ids. It is public so code
	 * outside this class that holds the handler can post it.
	 */
	public static final int SELECTED_LIST = 20001;
	
	// 座位数
	private int seatCount;
	private String planId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.available_coupon_activity);
		setTitleText(getResources().getString(R.string.available_coupon_title));
		setBgColor(getResources().getColor(R.color.white));
		
		setSureBtnVisible(true);
		
		context = this;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		filmId = bundle.getString("bundle_key_filmid");
		cinemaId = bundle.getString("bundle_key_cinemaid");
		// 座位数
		seatCount = bundle.getInt("bundle_key_seatcount", 0);
		mAvailableCoupon = (MAvailableCoupon) bundle.getSerializable("bundle_key_mavailable_coupon");
		
		if(mAvailableCoupon != null){
			planId = mAvailableCoupon.getPlanID();
			// 获取选中的优惠券id的集合
			arraySelectedCoupon = mAvailableCoupon.getArraySelectedCoupon();
		}
		
		// Order matters here. selectedList must exist before initView hands it to the adapter, and
		// the adapter must exist before a server reply can refresh it.
		addSelectedList();
		initView();
		getCouponCardById();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so holding the key does not repeat the exit.
		// Returning true stops the default handling from finishing the screen without a result.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBackPaymentOrderActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		couponCardsList = new ArrayList<CouponCards>();

		lv_coupon = (ListView) findViewById(R.id.lv_coupon);
		titlbarback = (ImageView) findViewById(R.id.titlbarback);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		adapter = new AvailableCouponListViewAdapter(context, handler,
				couponCardsList, seatCount, selectedList);
		lv_coupon.setAdapter(adapter);
		
		// Setting a listener on the title back button replaces the one BaseActivity installed.
		// Back therefore goes through goBackPaymentOrderActivity and sets a result instead of only
		// finishing.
		titlbarback.setOnClickListener(new MyClick());
		tv_sure.setOnClickListener(new MyClick());
	}

	private void getCouponCardById() {
		if (NetConnectionService.isNetConnected(context)) {
			String playTime = "";
			if(mAvailableCoupon != null){
				playTime = mAvailableCoupon.getPlayTime();
			}
			// The dialog is shown only in the case where a request is actually sent, so the
			// SUCCESS branch is the one that dismisses it.
			if (loadingDialog != null && Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				loadingDialog.show();
			}
			
			// When not logged in, or logged in with no member, no request is sent and the loading
			// dialog above is not shown.
			if (Contant.LoginInfo.isLogin) {
				if(Contant.LoginInfo.member != null){
					// The reply comes back asynchronously as a Message with what set to SUCCESS
					// and obj holding the EffectiveCard.
					ServiceClient.getEffectiveCard(handler, SUCCESS, Contant.LoginInfo.member.getId(), filmId, cinemaId, playTime, planId);
				}
			}else{
				String msg_content = getResources().getString(R.string.available_coupon_login_see);
				ToastUtil.showMessage(context, msg_content);
			}
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * 刷新ListView
	 */
	private void refreshListView(){
		if(couponCardsList != null){
			// Gives the adapter the list just received together with the current selection, then
			// redraws the rows.
			adapter.update(couponCardsList,selectedList);
			adapter.notifyDataSetChanged();
		}
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// A null card dismisses the dialog and changes nothing else. With status "ok" the
				// new list replaces the old one, and an empty or null list hides the sure button
				// and shows the no-package message, so the user can only go back. Any other status
				// hides the button and shows the server text from getMeg.
				EffectiveCard effectiveCard = (EffectiveCard) msg.obj;
				if (effectiveCard != null) {
					if (effectiveCard.getStatus().equals("ok")) {
						couponCardsList = effectiveCard.getCouponCards();
						
						if(couponCardsList == null || couponCardsList.size() == 0){
							String msg_content = context.getString(R.string.payment_order_red_package_no);
							ToastUtil.showMessage(context, msg_content);
							tv_sure.setVisibility(View.GONE);
						}else{
							tv_sure.setVisibility(View.VISIBLE);
						}
						
						refreshListView();
					}else{
						tv_sure.setVisibility(View.GONE);
						ToastUtil.showMessage(context, effectiveCard.getMeg());
					}
				}
				break;
				
			case SELECTED_LIST:
				// obj must be a List<String> of coupon ids. The next refresh and both exits read
				// this list.
				selectedList = (List<String>) msg.obj;
				break;
			}
			super.handleMessage(msg);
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
	 * Confirm exit. It sends the ids from selectedList with sure=true under result code 50001. The
	 * back path uses the same code and key, so the caller tells the two apart by the sure flag.
	 */
	private void goSurePaymentOrderActivity(){
		// convert array
		String[] array = toArraySelected();
		Intent intent = new Intent(context, PaymentOrderActivity.class);
		MSelectedCoupon mSelectedCoupon = new MSelectedCoupon();
		mSelectedCoupon.setArraySelectedCoupon(array);
		// 是否选择了确定
		mSelectedCoupon.setSure(true);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_coupon_id_selected", mSelectedCoupon);
		intent.putExtras(bundle);
		setResult(50001, intent);
		
		finish();
	}
	
	/**
	 * Cancel exit. It sends sure=false and a null id array under the same code and key as the
	 * confirm path.
	 */
	private void goBackPaymentOrderActivity(){
		// convert array
		toArraySelected();
		Intent intent = new Intent(context, PaymentOrderActivity.class);
		MSelectedCoupon mSelectedCoupon = new MSelectedCoupon();
		mSelectedCoupon.setArraySelectedCoupon(null);
		// 是否选择了确定
		mSelectedCoupon.setSure(false);

		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_coupon_id_selected", mSelectedCoupon);
		intent.putExtras(bundle);
		setResult(50001, intent);

		finish();
	}

	/**
	 * Copies selectedList into a new array in the same order, so ["7","9"] becomes {"7","9"}. A
	 * null list gives null and an empty list gives an empty array.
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
	 * Rebuilds selectedList as a new ArrayList from arraySelectedCoupon, keeping order and
	 * duplicates. A null or empty array leaves the list empty rather than null.
	 */
	private void addSelectedList() {
		selectedList = null;
		selectedList = new ArrayList<String>();
		if (arraySelectedCoupon != null && arraySelectedCoupon.length != 0) {
			for (int i = 0; i < arraySelectedCoupon.length; i++) {
				selectedList.add(arraySelectedCoupon[i]);
			}
		}
	}
	
}
