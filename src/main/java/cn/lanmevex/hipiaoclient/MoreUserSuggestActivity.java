/*
 * Collects feedback text and a contact, enables submit only while both fields are non-empty, and
 * posts them as a SOAP getFeedback request. Two TextWatchers keep suggestFlag and contactsFlag in
 * step with the fields and call changeBtnState after every edit. submit builds the envelope, and
 * callBack parses the reply's result value. loadViewLayout wires up the views before calling
 * changeBtnState, and both flags start false, so the button starts disabled.
 */
package cn.lanmevex.hipiaoclient;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.prase.VerCodeXmlHelper;

import com.evtevik.plugin.util.MD5;

import java.io.StringReader;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 更多_用户意见反馈Activity
 */
public class MoreUserSuggestActivity extends BaseOtherActivity {

	/**
	 * 意见反馈输入框
	 */
	private EditText mEditSuggest ;

	/**
	 * 联系方式输入框
	 */
	private EditText mEditContacts ;

	/**
	 * 提交按钮
	 */
	private Button mBtnSubmit ;

	/**
	 * 返回按钮
	 */
	private Button mBtnBack ;
	
	/**
	 * 清空联系方式按钮
	 */
	private Button mBtnDelContact ;
	
	/**
	 * 判断按钮是否可以点击的flag
	 */
	private boolean suggestFlag , contactsFlag ;
	
	/**
	 * Holds the last parsed reply; it is read only inside callBack.
	 */
	Map map;
	private FramworkApplication mApp;
    /**
     * 注册的数据访问回调接口
     */
    private DataCallback callBack	=	new DataCallback<String>(){
		@Override
		public void processData(String response, boolean success) {
			try{
				SAXParserFactory parsefac = SAXParserFactory.newInstance();
				XMLReader reader = parsefac.newSAXParser().getXMLReader();
				VerCodeXmlHelper verCodeXmlHelper = new VerCodeXmlHelper();
				reader.setContentHandler(verCodeXmlHelper);
				reader.parse(new InputSource(new StringReader(response.toString())));	
				map	=	verCodeXmlHelper.getMap();
				if(map!=null){
					
					// Only the string "1" counts as success; any other or missing value shows the
					// failure message. A null map shows nothing.
					String result	=	(String)map.get("result");
					if("1".equals(result)){
						// Clearing the fields fires both watchers, which reset the flags and
						// disable submit again.
						mEditSuggest.setText("");
						mEditContacts.setText("");
						mApp.showMessage(MoreUserSuggestActivity.this, "提交成功");
					}else{
						mApp.showMessage(MoreUserSuggestActivity.this, "提交失败");
					}
				

				}
			}catch(Exception e){
				
				e.printStackTrace();
			}

		}
	};
	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			//退出
			finish();
			break;
		case R.id.submit:
			submit();
			break;
		// setText("") already makes contactWatcher reset the flag and hide this button; the
		// explicit reset and the call repeat that.
		case R.id.contact_del:
			mEditContacts.setText("");
			contactsFlag	=	false;
			changeBtnState();
		default:
			break;
		}
		
	}
	
	private	void submit(){
		String suggest	=	mEditSuggest.getText().toString().trim();
		String contacts	=	mEditContacts.getText().toString().trim() ;
		// Both texts are HTML-escaped so characters such as < or & cannot break the XML; for
		// example, "a<b" is sent as "a&lt;b". The sign is an MD5 over the trimmed, unescaped text
		// between fixed prefix and suffix strings, so it is computed from different values than
		// the escaped ones sent in content and contact.
		String xml		=	"<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
							"<SOAP-ENV:Header>"+
							"<xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader>"+
							"</SOAP-ENV:Header>"+
							"<SOAP-ENV:Body><ns2:getFeedback  xmlns:ns2=\"http://service.server.com\">"+
							"<content>"+TextUtils.htmlEncode(suggest)+"</content>"+
							"<contact>"+TextUtils.htmlEncode(contacts)+"</contact>"+
							"<sign>"+MD5.getMD5("123"+suggest+contacts+"SIGN_SALT_PLACEHOLDER")+"</sign>"+
							"</ns2:getFeedback>"+
							"</SOAP-ENV:Body>"+
							"</SOAP-ENV:Envelope>";
			
		getDataFromServer(xml, true, callBack);
	}

	@Override
	protected void loadViewLayout() {
		mApp	=	(FramworkApplication) getApplication();
		setContentView(R.layout.more_user_suggest);
		initView();
		initOnClick();
		changeBtnState();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mBtnBack	=	(Button) findViewById(R.id.back_btn);
		mEditSuggest	=	(EditText) findViewById(R.id.suggest);
		mEditContacts	=	(EditText) findViewById(R.id.contacts);
		mBtnSubmit		=	(Button) findViewById(R.id.submit);
		mBtnDelContact	=	(Button) findViewById(R.id.contact_del);
	}

	/**
	 * 设置按钮的点击事件
	 */
	private void initOnClick() {
		mBtnBack.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		mEditContacts.addTextChangedListener(contactWatcher);
		mEditSuggest.addTextChangedListener(suggestWatcher);
		mBtnDelContact.setOnClickListener(this);
	}
	
	/**
	 * 意见反馈输入框 textChanged 事件
	 */
	private TextWatcher suggestWatcher	=	new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Checks the untrimmed length, so a field of only spaces counts as filled, even though
			// submit sends it trimmed.
			if(s.toString().length() > 0 ){
				suggestFlag = true ;
			}else {
				suggestFlag = false ;
			}
			changeBtnState();
		}
	};
	
	/**
	 * 联系方式输入框 textChanged 事件
	 */
	private TextWatcher contactWatcher	=	new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The clear-contact button is visible only while the contact field has text.
			if(s.toString().length() > 0 ){
				mBtnDelContact.setVisibility(View.VISIBLE);
				contactsFlag = true ;
			}else {
				mBtnDelContact.setVisibility(View.GONE);
				contactsFlag = false ;
			}
			changeBtnState();
		}
	};
	
	/**
	 * 判断按钮的状态
	 */
	private void changeBtnState(){
		// Both fields must be non-empty. The disabled branch also switches to the inactive
		// background and gray text.
		if (suggestFlag && contactsFlag){
			mBtnSubmit.setEnabled(true);
			mBtnSubmit.setBackgroundResource(R.drawable.login_selector);
			mBtnSubmit.setTextColor(getResources().getColor(R.color.white));
			
		}else{
			mBtnSubmit.setBackgroundResource(R.drawable.login_btn_bg);
			mBtnSubmit.setEnabled(false);
			mBtnSubmit.setTextColor(getResources().getColor(R.color.gray_b));
		}
	}

}
