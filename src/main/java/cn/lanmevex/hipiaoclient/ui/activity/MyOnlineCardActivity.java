/*
 * Shows one online member card the user holds at one cinema. The cinema id and name arrive as
 * intent extras, and the name becomes the title. onCreate finds the views before starting the
 * request, because the reply is written into them. ServiceClient posts the reply to handler with
 * what set to SUCCESS_CARD_INFO. The handler closes the loading dialog and, for an ok reply
 * listing at least one card, fills the views from the first card.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import base.hipiao.bean.memberCardById.Card;
import base.hipiao.bean.memberCardById.MemberCardById;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoader;

/**
 * 我在某影院领取的线上会员卡
 */
public class MyOnlineCardActivity extends BaseActivity {

	private final String TAG = MyOnlineCardActivity.class.getSimpleName();
	private Context context;
	private String cinemaId, cinemaName;
	private ImageView iv_card, iv_cinema_logo;
	private TextView tv_cinema_name, tv_card_num, tv_online_content;
	private LoadingDialog loadingDialog;

	/**
	 * Message code the service client uses when it posts the card reply to handler; it is local to
	 * this screen's handler, so other screens reusing 10001 do not collide.
	 */
	private final int SUCCESS_CARD_INFO = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_online_card_activity);
		context = this;
		Bundle bundle = getIntent().getExtras();
		// Both values come from the launching intent's extras; the name is also used as the screen
		// title.
		cinemaId = bundle.getString("bundle_key_cinemaid");
		cinemaName = bundle.getString("bundle_key_cinemaname");
		setTitleText(cinemaName);
		// initView must run before the request so the dialog and text views exist when the reply
		// arrives.
		initView();
		loadDataOnlineCard();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		iv_card = (ImageView) findViewById(R.id.iv_card);
		iv_cinema_logo = (ImageView) findViewById(R.id.iv_cinema_logo);
		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		tv_card_num = (TextView) findViewById(R.id.tv_card_num);
		tv_online_content = (TextView) findViewById(R.id.tv_online_content);
	}

	/**
	 * 根据用户ID和影院ID获取会员卡
	 */
	private void loadDataOnlineCard() {
		// Without a network only a toast is shown and no dialog is opened, so nothing is left
		// waiting to be dismissed.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// With no member in the login info an empty member id is sent rather than skipping the
			// request.
			String memberId = "";
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.getOnlineMemberCardById(handler, SUCCESS_CARD_INFO, memberId, cinemaId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 只显示列表中的第一张卡
	 */
	private void refreshUI(Card card) {
		tv_cinema_name.setText(StringUtil.checkNull(card.getCname()));
		tv_card_num.setText("卡号：" + StringUtil.checkNull(card.getCinemanCardNum()));
		tv_online_content.setText(StringUtil.checkNull(card.getOnLineContent()));

		//背景图片
		String url = "http://img.cardimages.example:8080/resource/images/background/" + card.getBackgroundImg() + ".png";
		// The background URL above is a fixed path plus the card's background image name plus
		// .png, inserted as returned by the card.
		new ImageLoader(url, iv_card, true).displayImage();
		//影院Logo
		String urlLogo = card.getLogoImg();
		if (urlLogo != null) {
			if (!urlLogo.startsWith("http://") && !urlLogo.startsWith("https://")) {
				urlLogo = "http://img.cardimages.example:8080/resource/" + urlLogo;
			}
			new ImageLoader(urlLogo, iv_cinema_logo, false).displayImage();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_CARD_INFO:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// The dialog is closed whatever the outcome; a null, non-ok or empty reply leaves
				// the views as laid out and shows no message.
				MemberCardById memberCardById = (MemberCardById) msg.obj;
				if (memberCardById != null && "ok".equals(memberCardById.getStatus())
						&& memberCardById.getCards() != null && memberCardById.getCards().size() > 0) {
					// Cards after the first are ignored.
					refreshUI(memberCardById.getCards().get(0));
				}
				break;
			}
		}
	};
}
