/*
 * Shows the wallet screen for the logged-in member. On create, and again on resume when
 * Contant.isBindHipiao is set, it asks ServiceClient whether a Hipiao account is bound. The reply
 * comes back through handler to refreshUI, which switches between the bound and unbound layouts
 * and fills in the phone, balance and VC balance texts. The last reply is kept in
 * isBindHipiaoMember: the unbind request reads its partnerId, and its balance-password flag is
 * copied into the shared login member. The recharge click then uses that flag to open either the
 * recharge screen or a dialog that leads to setting a pay password.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.hipiao.bean.isbindhipiaomember.IsBindHipiaoMember;
import base.hipiao.bean.unbindhipiaomember.UnBindHipiaoMember;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.MSetPayPassword;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

public class MyWalletActivity extends BaseActivity {
	private final String TAG = MyWalletActivity.class.getSimpleName();
	private TextView tv_binding;//绑定的tv
	private TextView tv_unbunding;//解绑
	private TextView tv_phone_num;//手机号
	private View layout_my_wallet_hipiao_no_binding;
	private View layout_my_wallet_hipiao_have_binding;
	private TextView tv_balance;//余额
	
	private TextView tv_balance_vc;//VC钱包余额
	private  Button btn_recharge;//充值、提现
	
	private Context context;
	private LoadingDialog loadingDialog;
	
	//解绑对话框
	private Dialog myDialogUnbind;
	private Button btn_unbind;//解绑
	private Button btn_cancel;//取消

	private Dialog myDialogRecharge;//充值对话框
	
	/**
	 * Last reply from the bind check. It is null until the first reply arrives, and refreshUI,
	 * refreshUIVC and doUnBindHipiaoMember all allow for that null.
	 */
	private IsBindHipiaoMember isBindHipiaoMember;
	
	private RelativeLayout rl_trading_records;//交易记录
	
	/**
	 * These what-codes are passed to ServiceClient and matched in handler, so they must stay
	 * distinct for each reply to reach the right branch.
	 */
	private final int SUCCESS_IS_BIND_HIPIAO_ACCOUNT=10001;//判断是否绑定Hipiao账号成功
	private final int SUCCESS_IS_UNBIND_HIPIAO_ACCOUNT=10002;//解绑Hipiao账号成功
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_wallet_activity);
		setTitleText(getResources().getString(R.string.my_wallet_title));
		context=this;
		initView();
		// The unbind dialog is built once here so MyClick can show it later, while the recharge
		// dialog is rebuilt on every recharge click.
		initDialogUnbind();
		
		doIsBindHipiaoMember();
	}
	
	@Override
	protected void onResume() {
		// The shared flag works as a one-shot signal: it is cleared before the re-query, so later
		// resumes send no new request unless the flag is set again.
		if(Contant.isBindHipiao){
			Contant.isBindHipiao=false;
			doIsBindHipiaoMember();
		}
		super.onResume();
	}

	private void initView(){
		loadingDialog=new LoadingDialog(context,R.style.LoadingDialogStyle);
		
		tv_binding=(TextView) findViewById(R.id.tv_binding);
		tv_unbunding=(TextView) findViewById(R.id.tv_unbunding);
		tv_phone_num=(TextView) findViewById(R.id.tv_phone_num);
		tv_balance=(TextView) findViewById(R.id.tv_balance);
		
		layout_my_wallet_hipiao_no_binding=findViewById(R.id.layout_my_wallet_hipiao_no_binding);
		layout_my_wallet_hipiao_have_binding=findViewById(R.id.layout_my_wallet_hipiao_have_binding);
		
		btn_recharge=(Button) findViewById(R.id.btn_recharge);
		
		tv_balance_vc=(TextView) findViewById(R.id.tv_balance_vc);
		
		rl_trading_records=(RelativeLayout) findViewById(R.id.rl_trading_records);
		
		// MyClick holds no state and dispatches only on the clicked view's id, so a separate
		// instance per view behaves the same as a shared one.
		tv_binding.setOnClickListener(new MyClick());
		tv_unbunding.setOnClickListener(new MyClick());
		
		btn_recharge.setOnClickListener(new MyClick());
		
		rl_trading_records.setOnClickListener(new MyClick());
	}
	
	/**
	 * 判断是否绑定Hipiao会员
	 */
	private void doIsBindHipiaoMember(){
		// The request is keyed by the member id, so it needs a network, a logged-in state and a
		// non-null member. If any is missing, only the no-network message is shown, even when
		// login is the cause, and the layouts keep their current visibility.
		if(!NetConnectionService.isNetConnected(context)||!Contant.LoginInfo.isLogin||Contant.LoginInfo.member==null){//没有网络或未登录
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			return;
		}
		if(loadingDialog!=null){
			loadingDialog.show();
		}
		// The reply arrives on handler with what = SUCCESS_IS_BIND_HIPIAO_ACCOUNT, and that branch
		// dismisses the loading dialog shown above.
		ServiceClient.doIsBindHipiaoMember(handler, SUCCESS_IS_BIND_HIPIAO_ACCOUNT, Contant.LoginInfo.member.getId());
	}
	
	/**刷新UI*/
	private void refreshUI(boolean isBind){
		// Copies the server's balance-password flag into the shared login member; the recharge
		// click reads that copy to choose between the recharge screen and the set-password dialog.
		if(isBindHipiaoMember!=null&&Contant.LoginInfo.isLogin&&Contant.LoginInfo.member!=null){
			Contant.LoginInfo.member.setBalancePassword(isBindHipiaoMember.isBalancePassword());
		}
		if(isBind){
			layout_my_wallet_hipiao_no_binding.setVisibility(View.GONE);
			layout_my_wallet_hipiao_have_binding.setVisibility(View.VISIBLE);
			
			if(isBindHipiaoMember!=null){
				// Possibly null fields pass through StringUtil.checkNull before the mobile is
				// masked by getMobileEncrypt or the money gets the ￥ prefix.
				String mobile=StringUtil.checkNull(isBindHipiaoMember.getMobile());
				tv_phone_num.setText(StringUtil.getMobileEncrypt(mobile));
				tv_balance.setText("￥"+StringUtil.checkNull(isBindHipiaoMember.getMoney()));
			}
		}else{
			layout_my_wallet_hipiao_no_binding.setVisibility(View.VISIBLE);
			layout_my_wallet_hipiao_have_binding.setVisibility(View.GONE);
		}
		
		// The VC balance is refreshed in both branches, so it is filled in even in the unbound
		// layout once a reply exists.
		refreshUIVC();
	}
	
	/***
	 * 刷新VC余额
	 */
	private void refreshUIVC(){
		// Before any reply, or when the reply was null, the VC text keeps its current content.
		if(isBindHipiaoMember==null){
			return;
		}
		tv_balance_vc.setText("￥"+StringUtil.checkNull(isBindHipiaoMember.getHpBalance()));//VC余额
	}
	
	private void doUnBindHipiaoMember(){
		if(!NetConnectionService.isNetConnected(context)){//没有网络
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			return;
		}
		if(loadingDialog!=null){
			loadingDialog.show();
		}
		// With no bind reply stored, the unbind request is still sent, but with an empty
		// partnerId.
		String partnerId="";
		if(isBindHipiaoMember!=null){
			partnerId=isBindHipiaoMember.getPartnerId();
		}
		ServiceClient.doUnBindHipiaoMember(handler, SUCCESS_IS_UNBIND_HIPIAO_ACCOUNT,partnerId);
	}
	
	/**
	 * Created in a field initializer of the activity, so it uses the main looper and the UI
	 * updates below run on the UI thread.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS_IS_BIND_HIPIAO_ACCOUNT:
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				if(msg!=null){
					isBindHipiaoMember=(IsBindHipiaoMember)msg.obj;
					// Only the status "ok" counts as bound. A null reply or any other status shows
					// the unbound layout, but the reply is still stored and refreshUIVC may read
					// it.
					if(isBindHipiaoMember!=null&&isBindHipiaoMember.getStatus().equals("ok")){//已绑定
						refreshUI(true);
					}else{
						refreshUI(false);
					}
				}
				break;
			case SUCCESS_IS_UNBIND_HIPIAO_ACCOUNT:
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				// A null reply only dismisses the loading dialog; the layout stays as it was and
				// no message is shown.
				UnBindHipiaoMember unBindHipiaoMember=(UnBindHipiaoMember)msg.obj;
				if(unBindHipiaoMember!=null){
					if(unBindHipiaoMember.getStatus().equals("ok")){//解绑成功
						ToastUtil.showMessage(context, unBindHipiaoMember.getMeg());
						// After a successful unbind the screen switches to unbound without a new
						// bind query, so isBindHipiaoMember still holds the old reply and the VC
						// balance stays at its previous value.
						refreshUI(false);
					}else{//解绑失败
						// On failure the bound layout is redrawn from the stored reply and the
						// server's message is shown.
						refreshUI(true);
						ToastUtil.showMessage(context, unBindHipiaoMember.getMeg());
					}
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Confirm dismisses the dialog and then starts the unbind request. Cancel, or a touch outside
	 * the dialog, only dismisses it.
	 */
	private void initDialogUnbind() {
		myDialogUnbind = new Dialog(this);
		myDialogUnbind.requestWindowFeature(Window.FEATURE_NO_TITLE);

		myDialogUnbind.setContentView(R.layout.my_wallet_unbind_dialog);
		myDialogUnbind.setCanceledOnTouchOutside(true);
		
		btn_unbind=(Button) myDialogUnbind.findViewById(R.id.btn_unbind);
		btn_cancel=(Button) myDialogUnbind.findViewById(R.id.btn_cancel);
		btn_unbind.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (myDialogUnbind != null) {
					myDialogUnbind.dismiss();
				}
				
				doUnBindHipiaoMember();
			}
		});
		
		btn_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (myDialogUnbind != null) {
					myDialogUnbind.dismiss();
				}
			}
		});
	}
	
	/**
	 * Builds a new Dialog on every call and replaces the previous reference. Confirm opens the
	 * set-pay-password screen with an empty MSetPayPassword; cancel only dismisses.
	 */
	private void initDialogVCRecharge() {
		myDialogRecharge = new Dialog(this);
		myDialogRecharge.requestWindowFeature(Window.FEATURE_NO_TITLE);

		myDialogRecharge.setContentView(R.layout.my_wallet_recharge_dialog);
		myDialogRecharge.setCanceledOnTouchOutside(true);
		
		Button btn_cancel=(Button) myDialogRecharge.findViewById(R.id.btn_cancel);
		Button btn_sure=(Button) myDialogRecharge.findViewById(R.id.btn_sure);
		
		btn_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (myDialogRecharge != null) {
					myDialogRecharge.dismiss();
				}
				MSetPayPassword mSetPayPassword=new MSetPayPassword();
				ToActivity.goToSetPayPasswordActivity(context, false,mSetPayPassword);//设置支付密码界面
			}
		});
		
		btn_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (myDialogRecharge != null) {
					myDialogRecharge.dismiss();
				}
			}
		});
	}
	
	/**
	 * Handles the four clickable views wired in initView and dispatches on their ids.
	 */
	public class MyClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_unbunding://解绑
				if (myDialogUnbind != null) {
					myDialogUnbind.show();
				}
				break;
			case R.id.tv_binding://绑定
				ToActivity.goToVerifyHipiaoActivity(context, false);
				break;
			case R.id.btn_recharge://充值
				// Nothing happens when the user is logged out or the member is missing. The
				// balance-password flag is the one copied in the last refreshUI; before any bind
				// reply, it is whatever the member already held.
				if(Contant.LoginInfo.isLogin&&Contant.LoginInfo.member!=null){
					if(Contant.LoginInfo.member.isBalancePassword()){//已设支付密码，充值界面
						ToActivity.goToRechargeActivity(context, false);
					}else{//未设支付密码，先设支付密码
						initDialogVCRecharge();
						if (myDialogRecharge != null) {
							myDialogRecharge.show();
						}
					}
				}
				break;
			case R.id.rl_trading_records://交易记录
				ToActivity.goToTradingRecordsActivity(context, false);
				break;
			default:
				break;
			}
		}
	}
}
