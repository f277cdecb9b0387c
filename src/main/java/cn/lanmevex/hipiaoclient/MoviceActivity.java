/*
 * Shows the city's now-playing or upcoming films, either as a large-poster gallery or as a
 * small-poster grid, and on start also checks for an app update, starts location and starts push
 * work. The two tab buttons and the mode button set type and tagType, which choose one of four
 * fetchers. Each fetcher builds a signed SOAP request and uses a cached DBManager response younger
 * than two hours, or asks the server and stores the reply under the same request text. Gallery
 * replies go through proformData and grid replies through profromLittleImg; both parse with
 * MoviceXmlHelper into the shared list that item clicks and selection read. The version reply goes
 * through xcallBack to an optional or a forced update dialog.
 */
package cn.lanmevex.hipiaoclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.adapter.MoviceAdapter;
import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.CheckVersion;
import cn.lanmevex.hipiaoclient.bean.CityModel;
import cn.lanmevex.hipiaoclient.bean.Movice;
import cn.lanmevex.hipiaoclient.bean.XmlCache;
import cn.lanmevex.hipiaoclient.db.DBManager;
import cn.lanmevex.hipiaoclient.gps.Location;
import cn.lanmevex.hipiaoclient.prase.MoviceXmlHelper;
import cn.lanmevex.hipiaoclient.prase.VersionHelper;
import cn.lanmevex.hipiaoclient.util.Constant;
import cn.lanmevex.hipiaoclient.util.Utils;
import cn.lanmevex.hipiaoclient.view.GalleryFlow;
import cn.lanmevex.hipiaoclient.view.ImageAdapter;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.LocationClient;
import com.evtevik.member.MD5;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Listens for gallery selection itself, so the title and release-date labels follow the centered
 * poster.
 */
public class MoviceActivity extends BaseActivity implements
		OnItemSelectedListener {
	private FramworkApplication mApp;
	/**
	 * Static handle that loadViewLayout sets to the most recently created instance; nothing here
	 * clears it.
	 */
	public static MoviceActivity intance = null;
	private Button mBtnPlaying;
	private Button mBtnWillPlaying;
	private Button mBtnSudo;
	/**
	 * Films from the most recent parse. Both item-click handlers and onItemSelected index into it
	 * by position, so it must match whatever the visible adapter shows.
	 */
	private List<Movice> list;
	private GridView gridView;
	/**
	 * 0 is the now-playing tab and 1 is upcoming. It chooses which fetcher runs, which page
	 * counter nextPage and previousPage move, and whether the release-date label is filled.
	 */
	private int type = 0;
	/**
	 * 0 is gallery (large poster) mode and 1 is grid mode. transImgDisplay keeps it in step with
	 * Constant.sudoFlag, where sudoFlag true means gallery.
	 */
	private int tagType = 0;
	/**
	 * Set by getHotFilm and getWillFilm, and passed to createReflectedImages when the reply is
	 * rendered.
	 */
	private boolean isHotFilm = false;

	private RelativeLayout mLayoutOne;
	private RelativeLayout mLayoutTwo;

	private Intent intent;

	private CityModel city;

	private TextView mTextChname;
	private TextView mTextCityName;

	private TextView mTextFshowTime;

	CheckVersion version;

	private MoviceAdapter moviceAdapter;

	private ImageAdapter adapter;
	private GalleryFlow galleryFlow;

	private Location location;

	private LocationClient mLocClient;
	private SharedPreferences sharedPrefrences;
	private Editor editor;

	/**
	 * Request text of the last fetch of each kind. The reply callbacks store the response keyed by
	 * these, so each must be assigned before its request is sent. Suffix 0 is upcoming, 1 is
	 * now-playing, and _litt marks the grid variant.
	 */
	private String requestxml0;
	private String requestxml1;
	private String requestxml0_litt;
	private String requestxml1_litt;
	/**
	 * Cache rows read for, or written after, the request of the same suffix.
	 */
	private XmlCache xmlCache0;
	private XmlCache xmlCache1;
	private XmlCache xmlCache0_litt;
	private XmlCache xmlCache1_litt;

	/**
	 * Current page per tab, starting at 1: page1 for now-playing and page2 for upcoming.
	 */
	private int page1 = 1;
	private int page2 = 1;

	/**
	 * Page totals taken from the last parsed gallery reply for each tab; nextPage stops at them.
	 */
	private int totalPage1 = 1;
	private int totalPage2 = 1;

	/**
	 * Starts the LocationClient; onLocation runs it on a new thread.
	 */
	Runnable locaRun = new Runnable() {

		@Override
		public void run() {
			mLocClient.start();
		}
	};

	/**
	 * Grid now-playing reply: isHot 1 stores it under requestxml1_litt, then fills the grid. The
	 * success flag is not checked.
	 */
	private DataCallback listCallBack = new DataCallback<String>() {

		@Override
		public void processData(String response, boolean success) {
			profromLittleImg(response, true, 1);
		}
	};

	/**
	 * Grid upcoming reply, stored under requestxml0_litt as isHot 0.
	 */
	private DataCallback listCallBack_hotwill = new DataCallback<String>() {

		@Override
		public void processData(String response, boolean success) {
			profromLittleImg(response, true, 0);
		}
	};

	/**
	 * Gallery now-playing reply, stored under requestxml1.
	 */
	private DataCallback callBack = new DataCallback<String>() {

		@Override
		public void processData(String response, boolean success) {
			proformData(response, true, 1);
		}
	};

	/**
	 * Gallery upcoming reply, stored under requestxml0.
	 */
	private DataCallback callBackWill = new DataCallback<String>() {

		@Override
		public void processData(String response, boolean success) {
			proformData(response, true, 0);
		}
	};

	@Override
	protected void selectedBottomTab(int index) {
		super.selectedBottomTab(1);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.city_name:
			// comeType 1 tells MainActivity that the city label opened it.
			intent = new Intent(this, MainActivity.class);
			intent.putExtra("comeType", 1);
			startActivity(intent);
			break;
		// Restyles both tabs, sets type 0 and reloads in the current mode. Gallery mode fetches
		// page 1 and hides the release-date label; grid mode fetches the whole hot list.
		case R.id.btn_playing:
			mBtnPlaying.setBackgroundResource(R.drawable.xz_left_bg);
			mBtnWillPlaying.setBackgroundDrawable(null);
			mBtnPlaying.setTextColor(getResources().getColor(R.color.white));
			mBtnWillPlaying.setTextColor(getResources()
					.getColor(R.color.generl));
			type = 0;
			if (tagType == 0) {
				getHotFilm(1);
				mTextFshowTime.setVisibility(View.GONE);
			} else {
				getHotFilmList();
			}
			break;
		// Mirror of the now-playing case with type 1; in gallery mode the release-date label is
		// shown.
		case R.id.btn_will_playing:
			mBtnWillPlaying.setBackgroundResource(R.drawable.xz_right_bg);
			mBtnPlaying.setBackgroundDrawable(null);
			mBtnWillPlaying.setTextColor(getResources()
					.getColor(R.color.white));
			mBtnPlaying.setTextColor(getResources().getColor(R.color.generl));
			type = 1;
			if (tagType == 0) {
				getWillFilm(1);
				mTextFshowTime.setVisibility(View.VISIBLE);
			} else {
				getWillFilmList();
			}
			break;
		// On WIFI the mode toggles at once. Off WIFI, going from grid to gallery (sudoFlag false)
		// while Constant.FirstNotice is set shows dialog 9 about extra data use instead of
		// toggling; every other case toggles directly.
		case R.id.sudo_btn:
			if (FramworkApplication.isWifiConnected(this)) {
				transImgDisplay();
				return;
			}
			if (!Constant.sudoFlag) {
				if (Constant.FirstNotice) {
					mApp.showDialog(this, "",
							"您当前使用的不是WIFI网络，大海报会消耗更多流量，是否继续切换为大海报模式？", "继续",
							"取消", null, null, false, 9);
				} else
					transImgDisplay();
			} else
				transImgDisplay();
			break;
		default:
			break;
		}
	}

	/**
	 * Flips Constant.sudoFlag first, then rebuilds the screen for the new mode. Gallery mode
	 * reloads page 1 of the current tab; grid mode loads the full list. Callers must therefore
	 * preset the opposite flag: sudoFlag false before the call ends in gallery mode.
	 */
	public void transImgDisplay() {
		Constant.sudoFlag = !Constant.sudoFlag;
		if (Constant.sudoFlag) {
			tagType = 0;
			mBtnSudo.setBackgroundResource(R.drawable.sudo_selector);
			galleryFlow.setVisibility(View.VISIBLE);
			mLayoutTwo.setVisibility(View.GONE);
			mLayoutOne.setVisibility(View.VISIBLE);
			if (type == 0) {
				getHotFilm(1);
				mTextFshowTime.setVisibility(View.GONE);
			} else {
				getWillFilm(1);
				mTextFshowTime.setVisibility(View.VISIBLE);
			}
		} else {
			tagType = 1;
			if (type == 0)
				getHotFilmList();
			else
				getWillFilmList();
			mBtnSudo.setBackgroundResource(R.drawable.qh_btn_selector);
			galleryFlow.setVisibility(View.GONE);
			mLayoutTwo.setVisibility(View.VISIBLE);
			mLayoutOne.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadViewLayout() {
		// Order matters here. initView finds the views that initCity and initOnClick use, and
		// initCity must set city before transImgDisplay can reach getHotFilm, which reads the
		// city's province and name.
		FramworkApplication.activities.add(this);
		intance = this;
		Constant.defaultIndex = 1;
		mApp = (FramworkApplication) getApplication();
		setContentView(R.layout.fragment_1);
		initView();
		initCity();
		initOnClick();
		checkVersion();
		onLocation();
		// The flag is preset opposite to the wanted mode because transImgDisplay flips it. On
		// WIFI, false becomes true and the screen opens in gallery mode; off WIFI, true becomes
		// false and it opens in grid mode.
		if (FramworkApplication.isWifiConnected(this)) {
			tagType = 0;
			Constant.sudoFlag = false;
		} else {
			Constant.sudoFlag = true;
			tagType = 1;
		}
		transImgDisplay();
	}

	/**
	 * Builds a Location helper, hands it the system vibrator and takes its LocationClient, which
	 * locaRun then starts off the UI thread.
	 */
	public void onLocation() {
		location = new Location(getApplication(), false);
		mLocClient = location.mLocationClient;
		Vibrator mVibrator01 = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);
		location.mVibrator01 = mVibrator01;
		new Thread(locaRun).start();
	}

	/**
	 * Takes the city from the application, or else from DBManager. It then reads DBManager again;
	 * if a city is stored there, that one is used and pushed back to the application. A missing
	 * city leaves the label empty.
	 */
	private void initCity() {
		String cityName = "";
		city = mApp.getCity();
		if (city != null) {
			// Drops the 市 suffix from the displayed name.
			cityName = city.getCityName().replaceAll("市", "");
		} else {
			city = DBManager.getInstance(this).getCity();
			if (city != null) {
				cityName = city.getCityName().replaceAll("市", "");
				mApp.setCity(city);
			}
		}

		city = DBManager.getInstance(this).getCity();
		if (city != null) {
			cityName = city.getCityName().replaceAll("市", "");
			mApp.setCity(city);
		}
		// Names longer than three characters show two characters plus an ellipsis; for example, a
		// four-character name becomes its first two characters followed by "...".
		if (cityName.length() > 3)
			cityName = cityName.substring(0, 2) + "...";
		mTextCityName.setText(cityName);
	}

	/**
	 * Returns false only for usertype 1 accounts whose isbanded is not 1; every other usertype
	 * counts as bound.
	 */
	private boolean checkIsBindPhone() {
		boolean flag = true;
		if (mApp.getUserInfo().getUsertype() == 1) {// 普通会员
			if (mApp.getUserInfo().getIsbanded() != 1) {// 未绑定
				flag = false;
			}
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Prompts at most once. It fires only when the activity was started with isnidBindPhone
		// true, the openlog flag checked is still true (its default) and the account is unbound.
		// It then writes checked false, so later resumes stay quiet. Dialog 3 offers cancel or
		// bind.
		if (getIntent().getBooleanExtra("isnidBindPhone", false)) {
			Boolean bl = sharedPrefrences.getBoolean("checked", true);
			if (bl) {
				if (!checkIsBindPhone()) {
					mApp.showDialog(this,
							"为了您账号的安全，请绑定手机号", "", "取消",
							"绑定", null, null, false, 3);
					editor.putBoolean("checked", false);
					editor.commit();
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private void initView() {
		getSharedPreferences("openlog", MODE_PRIVATE)
				.getBoolean("auto", false);
		sharedPrefrences = getSharedPreferences("openlog", MODE_PRIVATE);
		sharedPrefrences = getSharedPreferences("openlog", MODE_PRIVATE);
		editor = sharedPrefrences.edit();
		editor.putBoolean("auto", true);
		editor.commit();

		Display mDisplay = getWindowManager().getDefaultDisplay();
		mDisplay.getWidth();
		int H = mDisplay.getHeight();

		// The default poster size of 348x500 with spacing 50 applies to heights that no band below
		// matches, such as 850 or 1050.
		int width = 348;
		int height = 500;
		int far = 50;

		Log.e(" 默认 H-------------------------->>>", (H) + "");
		// Bands are tested in turn. For example, H 1920 gives 752x1080, H 1280 gives 557x800, H
		// 960 gives 383x550, and H 480 gives 216x315 with spacing 38.
		if (H > 1280) {
			width = 752;
			far = 50;
			height = 1080;
			Log.e("Nexus5-------------------------->>>", (H) + "");
		}

		if (H >= 1080 && H <= 1280) {
			width = 557;
			far = 50;
			height = 800;
			Log.e("大黑机-小米2------------------------->>>", (H) + "");
		}
		if (H > 900 && H < 1000) {
			Log.e("960 X 640-------------------------->>>", (H) + "");
			width = 383;
			far = 50;
			height = 550;
		}

		if (H < 800) {
			Log.e("480 X 320-------------------------->>>", (H) + "");
			width = 216;
			far = 38;
			height = 315;
		}

		adapter = new ImageAdapter(this, width, height);
		galleryFlow = (GalleryFlow) findViewById(R.id.gallery);
		galleryFlow.setFadingEdgeLength(0);
		// 设置gallery中图片直接的间距
		galleryFlow.setSpacing(far);

		galleryFlow.setAdapter(adapter);// 设置适配器
		galleryFlow.setAnimationDuration(1000);// 动画时间
		galleryFlow.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MoviceActivity.this,
						MoviceDetailsActivity.class);
				// selectBool tells the details screen which tab was open: true for now-playing,
				// false for upcoming.
				if (type == 0) {
					intent.putExtra("selectBool", true);
				} else {
					intent.putExtra("selectBool", false);
				}
				// position indexes list, which proformData fills while gallery mode is active.
				intent.putExtra("chname", list.get(position).getChname());
				startActivity(intent);
			}
		});

		galleryFlow.setOnItemSelectedListener(this);
		galleryFlow.setSelection(0);

		mBtnPlaying = (Button) findViewById(R.id.btn_playing);
		mBtnWillPlaying = (Button) findViewById(R.id.btn_will_playing);
		mBtnSudo = (Button) findViewById(R.id.sudo_btn);
		gridView = (GridView) findViewById(R.id.movice_list);
		list = new ArrayList<Movice>();
		moviceAdapter = new MoviceAdapter(this);
		gridView.setAdapter(moviceAdapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				intent = new Intent(MoviceActivity.this,
						MoviceDetailsActivity.class);
				if (type == 0) {
					intent.putExtra("selectBool", true);
				} else {
					intent.putExtra("selectBool", false);
				}
				// The grid uses the same list field, which profromLittleImg fills in grid mode.
				intent.putExtra("chname", list.get(position).getChname());
				startActivity(intent);
			}
		});
		mLayoutOne = (RelativeLayout) findViewById(R.id.layout_one);
		mLayoutTwo = (RelativeLayout) findViewById(R.id.layout_two);
		mTextCityName = (TextView) findViewById(R.id.city_name);
		mTextChname = (TextView) findViewById(R.id.chname);
		mTextFshowTime = (TextView) findViewById(R.id.fshwotime);

		// The 0 passed here is PushManager's API-key login type, paired with the api_key meta
		// value.
		PushManager.startWork(getApplicationContext(),
				0,
				Utils.getMetaValue(MoviceActivity.this, "api_key"));

	}

	private void initOnClick() {
		mBtnPlaying.setOnClickListener(this);
		mBtnWillPlaying.setOnClickListener(this);
		mBtnSudo.setOnClickListener(this);
		mTextCityName.setOnClickListener(this);
	}

	private void initData() {
		getHotFilm(1);
	}

	/**
	 * Grid data for upcoming films. The signature covers only a fixed string, so one cache row
	 * serves every city. A row with an empty body, or one older than two hours (7,200,000 ms), is
	 * deleted and refetched. For example, a row stored 7,300,000 ms ago is refetched, while one
	 * stored 3,600,000 ms ago is parsed from cache and not stored again.
	 */
	private void getWillFilmList() {
		String hotWillFilmList = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body><ns2:getWillFilmList xmlns:ns2=\"http://service.server.com\"><sign>"
				+ MD5.getMD5("123SIGN_SECRET_PLACEHOLDER")
				+ "</sign></ns2:getWillFilmList></SOAP-ENV:Body></SOAP-ENV:Envelope>";

		// Saved before the request so that listCallBack_hotwill can key the stored reply by it.
		requestxml0_litt = hotWillFilmList;
		xmlCache0_litt = DBManager.getInstance(this).getXml(hotWillFilmList);
		if (null != xmlCache0_litt) {
			if (TextUtils.isEmpty(xmlCache0_litt.getParamObject())) {
				super.getDataFromServer(hotWillFilmList, true, listCallBack_hotwill);
			} else {
				if (System.currentTimeMillis() - xmlCache0_litt.getValid() > 1000 * 60 * 60 * 2) {
					Log.e("数据已经过期---", (System.currentTimeMillis() - xmlCache0_litt.getValid()) + "ms");
					DBManager.getInstance(this).delXml(hotWillFilmList);
					super.getDataFromServer(hotWillFilmList, true, listCallBack_hotwill);
				} else {
					Log.e("缓存数据为空或null", "miss");
					profromLittleImg(xmlCache0_litt.getParamObject(), false, 0);
				}
			}
		} else {
			Log.e("无缓存数据 ", "no");
			super.getDataFromServer(hotWillFilmList, true, listCallBack_hotwill);
		}
	}

	/**
	 * Reads the city from DBManager rather than from the field. The city id goes into both the
	 * cityid element and the signed text, so each city gets its own cache row.
	 */
	private void getHotFilmList() {
		city = DBManager.getInstance(this).getCity();
		Log.e("city -- name -- ", city.getCityName());
		Log.e("city -- id -- ", city.getCityId());
		String hotFilmListXml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body><ns2:getHotFilmList xmlns:ns2=\"http://service.server.com\"><cityid>"
				+ city.getCityId()
				+ "</cityid><sign>"
				+ MD5.getMD5("123" + city.getCityId() + "SIGN_SECRET_PLACEHOLDER")
				+ "</sign></ns2:getHotFilmList></SOAP-ENV:Body></SOAP-ENV:Envelope>";
		requestxml1_litt = hotFilmListXml;
		xmlCache1_litt = DBManager.getInstance(this).getXml(hotFilmListXml);
		if (null != xmlCache1_litt) {
			if (TextUtils.isEmpty(xmlCache1_litt.getParamObject())) {
				super.getDataFromServer(hotFilmListXml, true, listCallBack);
			} else {
				if (System.currentTimeMillis() - xmlCache1_litt.getValid() > 1000 * 60 * 60 * 2) {
					Log.e("数据已经过期---", (System.currentTimeMillis() - xmlCache1_litt.getValid()) + "ms");
					DBManager.getInstance(this).delXml(hotFilmListXml);
					super.getDataFromServer(hotFilmListXml, true, listCallBack);
				} else {
					Log.e("缓存数据为空或null", "miss");
					profromLittleImg(xmlCache1_litt.getParamObject(), false, 1);
				}
			}
		} else {
			Log.e("无缓存数据 ", "no");
			super.getDataFromServer(hotFilmListXml, true, listCallBack);
		}
	}

	/**
	 * needInsert true means the reply is fresh from the server. It is stored first, keyed by the
	 * grid request text for isHot 1 (now-playing) or 0 (upcoming) and timestamped now for the
	 * two-hour check. The reply is then parsed, and the new list goes with type to the grid
	 * adapter. Any error is printed; if it happens before the parse finishes, list keeps its old
	 * contents.
	 */
	private void profromLittleImg(String response, boolean needInsert, int isHot) {
		try {
			if (needInsert) {
				if (isHot == 1) {
					xmlCache1_litt = new XmlCache();
					xmlCache1_litt.setRequestxml(requestxml1_litt);
					xmlCache1_litt.setParamObject(response);
					xmlCache1_litt.setValid(System.currentTimeMillis());
					DBManager.getInstance(this).insertXmlData(xmlCache1_litt);
				}
				if (isHot == 0) {
					xmlCache0_litt = new XmlCache();
					xmlCache0_litt.setRequestxml(requestxml0_litt);
					xmlCache0_litt.setParamObject(response);
					xmlCache0_litt.setValid(System.currentTimeMillis());
					DBManager.getInstance(this).insertXmlData(xmlCache0_litt);
				}
			}

			SAXParserFactory parsefac = SAXParserFactory.newInstance();
			XMLReader reader = parsefac.newSAXParser().getXMLReader();
			MoviceXmlHelper helper = new MoviceXmlHelper();
			reader.setContentHandler(helper);
			InputSource is = new InputSource(new StringReader(
					response.toString()));
			reader.parse(is);
			list = helper.getList();
			moviceAdapter.setValues(list, type);
			moviceAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gallery data for upcoming films. The page number is in both the body and the signature, and
	 * screen is fixed at 1. The cache rule is the same two-hour one, and replies reach proformData
	 * as isHot 0.
	 */
	private void getWillFilm(int page) {
		isHotFilm = false;
		String hotWillFilm = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body><ns2:getWillFilm xmlns:ns2=\"http://service.server.com\"><screen>1</screen><page>"
				+ page
				+ "</page><sign>"
				+ MD5.getMD5("123" + page + "SIGN_SECRET_PLACEHOLDER")
				+ "</sign></ns2:getWillFilm></SOAP-ENV:Body></SOAP-ENV:Envelope>";
		requestxml0 = hotWillFilm;
		xmlCache0 = DBManager.getInstance(this).getXml(hotWillFilm);
		if (null != xmlCache0) {
			if (TextUtils.isEmpty(xmlCache0.getParamObject())) {
				super.getDataFromServer(hotWillFilm, true, callBackWill);
			} else {

				if (System.currentTimeMillis() - xmlCache0.getValid() > 1000 * 60 * 60 * 2) {
					Log.e("数据已经过期---", (System.currentTimeMillis() - xmlCache0.getValid()) + "ms");
					DBManager.getInstance(this).delXml(hotWillFilm);
					super.getDataFromServer(hotWillFilm, true, callBackWill);
				} else {
					Log.e("缓存数据为空或null", "miss");
					proformData(xmlCache0.getParamObject(), false, 0);
				}
			}

		} else {
			Log.e("无缓存数据 ", "no");
			super.getDataFromServer(hotWillFilm, true, callBackWill);
		}

	}

	/**
	 * Needs city to be set, because its province and name go into both the body and the signature;
	 * every city and page pair gets its own cache row.
	 */
	private void getHotFilm(int page) {
		isHotFilm = true;
		String hotFilmXml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body><ns2:getHotFilm xmlns:ns2=\"http://service.server.com\"><province>"
				+ city.getProvince()
				+ "</province><city>"
				+ city.getCityName()
				+ "</city><page>"
				+ page
				+ "</page><sign>"
				+ MD5.getMD5("123" + city.getCityName() + page + city.getProvince() + "SIGN_SECRET_PLACEHOLDER")
				+ "</sign></ns2:getHotFilm></SOAP-ENV:Body></SOAP-ENV:Envelope>";
		requestxml1 = hotFilmXml;
		xmlCache1 = DBManager.getInstance(this).getXml(requestxml1);
		if (null != xmlCache1) {
			if (TextUtils.isEmpty(xmlCache1.getParamObject())) {
				getDataFromServer(hotFilmXml, true, callBack);
			} else {
				if (System.currentTimeMillis() - xmlCache1.getValid() > 1000 * 60 * 60 * 2) {
					Log.e("数据已经过期---", (System.currentTimeMillis() - xmlCache1.getValid()) + "ms");
					DBManager.getInstance(this).delXml(requestxml1);
					getDataFromServer(hotFilmXml, true, callBack);
				} else {
					Log.e("缓存数据为空或null", "miss");
					proformData(xmlCache1.getParamObject(), false, 1);
				}
			}
		} else {
			Log.e("无缓存数据 ", "no");
			getDataFromServer(hotFilmXml, true, callBack);
		}
	}

	/**
	 * Stores a fresh reply the same way as profromLittleImg, then parses it into list. On the
	 * now-playing tab it takes totalPage1 from the reply and, if any film came back, copies the
	 * first film's city id into city and saves it to the application and DBManager, where
	 * getHotFilmList later reads it. On the upcoming tab only totalPage2 changes.
	 */
	private void proformData(String response, boolean needInsert, int isHot) {
		try {
			if (needInsert) {
				if (isHot == 1) {
					xmlCache1 = new XmlCache();
					xmlCache1.setRequestxml(requestxml1);
					xmlCache1.setParamObject(response);
					xmlCache1.setValid(System.currentTimeMillis());
					DBManager.getInstance(this).insertXmlData(xmlCache1);
				}
				if (isHot == 0) {
					xmlCache0 = new XmlCache();
					xmlCache0.setRequestxml(requestxml0);
					xmlCache0.setParamObject(response);
					xmlCache0.setValid(System.currentTimeMillis());
					DBManager.getInstance(this).insertXmlData(xmlCache0);
				}
			}

			SAXParserFactory parsefac = SAXParserFactory.newInstance();
			XMLReader reader = parsefac.newSAXParser().getXMLReader();
			MoviceXmlHelper helper = new MoviceXmlHelper();
			reader.setContentHandler(helper);
			InputSource is = new InputSource(new StringReader(
					response.toString()));
			reader.parse(is);
			list = helper.getList();
			if (type == 0) {
				totalPage1 = helper.getTotalCount();
				if (null != list && list.size() > 0) {
					city.setCityId(list.get(0).getCityid());
					mApp.setCity(city);
					DBManager.getInstance(this).insertCity(city);
				}
			} else
				totalPage2 = helper.getTotalCount();
			// Rebuilds the gallery with reflections, resets it to the first poster and labels film
			// 0; after that, onItemSelected keeps the labels current.
			adapter.setValues(list);
			adapter.createReflectedImages(true, isHotFilm);
			galleryFlow.setSelection(0);
			adapter.notifyDataSetChanged();

			mTextChname.setText(list.get(0).getChname());
			if (type == 1) {
				mTextFshowTime.setText(list.get(0).getFshowtime() + "上映");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves the current tab one page forward while it is below its total. For example, page1 at 2
	 * of 3 fetches page 3, and at 3 of 3 nothing happens.
	 */
	public void nextPage() {
		if (type == 0) {
			if (page1 < totalPage1) {
				page1++;
				getHotFilm(page1);
			}
		} else {
			if (page2 < totalPage2) {
				page2++;
				getWillFilm(page2);
			}
		}
	}

	/**
	 * Moves one page back; a tab on page 1 stays there and no request is sent.
	 */
	public void previousPage() {
		if (type == 0) {
			if (page1 >= 2) {
				page1--;
				getHotFilm(page1);
			}
		} else {
			if (page2 >= 2) {
				page2--;
				getWillFilm(page2);
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		mTextChname.setText(list.get(arg2).getChname());
		if (type == 1) {
			mTextFshowTime.setText(list.get(arg2).getFshowtime() + "上映");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Sends the installed versionName with client form ANDROID and routes the reply to xcallBack.
	 * A failure such as the package lookup throwing is printed and skipped.
	 */
	private void checkVersion() {
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			String version = packInfo.versionName;
			String xml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body><ns2:checkUpdate xmlns:ns2=\"http://service.server.com/\"><version>"
					+ version
					+ "</version><clintform>ANDROID</clintform></ns2:checkUpdate></SOAP-ENV:Body></SOAP-ENV:Envelope>";
			getDataFromServer(xml, false, xcallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Optional update prompt that the back key cannot close. The labels run opposite to the view
	 * names: mTextSure reads "not now" and mTextCancel reads "upgrade".
	 */
	private void showVersionDialog() {
		final Dialog view = new Dialog(this, R.style.MyDialog);
		view.setContentView(R.layout.dialog_generl);
		TextView mTextSure = (TextView) view
				.findViewById(R.id.dialog_button_sure);
		TextView mTextCancel = (TextView) view
				.findViewById(R.id.dialog_button_cancel);
		RelativeLayout sureLayout = (RelativeLayout) view
				.findViewById(R.id.dialog_btn_choose_layout);
		RelativeLayout cancelLayout = (RelativeLayout) view
				.findViewById(R.id.dialog_btn_layout);
		RelativeLayout contentLayout = (RelativeLayout) view
				.findViewById(R.id.content_layout);
		// This layout only dismisses the dialog. Unlike mTextSure, it leaves
		// Constant.hasCheckedVersion unset, so a later check can prompt again.
		sureLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				view.dismiss();
			}
		});

		// Marks the prompt as answered, so xcallBack skips the optional dialog afterwards.
		mTextSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.hasCheckedVersion = true;
				view.dismiss();
			}
		});
		// Opens the download URL with a VIEW intent and finishes this screen; if parsing the URL
		// or starting the intent throws, the screen still finishes.
		cancelLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String url = version.getDownLoadUrl();
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
					finish();
				} catch (Exception e) {
					finish();
				}
				view.dismiss();
			}
		});
		view.findViewById(R.id.title_center_layout).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.dialog_center_title))
				.setText("检测到新版本" + version.getVersion());
		contentLayout.setVisibility(View.GONE);
		mTextSure.setText("暂不");
		mTextCancel.setText("升级");
		mTextSure.setTextColor(getResources().getColor(R.color.generl));
		mTextCancel.setTextColor(getResources().getColor(R.color.generl));
		view.setCancelable(false);
		view.show();
	}

	/**
	 * Parses the reply with VersionHelper into the version field, which both dialogs read. Nothing
	 * happens when there is no result or isNeedUpdate is 0. isIsCompulsory 1 forces updateIm;
	 * otherwise the optional dialog shows unless it was already answered. Exceptions are dropped
	 * silently.
	 */
	private DataCallback xcallBack = new DataCallback<String>() {

		@Override
		public void processData(String response, boolean success) {
			try {
				SAXParserFactory parsefac = SAXParserFactory.newInstance();
				XMLReader reader = parsefac.newSAXParser().getXMLReader();
				VersionHelper helper = new VersionHelper();
				reader.setContentHandler(helper);
				InputSource is = new InputSource(new StringReader(
						response.toString()));
				reader.parse(is);
				version = helper.getVersion();
				if (version == null || version.getIsNeedUpdate() == 0)
					return;
				if (version.getIsCompulsory() == 1) {
					updateIm();
				} else {
					if (!Constant.hasCheckedVersion)
						showVersionDialog();
				}
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Forced-update dialog that neither back nor outside taps can close. Its only button opens the
	 * download URL and finishes this screen whether or not the launch works.
	 */
	public void updateIm() {
		final Dialog view = new Dialog(this, R.style.dialog);
		view.setContentView(R.layout.dialog_center);
		TextView mTextContent = (TextView) view.findViewById(R.id.content);
		TextView mTextBtn = (TextView) view.findViewById(R.id.dialog_button);
		RelativeLayout btnLayout = (RelativeLayout) view
				.findViewById(R.id.button_layout);
		mTextBtn.setText("立即更新");
		mTextContent.setText("检测到新版本" + version.getVersion());
		view.setCanceledOnTouchOutside(false);
		view.setCancelable(false);
		btnLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String url = version.getDownLoadUrl();
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
					finish();
				} catch (Exception e) {
					finish();
				}
				view.dismiss();
			}
		});
		view.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			for (Activity a : FramworkApplication.activities) {
				a.finish();
			}
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
