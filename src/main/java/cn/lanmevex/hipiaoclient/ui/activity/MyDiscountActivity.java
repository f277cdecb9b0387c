/*
 * Shows the logged-in member's three kinds of discounts (vouchers, i.e. red packages; movie coupon
 * cards; and prize tickets) as tabs, each backed by its own ListView and adapter. A tab's data is
 * fetched when it is first selected. The fetch goes through a ServiceClient or ServiceClient2 call
 * that posts the result to the shared handler under one of the SUCCESS_* codes. The handler stores
 * the returned list in a field and calls the matching refresh method, which feeds the adapter and
 * rewrites the tab's count label. Redeeming a voucher code or binding a coupon card follows the
 * same path; the handler converts the returned bean into the list's item type and inserts it at
 * the top. The activity adds itself to Contant.activityList in initView and removes the newest
 * entry in onDestroy.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.hipiao.bean.bindcouponcard.BindCouponCard;
import base.hipiao.bean.codexchange.CodeExchange;
import base.hipiao.bean.codexchange.UserRedpackage;
import base.hipiao.bean.couponcards.CouponCard;
import base.hipiao.bean.couponcards.CouponCards;
import base.hipiao.bean.prizesbymemberid.Prizes;
import base.hipiao.bean.prizesbymemberid.PrizesByMemberId;
import base.hipiao.bean.unuseredpackages.Cinema;
import base.hipiao.bean.unuseredpackages.Film;
import base.hipiao.bean.unuseredpackages.Redpackage;
import base.hipiao.bean.unuseredpackages.Reds;
import base.hipiao.bean.unuseredpackages.UnUseRedPackages;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.data.VoucherCodeType;
import cn.lanmevex.hipiaoclient.model.MyDiscount;
import cn.lanmevex.hipiaoclient.model.MyPrizeInfo;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.service.ServiceClient2;
import cn.lanmevex.hipiaoclient.ui.adapter.MyDiscountCouponCardListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.adapter.MyDiscountPrizeListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.adapter.MyDiscountRedPackagesListViewAdapter;
import cn.lanmevex.hipiaoclient.utils.HLog;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的优惠
 */
public class MyDiscountActivity extends BaseActivity {

	/**
	 * Tag for the HLog call in the handler.
	 */
	private final String TAG = MyAccountActivity.class.getSimpleName();
	private Context context;
	/**
	 * Read from the "bundle_key_my_discount" intent extra and may be null; a select type of "1"
	 * opens the coupon tab first.
	 */
	private MyDiscount myDiscount;
	
	private ImageView iv_vouchers,iv_exchange,iv_prize,iv_arrow;
	private EditText et_code_exchange,et_coupon,et_pw;
	private Button btn_add,btn_add_coupon;
	private ListView lv_redpackages,lv_exchange,lv_prize;
	private RelativeLayout rl_vouchers,rl_exchange,rl_prize;
	private View layout_my_discount_vouchers,layout_my_discount_exchange,layout_my_discount_prize;
	private TextView tv_vouchers,tv_vouchers_size,tv_exchange,tv_exchange_size,tv_prize;
	
	private LoadingDialog loadingDialog;
	/**
	 * Each tab loads its data only once, on its first selection, and its flag is cleared before
	 * the request. onCreate clears only isFirstCoupon, so when the activity opens on the voucher
	 * tab, the first tap on that tab fetches again.
	 */
	private boolean isFirstRed = true;
	private boolean isFirstCoupon = true;
	private boolean isFirstPrize = true;
	
	// 顶部选项卡
	private final int VOUCHERS = 1;
	private final int EXCHANGE = 2;
	private final int PRIZE = 3;
	
	// 请求结果消息
	private final int SUCCESS_GET_RED_PACKAGES = 10001;
	/**
	 * These codes, with SUCCESS_GET_RED_PACKAGES above, are passed to each service call as the
	 * message's what value, and the handler switches on them.
	 */
	private final int SUCCESS_CODE_EXCHANGE = 10002;
	private final int SUCCESS_GET_ALL_COUPONCARDS = 10003;
	private final int SUCCESS_ADD_COUPON = 10005;
	private final int SUCCESS_GET_PRIZE = 10006;
	
	/**
	 * Tab text colours, resolved once in initView and applied by changeTopLayout.
	 */
	private int selectedColor;
	private int defaultColor;
	private MyDiscountRedPackagesListViewAdapter adapter;
	/**
	 * Stays null until the first red package response or a successful code exchange, and refresh
	 * treats null as zero items.
	 */
	private List<Reds> redsList;
	
	private MyDiscountCouponCardListViewAdapter couponCardAdapter;
	private List<CouponCard> couponCardList;
	
	/**
	 * Rebuilt by initDialogAddCoupon on every tap of btn_add_coupon, so these button fields always
	 * point into the latest dialog.
	 */
	private Dialog myDialogCoupon;
	private Button btn_sure,btn_cancel;
	
	private MyDiscountPrizeListViewAdapter prizeAdapter;
	private List<Prizes> prizesList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_discount_activity);
		context = this;
		setTitleText(getString(R.string.my_discount_activity_title));
		setBgColor(getResources().getColor(R.color.general_bg));
	    myDiscount = (MyDiscount) getIntent().getSerializableExtra("bundle_key_my_discount");
		initView();
		
		// Select type "1" opens the coupon tab and loads it right away. isFirstCoupon is cleared
		// so that a later tap on that tab does not fetch again. Any other value, or a missing
		// extra, opens the voucher tab.
		if(myDiscount != null && myDiscount.getSelectType().equals("1")){ // 电影优惠券
			changeTopLayout(EXCHANGE);
			isFirstCoupon = false;
			getAllCouponCards();
		}else{ // 兑换券
			changeTopLayout(VOUCHERS);
			loadDataGetRedPackages();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Pops the newest entry, relying on this activity being the last one initView added to the
		// shared list.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}
	
	private void initView() {
		// 用来跳转页面，遍历activity list
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Registers this activity in the shared list that other screens walk to jump between
		// pages.
		Contant.activityList.add(this);
		// Coupon and prize lists start empty, but redsList is left null, so the red package
		// adapter is built with null until data arrives.
		couponCardList = new ArrayList<CouponCard>();
		prizesList = new ArrayList<Prizes>();
		selectedColor = context.getResources().getColor(R.color.my_discount_selected_text_red);
		defaultColor = context.getResources().getColor(R.color.my_discount_default_text_gray);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		iv_vouchers = (ImageView) findViewById(R.id.iv_vouchers);
		iv_exchange = (ImageView) findViewById(R.id.iv_exchange);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		et_code_exchange = (EditText) findViewById(R.id.et_code_exchange);
		btn_add = (Button) findViewById(R.id.btn_add);
		layout_my_discount_vouchers = findViewById(R.id.layout_my_discount_vouchers);
		layout_my_discount_exchange = findViewById(R.id.layout_my_discount_exchange);
		layout_my_discount_prize = findViewById(R.id.layout_my_discount_prize);
		lv_redpackages = (ListView) findViewById(R.id.lv_redpackages);
		tv_vouchers = (TextView) findViewById(R.id.tv_vouchers);
		tv_vouchers_size = (TextView) findViewById(R.id.tv_vouchers_size);
		tv_exchange = (TextView) findViewById(R.id.tv_exchange);
		tv_exchange_size = (TextView) findViewById(R.id.tv_exchange_size);
		rl_vouchers = (RelativeLayout) findViewById(R.id.rl_vouchers);
		rl_exchange = (RelativeLayout) findViewById(R.id.rl_exchange);
		lv_exchange = (ListView) findViewById(R.id.lv_exchange);
		iv_prize = (ImageView) findViewById(R.id.iv_prize);
		tv_prize = (TextView) findViewById(R.id.tv_prize);
		rl_prize = (RelativeLayout) findViewById(R.id.rl_prize);
		lv_prize = (ListView) findViewById(R.id.lv_prize);
		btn_add_coupon = (Button) findViewById(R.id.btn_add_coupon);
		// The red package and coupon adapters are given the shared handler so they can post
		// messages to it.
		adapter = new MyDiscountRedPackagesListViewAdapter(context, handler, redsList);
		lv_redpackages.setAdapter(adapter);
		couponCardAdapter = new MyDiscountCouponCardListViewAdapter(context, handler, couponCardList);
	    lv_exchange.setAdapter(couponCardAdapter);
	    prizeAdapter = new MyDiscountPrizeListViewAdapter(context, prizesList);
	    lv_prize.setAdapter(prizeAdapter);
		
		btn_add.setOnClickListener(new MyClick());
		rl_vouchers.setOnClickListener(new MyClick());
		rl_exchange.setOnClickListener(new MyClick());
		rl_prize.setOnClickListener(new MyClick());
		btn_add_coupon.setOnClickListener(new MyClick());
		lv_redpackages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the detail screen for the tapped red package, passing false and the Reds
				// item.
				Reds reds = adapter.getItem(position);
				ToActivity.goToRedPackageDetailActivity(context, false, reds);
			}
		});
		lv_exchange.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A null item still opens the coupon info screen, with an empty card id.
				CouponCard couponCard = couponCardAdapter.getItem(position);
				String couponId = "";
				if (couponCard != null) {
					couponId = couponCard.getCardId();
				}
				ToActivity.goToCouponInfoActivity(context, false, couponId);
			}
		});
		
		lv_prize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the prize description is carried over. A null item opens the prize screen
				// with an empty MyPrizeInfo.
				Prizes prizes = prizeAdapter.getItem(position);
				MyPrizeInfo myPrizeInfo = new MyPrizeInfo();
				if(prizes != null){
					myPrizeInfo.setDescription(prizes.getPrizeInfo().getDescription());
				}
				ToActivity.goToPrizeInfoActivity(context, false, myPrizeInfo);
			}
		});
	}
	
	/**
	 * One instance is created per view, and the shared onClick dispatches on the clicked view's
	 * id.
	 */
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_add: // 兑换券兑换
				// The code is trimmed first, so a code of only spaces is treated as empty and only
				// shows the toast.
				String et_text = et_code_exchange.getText().toString().trim();
				if(et_text == null || et_text.equals("")){
					ToastUtil.showMessage(context, context.getString(R.string.payement_order_red_package_no_null));
				}else{
					// 验证兑换码
					doCodeExchange(et_text);
				}
				
				break;
			case R.id.btn_add_coupon: // 电影优惠券兑换
				// A fresh dialog is built on each tap, so earlier input is not kept.
				initDialogAddCoupon();
				if(myDialogCoupon != null){
					myDialogCoupon.show();
				}
				break;
			case R.id.rl_vouchers: // 兑换券
				changeTopLayout(VOUCHERS);
				// Tab taps always switch the layout but fetch only the first time; later taps show
				// the list already held.
				if(isFirstRed){
					isFirstRed = false;
					loadDataGetRedPackages();
				}
				break;
			case R.id.rl_exchange: // 电影优惠券
				changeTopLayout(EXCHANGE);
				if(isFirstCoupon){
					isFirstCoupon = false;
					getAllCouponCards();
				}
				break;
			case R.id.rl_prize: // 中奖券
				changeTopLayout(PRIZE);
				if(isFirstPrize){
					isFirstPrize = false;
					getPrizesByMemberId();
				}
				break;
			}
		}
	}
	
	/**
	 * Needs a network connection; offline it only shows a toast. The loading dialog is shown
	 * before the login check, and the request is sent only for a logged-in member with a member
	 * object.
	 */
	private void loadDataGetRedPackages() {
		if(NetConnectionService.isNetConnected(context)){
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
				ServiceClient.getUnUseRedPackages(handler, SUCCESS_GET_RED_PACKAGES,Contant.LoginInfo.member.getId(),"0","0","99999999");
			}
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_GET_RED_PACKAGES:
				UnUseRedPackages redPackages = (UnUseRedPackages) msg.obj;
				// An "ok" response replaces the whole voucher list with the server's list. Any
				// other status leaves the list as it was and shows no message.
				if(redPackages != null && redPackages.getStatus().equals("ok")){
					redsList = redPackages.getReds();
					refreshRedPackagesListView();
				}
				if (loadingDialog != null) {
	           		loadingDialog.dismiss();
	           	}
				HLog.d(TAG, "");
				break;
			case SUCCESS_CODE_EXCHANGE: // 兑换券兑换
				if (loadingDialog != null) {
	           		loadingDialog.dismiss();
	           	}
				CodeExchange codeExchange = (CodeExchange) msg.obj;
				if(codeExchange != null){
					String status = codeExchange.getStatus();
					// Status strings are matched against each VoucherCodeType code turned into
					// text with + "". For example, a code of 1 is compared as "1". A status
					// matching none of the four codes shows no toast.
					if(status.equals(VoucherCodeType.not_exist.getCode() + "")){
						ToastUtil.showMessage(context, VoucherCodeType.not_exist.getDesc());
					}else if(status.equals(VoucherCodeType.success.getCode() + "")){ // 兑换码兑换兑换券成功，添加红包到list集合中
						et_code_exchange.setText("");
						ToastUtil.showMessage(context, VoucherCodeType.success.getDesc());
						UserRedpackage userRedpackage = codeExchange.getUserRedpackage();
						Reds reds = UnUseRedPackageToReds(userRedpackage);
						if(reds != null){
							// The list may still be null here if the voucher tab was never loaded,
							// for example when the screen opened on the coupon tab.
							if (redsList == null) {
								redsList = new ArrayList<Reds>();
							}
							redsList.add(0,reds);
						    refreshRedPackagesListView();
						}
					}else if(status.equals(VoucherCodeType.has_exchange.getCode() + "")){
						ToastUtil.showMessage(context, VoucherCodeType.has_exchange.getDesc());
					}else if(status.equals(VoucherCodeType.has_expired.getCode() + "")){
						ToastUtil.showMessage(context, VoucherCodeType.has_expired.getDesc());
					}
				}
				break;
			case SUCCESS_GET_ALL_COUPONCARDS: // 电影优惠券
				if (loadingDialog != null) {
	           		loadingDialog.dismiss();
	           	}
				CouponCards couponCards = (CouponCards) msg.obj;
				if (couponCards != null) {
					if (couponCards.getStatus().equals("ok")) {
						if (couponCardList == null) {
							couponCardList = new ArrayList<CouponCard>();
						}
						// The server list replaces the local one, and refreshCouponListView counts
						// a null list as zero.
						couponCardList = couponCards.getCouponCard();
						refreshCouponListView();
					}else{
						// A non-ok status shows the server's own message text from getMeg.
						ToastUtil.showMessage(context,couponCards.getMeg());
					}
				}
				break;
			case SUCCESS_ADD_COUPON:
				if (loadingDialog != null) {
	           		loadingDialog.dismiss();
	           	}
				BindCouponCard bindCouponCard = (BindCouponCard) msg.obj;
				if (bindCouponCard != null) {
					if (bindCouponCard.getStatus().equals("ok")) {
						// Only a successful bind closes the dialog; on failure it stays open with
						// the input, so the user can correct it and retry.
						if(myDialogCoupon != null){
							myDialogCoupon.dismiss();
						}
						String msg_content = context.getString(R.string.my_discount_dialog_coupon_success);
						ToastUtil.showMessage(context, msg_content);
						// The bind response uses its own CouponCard bean, so toCoupon copies it
						// into the list's CouponCard type before insertion at the top.
						base.hipiao.bean.bindcouponcard.CouponCard couponCardBind = bindCouponCard.getCouponCard();
						CouponCard couponCard = toCoupon(couponCardBind);
						if (couponCardList == null) {
							couponCardList = new ArrayList<CouponCard>();
						}
						couponCardList.add(0, couponCard);
						refreshCouponListView();
					}else{
						ToastUtil.showMessage(context,bindCouponCard.getMeg());
					}
				}
				break;
			case SUCCESS_GET_PRIZE:
				if (loadingDialog != null) {
	           		loadingDialog.dismiss();
	           	}
				PrizesByMemberId prizesByMemberId = (PrizesByMemberId) msg.obj;
				if (prizesByMemberId != null) {
					String status = prizesByMemberId.getStatus();
				    // Status must be present, non-empty and "ok" for the prize list to be
				    // replaced; anything else shows the server message.
				    if(status != null && !status.equals("") && prizesByMemberId.getStatus().equals("ok")){
						prizesList = prizesByMemberId.getPrizes();
					    refreshPrizeListView();
				    }else{
				    	ToastUtil.showMessage(context,prizesByMemberId.getMeg());
				    }
				}
				break;
			}
		}
	};
	
	/**
	 * Builds the prize tab label from a literal text plus the count. For example, three prizes
	 * give "中奖券(3)", and a null list gives "中奖券(0)".
	 */
	private void refreshPrizeListView() {
		String content = "";
		if(prizesList != null){
			content = "中奖券(" + prizesList.size() + ")";
		}else{
			content = "中奖券(0)";
		}
		tv_prize.setText(content);
		prizeAdapter.updateAdapter(prizesList);
		prizeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Pushes redsList into the adapter, then writes the count into tv_vouchers as the string
	 * resource followed by "(n)". For example, two vouchers give the resource text followed by
	 * "(2)". tv_vouchers_size is not changed here.
	 */
	private void refreshRedPackagesListView() {
		adapter.updateAdapter(redsList);
		adapter.notifyDataSetChanged();
		int vouchersNum = 0;
		if(redsList != null){
			vouchersNum = redsList.size();
		}
		String text = context.getString(R.string.my_discount_activity_vouchers);
		tv_vouchers.setText(text + "(" + vouchersNum + ")");
	}

	/**
	 * Each case sets all three icons, the arrow, the visibility of all three layouts and every
	 * label colour, so the result depends only on the chosen tab. A value other than VOUCHERS,
	 * EXCHANGE or PRIZE leaves the UI unchanged.
	 */
	private void changeTopLayout(int position){
		switch (position) {
		case VOUCHERS: // 兑换券
			iv_vouchers.setImageResource(R.drawable.my_discount_vouchers_icon_selected);
			iv_exchange.setImageResource(R.drawable.my_discount_exchange_icon_default);
			iv_prize.setImageResource(R.drawable.my_discount_prize_icon_default);
			iv_arrow.setImageResource(R.drawable.my_discount_vouchers_arrow);
			layout_my_discount_vouchers.setVisibility(View.VISIBLE);
			layout_my_discount_exchange.setVisibility(View.GONE);
			layout_my_discount_prize.setVisibility(View.GONE);
			tv_vouchers.setTextColor(selectedColor);
			tv_vouchers_size.setTextColor(selectedColor);
			tv_exchange.setTextColor(defaultColor);
			tv_exchange_size.setTextColor(defaultColor);
			tv_prize.setTextColor(defaultColor);
			break;
		case EXCHANGE: // 电影优惠券
			iv_vouchers.setImageResource(R.drawable.my_discount_vouchers_icon_default);
			iv_exchange.setImageResource(R.drawable.my_discount_exchange_icon_selected);
			iv_prize.setImageResource(R.drawable.my_discount_prize_icon_default);
			iv_arrow.setImageResource(R.drawable.my_discount_exchange_arrow);
			layout_my_discount_vouchers.setVisibility(View.GONE);
			layout_my_discount_exchange.setVisibility(View.VISIBLE);
			layout_my_discount_prize.setVisibility(View.GONE);
			tv_vouchers.setTextColor(defaultColor);
			tv_vouchers_size.setTextColor(defaultColor);
			tv_exchange.setTextColor(selectedColor);
			tv_exchange_size.setTextColor(selectedColor);
			tv_prize.setTextColor(defaultColor);
			break;
		case PRIZE: // 中奖券
			iv_vouchers.setImageResource(R.drawable.my_discount_vouchers_icon_default);
			iv_exchange.setImageResource(R.drawable.my_discount_exchange_icon_default);
			iv_prize.setImageResource(R.drawable.my_discount_prize_icon_selected);
			iv_arrow.setImageResource(R.drawable.my_discount_prize_arrow);
			layout_my_discount_vouchers.setVisibility(View.GONE);
			layout_my_discount_exchange.setVisibility(View.GONE);
			layout_my_discount_prize.setVisibility(View.VISIBLE);
			tv_vouchers.setTextColor(defaultColor);
			tv_vouchers_size.setTextColor(defaultColor);
			tv_exchange.setTextColor(defaultColor);
			tv_exchange_size.setTextColor(defaultColor);
			tv_prize.setTextColor(selectedColor);
			break;
		}
	}
	
	/**
	 * Sends the trimmed code for the logged-in member, and the reply arrives as
	 * SUCCESS_CODE_EXCHANGE. Offline it only shows a toast.
	 */
	private void doCodeExchange(String et_text){
		if(NetConnectionService.isNetConnected(context)){
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
				ServiceClient.doCodeExchange(handler, SUCCESS_CODE_EXCHANGE, Contant.LoginInfo.member.getId(), et_text);
			}
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	// 未使用红包转为红包对象
	private Reds UnUseRedPackageToReds(UserRedpackage userRedpackage){
		Reds reds = null;
		if (userRedpackage != null) {
			reds = new Reds();
			Redpackage redpackage = new Redpackage();
			base.hipiao.bean.codexchange.Redpackage rp = userRedpackage.getRedpackage(); 
			redpackage.setUseEndTime(rp.getUseEndTime());
			redpackage.setUseStartTime(rp.getUseStartTime());
			redpackage.setEndTime(rp.getEndTime());
			redpackage.setStartTime(rp.getStartTime());
			redpackage.setIsUniversal(rp.getIsUniversal());
			redpackage.setIsUniversalFilm(rp.getIsUniversalFilm());
			redpackage.setMoney(rp.getMoney());
			
			// Cinemas and films are copied into new ArrayLists only when present; otherwise those
			// fields stay unset on the new Redpackage.
			if(rp.getCinemas() != null && !rp.getCinemas().equals("")){
				ArrayList<Cinema> cinema = new ArrayList<Cinema>();
				cinema.addAll(rp.getCinemas());
				redpackage.setCinemas(cinema);
			}
			if(rp.getFilms() != null && !rp.getFilms().equals("")){
				ArrayList<Film> film = new ArrayList<Film>();
				film.addAll(rp.getFilms());
				redpackage.setFilms(film);
			}
			
			// The red money comes from the outer UserRedpackage, not from the nested redpackage.
			reds.setRedMoney(userRedpackage.getRedMoney());
			reds.setRedpackage(redpackage);
		}
		return reds;
	}
	
	// 获取所有电影优惠券
	private void getAllCouponCards() {
		if(NetConnectionService.isNetConnected(context)){
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
				ServiceClient.getAllCouponCards(handler, SUCCESS_GET_ALL_COUPONCARDS,Contant.LoginInfo.member.getId());
			}
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	// 刷新电影优惠券界面
	private void refreshCouponListView() {
		// Updates the adapter, then writes the count into tv_exchange as the resource text plus
		// "(n)", with a null list counted as 0.
		couponCardAdapter.updateAdapter(couponCardList);
		couponCardAdapter.notifyDataSetChanged();
		int num = 0;
		if (couponCardList != null) {
			num = couponCardList.size();
		}
		String text = context.getString(R.string.my_discount_activity_exchange);
		tv_exchange.setText(text + "(" + num + ")");
	}
	
	/**
	 * Builds a new title-less dialog from the coupon layout that closes on an outside touch, and
	 * rebinds the button and input fields to its views. The caller shows it.
	 */
	private void initDialogAddCoupon(){
		myDialogCoupon = new Dialog(context, R.style.dialog);
		myDialogCoupon.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogCoupon.setContentView(R.layout.my_discount_dialog_coupon);
		myDialogCoupon.setCanceledOnTouchOutside(true);
		
		btn_sure = (Button) myDialogCoupon.findViewById(R.id.btn_sure);
		btn_cancel = (Button) myDialogCoupon.findViewById(R.id.btn_cancel);
		et_coupon = (EditText) myDialogCoupon.findViewById(R.id.et_coupon);
		et_pw = (EditText) myDialogCoupon.findViewById(R.id.et_pw);
		
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进行绑定
				String couponId = et_coupon.getText().toString().trim();
				String couponPassword = et_pw.getText().toString().trim();
				// Only an entered card number with an empty password is stopped here. For example,
				// card "123" with password "" shows the toast, while card "" with password "" is
				// still sent to doAddCoupon, and the server reply decides the outcome.
				if(couponId != null && !couponId.equals("") && (couponPassword == null || couponPassword.equals(""))){
					String msg_content = context.getString(R.string.my_discount_dialog_pw_no_null);
		        	ToastUtil.showMessage(context, msg_content);
				}else{ // 绑定电影优惠券
					doAddCoupon(couponId,couponPassword);
				}
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(myDialogCoupon != null){
					myDialogCoupon.dismiss();
				}
			}
		});
	}
	
	/**
	 * 将绑定返回的优惠券转为优惠券列表对象
	 * @param couponCardBind
	 * @return
	 */
	private CouponCard toCoupon(base.hipiao.bean.bindcouponcard.CouponCard couponCardBind){
		CouponCard coupon = new CouponCard();
		if(couponCardBind != null){
			coupon.setBatchId(couponCardBind.getBatchId());
			coupon.setBatchName(couponCardBind.getBatchName());
			coupon.setCardId(couponCardBind.getCardId());
			coupon.setCinemaCount(couponCardBind.getCinemaCount());
			coupon.setCinemaScope(couponCardBind.getCinemaScope());
			coupon.setIsuniversal(couponCardBind.getIsuniversal());
			coupon.setPlaytimeLimit(couponCardBind.getPlaytimeLimit());
			coupon.setTimeList(couponCardBind.getTimeList());
			coupon.setType(couponCardBind.getType());
			coupon.setUseEndTime(couponCardBind.getUseEndTime());
			coupon.setUseStartTime(couponCardBind.getUseStartTime());
			coupon.setTimeList(couponCardBind.getTimeList());
		}
		return coupon;
	}
	
	/**
	 * 绑定电影优惠券
	 * @param couponId
	 * @param couponPassword
	 */
	private void doAddCoupon(String couponId,String couponPassword){
		if(NetConnectionService.isNetConnected(context)){
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
				ServiceClient.doBindCouponCard(handler, SUCCESS_ADD_COUPON, Contant.LoginInfo.member.getId(),couponId,couponPassword);
			}
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	// 获取所有中奖券
	private void getPrizesByMemberId(){
		if(NetConnectionService.isNetConnected(context)){
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
				ServiceClient2.getPrizesByMemberId(handler, SUCCESS_GET_PRIZE,Contant.LoginInfo.member.getId());
			}
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	
}
