/*
 * Shows a splash screen that fetches a start image from a SOAP service and, if a login was saved
 * earlier, silently logs the user in at the same time. loadViewLayout reads the saved user type
 * from the "hipiao" preferences and calls login() when one exists, then sets up the shared image
 * loader and requests the picture through initPic(). Both requests go through getDataFromServer
 * and return through separate callbacks. callBack stores a successful login in the application
 * object. callback parses the image URL into picUrl with PicXmlHelper, shows it, and after five
 * seconds opens the guide or the movie screen; nothing here waits for the login reply before doing
 * so.
 */
package cn.lanmevex.hipiaoclient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.UserInfo;
import cn.lanmevex.hipiaoclient.prase.UserInfoXmlHelper;
import cn.lanmevex.hipiaoclient.util.AsyncImageLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.evtevik.plugin.util.MD5;

import java.io.StringReader;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SplashActivity extends BaseOtherActivity {
	
    /**
     * Public and static, so other code can reach the loader once loadViewLayout has initialised
     * it; it is null before then.
     */
    public static ImageLoader imageLoader;
    private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
    private FramworkApplication mApp;
    private SharedPreferences sp;
    /**
     * -1 means no saved login, 1 a plain user login, and 2 or 3 a cinema card login; any other
     * value builds no request.
     */
    private int userType;
    /** 自动登录用户 */
    private String username;
    /** 自动登录密码 */
    private String password;

    /** 影院会员卡登录用户 */
    private String groundCard;
    private String phone;
    private String joinCard;
    private String gPwd;
    private String jPwd;
    /**
     * 1 selects the ground card with its password and phone, 2 the join card; any other value adds
     * no card fields and leaves the sign empty.
     */
    int cinemaFlag = -1;
    private String cinemano;
	/**
	 * Written by PicXmlHelper while the reply is parsed and read right after parsing; stays null
	 * if the reply has no return element.
	 */
	private String picUrl;
	private ImageView mImagePic;

	/**
	 * Stub, failure and empty-URI cases all show nopic_1, the same image initPic sets first;
	 * loaded images fade in over 300 ms and are cached in memory and on disc.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
    .showStubImage(R.drawable.nopic_1)         
    .showImageOnFail(R.drawable.nopic_1)   
    .showImageForEmptyUri(R.drawable.nopic_1)  
    .cacheInMemory(true)                   
    .cacheOnDisc(true)                     
    .displayer(new FadeInBitmapDisplayer(300))
    .imageScaleType(ImageScaleType.EXACTLY)
    .build();
	
	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.splash);
		new Build();
		Log.e("info", Build.MODEL+":"+Build.DEVICE+":"+Build.PRODUCT);
		mApp = (FramworkApplication) getApplication();
		mApp.device = Build.MODEL;
		mImagePic = (ImageView) findViewById(R.id.pic);
		sp = this.getSharedPreferences("hipiao", MODE_PRIVATE);

		userType = sp.getInt("userType", -1);
		Log.e("userType=========================>>>>>",userType+"");
		// Only a previously saved login type triggers the automatic login request.
		if(-1!=userType){
			username = sp.getString("username", "");
			password = sp.getString("password", "");
			login();
		}
		// Must run before initPic, because the image callback calls displayImage on this loader.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
        .build();
	    imageLoader = ImageLoader.getInstance();
	    imageLoader.init(config);
	    initPic();
	    View decorView = getWindow().getDecorView();
	    hideSystemUI(decorView);
	}

	/**
	 * Scales uniformly so the result is width pixels wide and keeps its aspect ratio: a 540x960
	 * bitmap with width 1080 gives sx 2.0 and a 1080x1920 result.
	 */
	Bitmap getBitmap(Bitmap bitmap,int width){
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix m = new Matrix();
		float sx = (float) width / w;
		m.postScale(sx, sx);
		Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0,w, h, m , true);
		return newbm;
	}
	
	private void initPic(){
		mApp.device.contains("Nexus5");
		mImagePic.setImageResource(R.drawable.nopic_1);
		// The sign is the MD5 of fixed strings only, so this request is identical on every call.
		String xmlRe = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header>"
				+ "<xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header>"
				+"<SOAP-ENV:Body><ns2:getStartImg xmlns:ns2=\"http://service.server.com\">"
				+ "<clintform>ANDROID</clintform>"
				+ "<sign>"
				+ MD5.getMD5("123" + "ANDROID" + "SIGN_KEY_PLACEHOLDER")
				+ "</sign></ns2:getStartImg></SOAP-ENV:Body></SOAP-ENV:Envelope>";
		super.getDataFromServer(xmlRe, true, callback);
	}
	
	@SuppressLint("NewApi")
	private DataCallback<String> callback = new DataCallback<String>() {

		// A null response fails at response.toString() inside the try, so the null check below
		// only ever sees a non-null reply; any parse exception skips both the display and the
		// navigation.
		public void processData(String response,boolean success) {
			try{
				SAXParserFactory parsefac = SAXParserFactory.newInstance();
				XMLReader reader = parsefac.newSAXParser().getXMLReader();
				PicXmlHelper spaHelper = new PicXmlHelper();
				reader.setContentHandler(spaHelper);
				reader.parse(new InputSource(new StringReader(response
						.toString())));
				// If picUrl is still null, the loader shows the empty-URI image set in options.
				imageLoader.displayImage(picUrl, mImagePic, options);
				if(response!=null){
					 TimerTask task = new TimerTask() {
						@Override
						public void run() {
							// A separate "openlog" file: while auto is false or missing, the guide
							// screen opens instead of the movie screen.
							SharedPreferences sp = getSharedPreferences("openlog", MODE_PRIVATE);
							boolean auto = sp.getBoolean("auto", false);
							Intent intent = new Intent();
							if(!auto){
								intent.setClass(SplashActivity.this,GuideActivity.class);
							}else{
								intent.setClass(SplashActivity.this,MoviceActivity.class);
							}
							startActivity(intent);
							// finish removes the splash from the back stack, so pressing back on
							// the next screen does not return here.
							finish();
						}
					};
					Timer timer = new Timer();
					// Runs once after 5000 ms on the Timer's own background thread, not on the UI
					// thread.
					timer.schedule(task, 5000);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}

	};
	
	private void login(){
		String userXml = null;
		// The same millisecond value goes into both the logintime element and the signed string,
		// so the two agree.
		long time = new Date().getTime();
		// Types 2 and 3 build the same cinema request; any other value leaves userXml null, and it
		// is still passed on.
		switch (userType) {
		case 1:
			userXml = normalLogin(time);
			break;
		case 2:
			userXml = otherLogin(time);
			break;
		case 3:
			userXml = otherLogin(time);
			break;

		default:
			break;
		}
		super.getDataFromServer(userXml, false, callBack);
	}
	
	private DataCallback<String> callBack = new DataCallback<String>() {
		public void processData(String response,boolean success) {
			try{
				SAXParserFactory parsefac = SAXParserFactory.newInstance();
				XMLReader reader = parsefac.newSAXParser().getXMLReader();
				UserInfoXmlHelper spaHelper = new UserInfoXmlHelper();
				reader.setContentHandler(spaHelper);
				reader.parse(new InputSource(new StringReader(response
						.toString())));
				// Only result 1 marks the user as logged in; other results and parse failures
				// leave the application state unchanged.
				UserInfo userInfo = spaHelper.getUser();
				if (userInfo != null) {
					switch (userInfo.getResult()) {

					case 1:
						mApp.setUserInfo(userInfo);
						mApp.setLoginFlag(true);
						System.out.println(" auto login success !!!");
						break;

					default:
						break;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
	};
	
	/**
	 * 其他用户自动登陆
	 */
	private String otherLogin(long time) {
		// All card fields are read on every call, but only those for the chosen cinemaFlag go into
		// the request.
		groundCard = sp.getString("groundCard", "");
		phone = sp.getString("phone", "");
		joinCard = sp.getString("joinCard", "");
		gPwd = sp.getString("gPwd", "");
		jPwd = sp.getString("jPwd", "");
		cinemaFlag = sp.getInt("cinemaFlag", -1);
		cinemano = sp.getString("cinemano", "");

		String sign = "";
		StringBuffer sb = new StringBuffer();
		sb.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header>"
					+ "<xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header>"
					+ "<SOAP-ENV:Body><ns2:cinemaUserLogin xmlns:ns2=\"http://service.server.com\">");
		sb.append("<cnum>" + cinemano + "</cnum>");
		sb.append("<iscncard>" + cinemaFlag + "</iscncard>");
		if (cinemaFlag == 1) {
			sb.append("<cardno>" + groundCard + "</cardno>");
			// The password is HTML-escaped inside the XML, but the sign uses the raw value: a&b is
			// sent as a&amp;b and signed as a&b.
			sb.append("<pass>" + TextUtils.htmlEncode(gPwd) + "</pass>");
			sb.append("<mobile>" + phone + "</mobile>");
			// Sign order is card, platform, cinema number, the flag 1, time, phone, password, then
			// the key; the join-card branch below leaves out the phone.
			sign = groundCard + "ANDROID" + cinemano + 1 + time + phone
					+ gPwd + "SIGN_KEY_PLACEHOLDER";
		} else if (cinemaFlag == 2) {
			sb.append("<cardno>" + joinCard + "</cardno>");
			sb.append("<pass>" + TextUtils.htmlEncode(jPwd) + "</pass>");
			sign = joinCard + "ANDROID" + cinemano + 2 + time + jPwd
					+ "SIGN_KEY_PLACEHOLDER";
		}
		sb.append("<logintime>" + time + "</logintime>");
		sb.append("<clintform>ANDROID</clintform>");
		sb.append("<sign>" + MD5.getMD5(sign) + "</sign>");
		sb.append("</ns2:cinemaUserLogin></SOAP-ENV:Body></SOAP-ENV:Envelope>");
		return sb.toString();
	}
	
	/**
	 * 普通用户自动登陆
	 */
	private String normalLogin(long time){
		String userXml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header>"
						+ "<xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header>"
						+ "<SOAP-ENV:Body><ns2:userLogin xmlns:ns2=\"http://service.server.com\">"
						+ "<username>" + TextUtils.htmlEncode(username) + "</username><password>" + TextUtils.htmlEncode(password)
						+"</password>"
						+ "<logintime>" + time + "</logintime>"
						+ "<sign>"
						+ MD5.getMD5("123" + "ANDROID" + time + password + username + "SIGN_KEY_PLACEHOLDER")
																	.toLowerCase()+ "</sign>"
						+ "<clintform>ANDROID</clintform>"
						+ "</ns2:userLogin></SOAP-ENV:Body></SOAP-ENV:Envelope>";
		return userXml;
	}
	
	/**
	 * Copies the text of the element named return into picUrl; tagName is cleared at every end
	 * tag, so text between elements is ignored.
	 */
	class PicXmlHelper extends DefaultHandler {

		String tagName = "";

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			tagName = "";
			super.endElement(uri, localName, qName);
		}

		@Override
		public void startDocument() throws SAXException {

		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attr) throws SAXException {
			tagName = localName;
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// The parser may deliver one element's text in several chunks; each chunk overwrites
			// picUrl, so only the last chunk is kept.
			String content = new String(ch, start, length);
			if ("return".equals(tagName)) {
				picUrl = content;
			}

		}
	}
	
	@SuppressLint("NewApi")
	private void hideSystemUI(View mDecorView) {
		mDecorView.setSystemUiVisibility(0x00000f06);
	}

	@SuppressLint("NewApi")
	private void showSystemUI(View mDecorView) {
		// Uses only layout flags and no hide flags, so the bars show again while content stays
		// laid out as full screen behind them.
		mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}
}
