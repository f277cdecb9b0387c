/*
 * Shows the VIP member card of one cinema and lets the logged-in member apply for it. onCreate
 * reads the cinema name and id from the intent extras, builds the views and the success dialog,
 * then requests the card info. Both network replies come back to one handler and are told apart by
 * their message code. Card info fills the text fields and two images from the first card. A
 * successful application sets the global isVIP flag and shows a dialog whose button opens the
 * online card screen. The fields cinemaId, cinemaName and cardList are shared between the
 * requests, the handler and the dialog.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.hipiao.bean.applyCardAsny.ApplyCardAsny;
import base.hipiao.bean.cinemaMemberCardByCinemaID.MemberCard;
import base.hipiao.bean.memberCardById.Card;
import base.hipiao.bean.memberCardById.MemberCardById;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoader;

import java.util.List;

public class ReceiveVIPCardActivity extends BaseActivity {

	private final String TAG = ReceiveVIPCardActivity.class.getSimpleName();
	private Button btn_apply;
	private TextView tv_dialog_content, tv_online_content, tv_shop_content;
	private ImageView iv_cinema_logo, iv_card;
	private Context context;
	
	private Dialog myDialog;
	private LoadingDialog loadingDialog;
	private MemberCard memberCard;
	
	private List<Card> cardList; 
	private String cinemaName, cinemaId;
	
	/**
	 * Message codes handed to ServiceClient and matched in the handler switch, so the two must
	 * stay distinct.
	 */
	private final int SUCCESS_CARD_INFO = 10001, SUCCESS_GET_CARD = 10002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.receive_vip_card_activity);

		context = this;
		Bundle bundle = getIntent().getExtras();
		// These keys must match what the starting screen put into the extras; cinemaId is sent
		// with both requests.
		cinemaName = bundle.getString("bundle_key_cinemaname");
		cinemaId = bundle.getString("bundle_key_cinemaid");
		
		setTitleText(cinemaName);
		
		initView();
		// The dialog must exist before any apply reply arrives, because refreshDialogUI writes to
		// tv_dialog_content, which is found here.
		initDialog();
		
		// This runs after initView because it shows loadingDialog, which initView creates.
		loadDataMemberCard();
	}

	private void initView() {
		loadingDialog =  new LoadingDialog(context, R.style.LoadingDialogStyle);
		
		tv_online_content = (TextView) findViewById(R.id.tv_online_content);
		tv_shop_content = (TextView) findViewById(R.id.tv_shop_content);
		btn_apply = (Button) findViewById(R.id.btn_apply);
		iv_card = (ImageView) findViewById(R.id.iv_card);
		iv_cinema_logo = (ImageView) findViewById(R.id.iv_cinema_logo);
		
		btn_apply.setOnClickListener(new MyClick());
	}

	/**
	 * 根据影院ID 获取影院VIP会员卡 信息
	 */
	private void loadDataMemberCard() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Passes an empty first id and the cinema id; the reply reaches the handler under
			// SUCCESS_CARD_INFO.
			ServiceClient.getMemberCardById(handler, SUCCESS_CARD_INFO,
					"", cinemaId);
		} else {
			ToastUtil.showMessage(
					context,
					getResources().getString(R.string.msg_no_network));
		}
	}
	
	private void refreshUI(){
		// Only the first card is used; a null or empty list leaves the layout as inflated.
		if (cardList == null || cardList.size() == 0){
			return;
		}
		
		// Null contents are replaced by empty strings before display.
		String onlineContent = "", shopContent = "";
		if (cardList.get(0).getOnLineContent() != null){
			onlineContent = cardList.get(0).getOnLineContent();
		}
		if (cardList.get(0).getOffLineContent() != null){
			shopContent = cardList.get(0).getOffLineContent();
		}
		
		tv_online_content.setText(onlineContent);
		tv_shop_content.setText(shopContent);
		
		//背景图片
		String urlFlag = cardList.get(0).getBackgroundImg();
		// The background URL is the card's background key plus a .png suffix; the logo URL below
		// appends the logo value as is. The two loaders also differ in their boolean flag.
		String url = "http://img.cardimages.example:8080/resource/images/background/" + urlFlag + ".png";
		ImageLoader imageLoader = new ImageLoader(url, iv_card, true);
		imageLoader.displayImage();
	
		//影院Logo
		String urlFlagLogo = cardList.get(0).getLogoImg();
		String urlLogo = "http://img.cardimages.example:8080/resource/" + urlFlagLogo;
		ImageLoader imageLoaderLogo = new ImageLoader(urlLogo, iv_cinema_logo, false);
		imageLoaderLogo.displayImage();
	}
	
	private void doMemberCard(){
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// With no logged-in member the id stays empty, and the request is still sent.
			String memberId = "";
			if (Contant.LoginInfo.member != null){
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.doApplyMemeberCard(handler, SUCCESS_GET_CARD, memberId, cinemaId);
		} else {
			ToastUtil.showMessage(
					context,
					getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * The handler receives both replies and updates views, so it must run on the activity's UI
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_CARD_INFO:// 获取影院VIP会员卡信息
				MemberCardById memberCardById = (MemberCardById) msg.obj;
				// refreshUI sits in a try block so a malformed card only logs an error; the
				// loading dialog is closed whether or not the status is ok.
				if (memberCardById != null && memberCardById.getStatus().equals("ok")) {
					cardList = memberCardById.getCards();
					try {
						refreshUI();
					} catch (Exception e){
						e.printStackTrace();
					}
				} 
				
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				break;
				
			case SUCCESS_GET_CARD:// 开通会员卡
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ApplyCardAsny applyCardAsny = (ApplyCardAsny)msg.obj;
				if (applyCardAsny != null){
					// On ok, the server message is toasted, then the dialog opens and isVIP
					// becomes true; a non-ok or null reply sets it false.
					if (applyCardAsny.getStatus().equals("ok")){ //开通成功
						ToastUtil.showMessage(context,  applyCardAsny.getMeg());
						
						String content = "    恭喜您，成功领取了" + cinemaName + "影院V会员卡，将以线上会员价购票";
						
						refreshDialogUI(content);
						showMyDialog();
						
						Contant.LoginInfo.isVIP = true;
					} else {
						ToastUtil.showMessage(context,  applyCardAsny.getMeg());
						Contant.LoginInfo.isVIP = false;
					}
				} else {
					ToastUtil.showMessage(context,  "领取失败");
					Contant.LoginInfo.isVIP = false;
				}
				break;
			}
		}
	};
	
	private void initDialog(){
		myDialog =  new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.receive_vip_card_dialog);
		myDialog.setCanceledOnTouchOutside(true);
		
		Button btn_know = (Button) myDialog.findViewById(R.id.btn_know);
		tv_dialog_content = (TextView) myDialog.findViewById(R.id.tv_dialog_content);
		btn_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myDialog != null){
					myDialog.dismiss();
					// The dialog closes before the online card screen opens with a true flag,
					// cinemaId and cinemaName.
					ToActivity.goToMyOnlineCardActivity(context, true, cinemaId, cinemaName);
				}
			}
		});
	}
	
	private void showMyDialog(){
		if (myDialog != null){
			myDialog.show();
		}
	}
	
	private void dismissMyDialog(){
		if (myDialog != null){
			myDialog.dismiss();
		}
	}
	
	private void refreshDialogUI(String content){
		// Null content is shown as an empty string.
		if (content == null){
			content = "";
		}
		tv_dialog_content.setText(content);
	}
	
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only btn_apply is given this listener.
			switch (v.getId()) {
			case R.id.btn_apply:
				doMemberCard();
				break;
			}
		}
	}

}
