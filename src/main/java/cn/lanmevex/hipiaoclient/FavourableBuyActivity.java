/*
 * Lets a signed-in user redeem a coupon code as one of two coupon types through a SOAP
 * chargeTicket request, then shows the server's verdict. Layout setup wires the buttons, a text
 * watcher and two radio buttons; the watcher keeps codeFlag in step with whether the code field
 * has text, and changeBtnState turns that flag into the redeem button's look. Pressing redeem
 * builds the envelope, passes it to the base class's getDataFromServer, and the chargeTicket
 * callback parses the reply.
 */
package cn.lanmevex.hipiaoclient;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.ChargeTicketResponseBean;
import cn.lanmevex.hipiaoclient.bean.UserInfo;
import cn.lanmevex.hipiaoclient.prase.ChargeTicketResponseParser;
import cn.lanmevex.hipiaoclient.util.MD5;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class FavourableBuyActivity extends BaseOtherActivity {
	private Button mBtnBack;
	private Button mBtnBuy;
	private EditText favourable_code;
	private  Button mBtnCodeDel;
	private RadioButton button1,button2;
	private Button buy_favourable_btn;
	/**
	 * True while the code field holds at least one character; read only by changeBtnState.
	 */
	private boolean codeFlag;
	/**
	 * Fetched lazily from getApplication in loadViewLayout or chargeTicket.
	 */
	FramworkApplication mApp;
	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.buy_favourable_btn:
			// An empty code is ignored here too, although changeBtnState already disables the
			// button when the field is empty.
			if(!TextUtils.isEmpty(favourable_code.getText().toString())){
				chargeTicket();
			}
			
			break;
			
		case R.id.code_del:
			favourable_code.setText("");
			// setText("") also fires codeNoWatcher, which resets the same flag and button state.
			codeFlag = false;
			changeBtnState();
			break;
		}
	}

	private void chargeTicket(){
		String ns_begin = "<ns2:chargeTicket xmlns:ns2=\"http://service.server.com\">";
		String ns_end = "</ns2:chargeTicket>";
		
		if(mApp==null){
			mApp = (FramworkApplication)getApplication();
		}
		UserInfo userInfo = mApp.getUserInfo();
		String memberid = TextUtils.isEmpty(userInfo.getMemberid())?"":userInfo.getMemberid();
		// Type 2 when button1 is checked, otherwise 1.
		int type = button1.isChecked()?2:1;
		String cardPwd = favourable_code.getText().toString();
		String clintform = "ANDROID";
		String timestamp = "123";
		// The signature input joins the fields in this fixed order plus a fixed suffix: code
		// "AB12", member "77" and type 2 give "123AB12ANDROID772" then the suffix, and its MD5
		// becomes sign.
		String mm = timestamp+cardPwd+clintform+memberid+type+"SIGN_KEY_PLACEHOLDER";
		String sign = MD5.getMD5(mm);
		String memberid_par = "<memberid>"+memberid+"</memberid>";
		String type_par = "<type>"+type+"</type>";
		// Only the typed code is HTML-encoded, so characters like < or & cannot break the
		// envelope; the signature above uses the raw text.
		String cardPwd_par = "<cardPwd>"+TextUtils.htmlEncode(cardPwd)+"</cardPwd>";
		String clintform_par ="<clintform>"+ clintform+"</clintform>";
		String sign_par = "<sign>"+sign+"</sign>";
		String request_par = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body>"
				+ ns_begin
				+ memberid_par
				+ type_par
				+ cardPwd_par
				+ clintform_par
				+ sign_par
				+ ns_end
				+ "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
		// The reply comes back through the chargeTicket callback field below.
		super.getDataFromServer(request_par, true, chargeTicket);
	}
	public DataCallback<String> chargeTicket = new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			try {
				SAXParserFactory factory2 = SAXParserFactory.newInstance();
				SAXParser parse2 = factory2.newSAXParser();
				XMLReader reader2 = parse2.getXMLReader();
				ChargeTicketResponseParser chargeTicketResponseParser = new ChargeTicketResponseParser();
				reader2.setContentHandler(chargeTicketResponseParser);
				//解析server返回的xml数据
				reader2.parse(new InputSource(new StringReader(response
						.toString())));
				ChargeTicketResponseBean bean = chargeTicketResponseParser.bean;
				if (bean != null) {
					String message = "";
					// Result "1" means redeemed and closes the activity; result "0" with code "2"
					// means wrong code or type, code "1" means locked after five wrong tries;
					// other combinations leave the message empty.
					if(bean.result.equals("1")){
						message = "优惠券充入成功";
						mApp.showMessage(FavourableBuyActivity.this,message);
						finish();
						
					}else if(bean.result.equals("0")){
						if (bean.code.equals("2")){
							message = "优惠券密码或优惠券类型有误";
						}else if (bean.code.equals("1")){  
							message = "您输错5次密码，今日之内不能再次尝试！";
						}
					}
					mApp.showMessage(FavourableBuyActivity.this,message);
				}

			} catch (Exception e) {
			}
		}
	};
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.favourable_buy);

		if(mApp==null){
			mApp = (FramworkApplication)getApplication();
		}
		initView();
		initOnClick();
		// Runs after wiring so the redeem button starts disabled, as codeFlag is false until text
		// is entered.
		changeBtnState();
	}

	private void initView() {
		mBtnBack = (Button) findViewById(R.id.back_btn);
		mBtnBuy = (Button) findViewById(R.id.buy_favourable_btn);
		
		favourable_code = (EditText) findViewById(R.id.favourable_code);
		mBtnCodeDel = (Button) findViewById(R.id.code_del);
		button1 = (RadioButton) findViewById(R.id.button1);
		button2 = (RadioButton)findViewById(R.id.button2);
		buy_favourable_btn = (Button) findViewById(R.id.buy_favourable_btn);
	}

	private void initOnClick() {
		mBtnBack.setOnClickListener(this);
		mBtnBuy.setOnClickListener(this);

		mBtnCodeDel.setOnClickListener(this);
		buy_favourable_btn.setOnClickListener(this);
		
		favourable_code.addTextChangedListener(codeNoWatcher);
		
		button1.setChecked(true);
		button2.setChecked(false);
		// The two listeners make the radio buttons exclusive by hand: checking one unchecks the
		// other.
		button1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					button2.setChecked(false);
				}
				
			}
		});
		button2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					button1.setChecked(false);
				}
				
			}
		});
		
	}




	private TextWatcher codeNoWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs on every edit, including the clear button's setText(""), so the clear button
			// shows only while text exists.
			if(s.toString().length()>0){
				mBtnCodeDel.setVisibility(View.VISIBLE);
				codeFlag = true;
			}else{
				mBtnCodeDel.setVisibility(View.GONE);
				codeFlag = false;
			}
			changeBtnState();
		}
	};

	

	/**
	 * Enabled state and styling change together: login_selector with white text, or login_btn_bg
	 * with gray_b text.
	 */
	private void changeBtnState() {
			if (codeFlag ) {
				mBtnBuy.setEnabled(true);
				mBtnBuy.setBackgroundResource(R.drawable.login_selector);
				mBtnBuy.setTextColor(getResources().getColor(R.color.white));
			} else {
				mBtnBuy.setBackgroundResource(R.drawable.login_btn_bg);
				mBtnBuy.setTextColor(getResources().getColor(R.color.gray_b));
				mBtnBuy.setEnabled(false);
			}

		

	}


}
