/*
 * Fetches and shows the cinemas of the current city in an all-cinemas list and, when a user is
 * logged in, a my-cinemas list. loadViewLayout reads urlType and chname from the launching intent,
 * wires the views in initView, then initData builds a SOAP getAllCinema request from the city, GPS
 * state, login state and a signature. That request string is also the key of a local XML cache: a
 * stored response younger than one hour is parsed at once, otherwise the server is queried and
 * callBack hands the reply to proformData, which stores it and fills both adapters. Tapping a
 * cinema puts it in the application object and opens the date selection screen with chname and the
 * cinema number.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.adapter.CinemaAdapter;
import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.Cinema;
import cn.lanmevex.hipiaoclient.bean.CityModel;
import cn.lanmevex.hipiaoclient.bean.XmlCache;
import cn.lanmevex.hipiaoclient.db.DBManager;
import cn.lanmevex.hipiaoclient.prase.CinemaXmlHelper;
import cn.lanmevex.hipiaoclient.util.Constant;
import cn.lanmevex.hipiaoclient.view.NoScollerListView;

import com.evtevik.member.MD5;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class CinemaActivity extends BaseActivity{

	/**
	 * Backs mListViewMy (my cinemas), while adapter1 backs myListViewAll (all cinemas).
	 */
	private CinemaAdapter adapter;

	private CinemaAdapter adapter1;

	private NoScollerListView mListViewMy;

	private NoScollerListView myListViewAll;

	private Button location_btn;

	private Intent intent;

	private FramworkApplication mApp;

	private TextView mTextCityName;

	private Button mBtnBack;

	private LinearLayout mLayoutMyCinema;

	private String requestxml;

	private XmlCache xmlCache;

	/**
	 * When it is 1, the back button replaces the city name, chname is sent in the request, and the
	 * all-list can show the no-schedule dialog.
	 */
	private int urlType; // 判断点击“更多影院”还是底部标签页影院

	private List<Cinema> allList;

	private List<Cinema> myList;

	/**
	 * Holds the launching intent's value, which is null if the extra is absent; it is forwarded to
	 * every screen opened from here.
	 */
	private String chname = "";

	/**
	 * Always passes true, so every server reply is written to the cache before it is shown.
	 */
	private DataCallback callBack = new DataCallback<String>() {

		@Override
		public void processData(String response, boolean success) {

			proformData(response, true);
		}
	}; 
	
	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.location_btn: 
			if (allList == null) {

				mApp.showMessage(this, "没有影院的信息");
				return;
			}
			// The list reaches NearByTheaterAct through shared static state, not through the
			// intent.
			Constant.allList = allList;
			Intent intent = new Intent(this, NearByTheaterAct.class);
			intent.putExtra("chname", chname);
			intent.putExtra("urlType", urlType);
			startActivity(intent);
			break;
		case R.id.back_btn:
			this.finish();
			break;

		case R.id.city_name:// 选择城市
			this.intent = new Intent(this, MainActivity.class);
			// comeType 1 is the marker MainActivity receives when it is opened from this screen.
			this.intent.putExtra("comeType", 1);
			startActivity(this.intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		System.out.println(DateFormat.format("影院的时间hh:mm:ss",
				System.currentTimeMillis()));
		mApp = ((FramworkApplication) getApplication());
		// selectedBottomTab reads this value, so the cinema tab (index 2) stays highlighted.
		Constant.defaultIndex = 2;
		setContentView(R.layout.cinema);
		// Defaults to 0 when the extra is missing, which gives the bottom-tab layout.
		urlType = getIntent().getIntExtra("urlType", 0);
		chname = getIntent().getStringExtra("chname");
		// initView must run first because initData sets the city text and the my-cinemas
		// visibility, and proformData fills the adapters created there.
		initView();
		initData();
	}

	@Override
	protected void selectedBottomTab(int checkIndex) {

		// The passed index is ignored; the tab set in loadViewLayout is always used.
		super.selectedBottomTab(Constant.defaultIndex);
	}

	// 初化界面
	private void initView() {
		mLayoutMyCinema = (LinearLayout) findViewById(R.id.myCinemaLayout);
		mListViewMy = (NoScollerListView) findViewById(R.id.listView1);
		myListViewAll = (NoScollerListView) findViewById(R.id.listView);
		location_btn = (Button) findViewById(R.id.location_btn);
		mTextCityName = (TextView) findViewById(R.id.city_name);
		mTextCityName.setOnClickListener(this);
		mBtnBack = (Button) findViewById(R.id.back_btn);
		mBtnBack.setOnClickListener(this);
		if (urlType == 1) {
			mBtnBack.setVisibility(View.VISIBLE);
			mTextCityName.setVisibility(View.GONE);
		} else {
			mBtnBack.setVisibility(View.GONE);
			mTextCityName.setVisibility(View.VISIBLE);
		}

		mListViewMy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent(CinemaActivity.this,
						MoviceSelectDateActivity.class);
				// Positions match myList because proformData gives this same list to the adapter.
				mApp.setCinema(myList.get(position));
				intent.putExtra("chname", chname);
				intent.putExtra("cinemano", myList.get(position)
						.getCinemanumber());
				// Set just before leaving and reset to -1 in onResume, so it only holds a value
				// while the next screen is being opened.
				Constant.isHuiYuan = myList.get(position).getIscncard();
				System.out.println(myList.get(position).getIscncard()
						+ "is hui yuan --- --1 ");
				startActivity(intent);
				Log.e("setCinema ----- ", myList.get(position).getPstate()
						+ "");
				Log.e("chname ----- ", chname + "");
				Log.e("cinemano ----- ", myList.get(position).getCinemanumber()
						+ "");
			}
		});
		myListViewAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Constant.isHuiYuan = allList.get(position).getIscncard();
				System.out.println(allList.get(position).getIscncard()
						+ "is hui yuan --- --2 ");
				if (urlType == 1) {
					// A cinema with pstate above 0 and fstate equal to -1 gets the dialog first,
					// and only when urlType is 1; every other tap opens the schedule directly.
					if (allList.get(position).getPstate() > 0
							&& allList.get(position).getFstate() == -1) {
						showDialog(allList.get(position));
					} else {
						intent = new Intent(CinemaActivity.this,
								MoviceSelectDateActivity.class);
						mApp.setCinema(allList.get(position));
						intent.putExtra("chname", chname);
						intent.putExtra("cinemano", allList.get(position)
								.getCinemanumber());
						startActivity(intent);
					}
				} else {
					intent = new Intent(CinemaActivity.this,
							MoviceSelectDateActivity.class);
					mApp.setCinema(allList.get(position));
					intent.putExtra("chname", chname);
					intent.putExtra("cinemano", allList.get(position)
							.getCinemanumber());
					startActivity(intent);
				}
				Log.e("setCinema ----- ", allList.get(position).getPstate()
						+ "");
				Log.e("chname ----- ", chname + "");
				Log.e("cinemano ----- ", allList.get(position).getCinemanumber()
						+ "");
			}
		});
		adapter = new CinemaAdapter(this);
		adapter1 = new CinemaAdapter(this);
		mListViewMy.setAdapter(adapter);
		myListViewAll.setAdapter(adapter1);
		location_btn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the value set by the last item tap each time this screen comes back.
		Constant.isHuiYuan = -1;
	}

	private void showDialog(final Cinema cinema) {
		final Dialog view = new Dialog(CinemaActivity.this, R.style.MyDialog);
		view.setContentView(R.layout.dialog_generl);

		TextView mTextTitle = (TextView) view.findViewById(R.id.dialog_title);
		TextView mTextContent = (TextView) view
				.findViewById(R.id.dialog_content);
		TextView mTextSure = (TextView) view
				.findViewById(R.id.dialog_button_sure);
		TextView mTextCancel = (TextView) view
				.findViewById(R.id.dialog_button_cancel);

		RelativeLayout mLayoutSure = (RelativeLayout) view
				.findViewById(R.id.dialog_btn_choose_layout);
		RelativeLayout mLayoutCancel = (RelativeLayout) view
				.findViewById(R.id.dialog_btn_layout);
		RelativeLayout mLayout = (RelativeLayout) view
				.findViewById(R.id.content_layout);

		// Back and outside taps don't close the dialog, so only its two buttons end it.
		view.setCancelable(false);

		// The layout labelled "返回" only closes the dialog and stays on this list.
		mLayoutSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view.dismiss();
			}
		});

		// The layout labelled "好" closes the dialog, then opens the cinema's schedule as a normal
		// tap would.
		mLayoutCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view.dismiss();
				intent = new Intent(CinemaActivity.this,
						MoviceSelectDateActivity.class);
				mApp.setCinema(cinema);
				intent.putExtra("chname", chname);
				intent.putExtra("cinemano", cinema.getCinemanumber());
				startActivity(intent);

			}
		});

		mTextContent.setText("暂未提供该影片排期，您可以查看该影院的其他影片");
		mTextContent.setTextSize(18);
		mTextContent.setTextColor(Color.BLACK);

		mTextSure.setText("返回");
		mTextCancel.setText("好");
		mTextSure.setTextColor(getResources().getColor(R.color.generl));
		mTextCancel.setTextColor(getResources().getColor(R.color.generl));

		view.show();

	}

	// 获取影院列表
	private void initData() {

		myList = new ArrayList<Cinema>();

		allList = new ArrayList<Cinema>();

		StringBuffer sb = new StringBuffer();
		sb.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body>");
		sb.append("<ns2:getAllCinema xmlns:ns2=\"http://service.server.com\">");
		// This local shadows the field: it holds the display name, while the request's chname
		// element uses this.chname.
		String chname = "";

		// The memory city is preferred; the stored city is loaded into the application object only
		// when the memory city is missing.
		if (mApp.getCity() != null || DBManager.getInstance(this).getCity() != null) {
			mApp = (FramworkApplication) getApplication();
			CityModel mCityModel = mApp.getCity();
			if (mCityModel != null) {
				// For example, "广州市" becomes "广州".
				chname = mCityModel.getCityName().replaceAll("市", "");
			} else {
				mCityModel = DBManager.getInstance(CinemaActivity.this)
						.getCity();
				if (mCityModel != null) {
					chname = mCityModel.getCityName().replaceAll("市", "");
					// Copying the stored city into the application object lets the getCity calls
					// below use it.
					mApp.setCity(mCityModel);
				}
			}
			sb.append("<cityid>" + mApp.getCity().getCityId() + "</cityid>");
			// Only the label is shortened: a five-character name keeps its first three characters
			// plus "...".
			if (chname.length() > 3) {
				chname = chname.substring(0, 3) + "...";
			}
			mTextCityName.setText(chname);

		} else {
			sb.append("<cityid></cityid>");
		}

		// Coordinates come from Constant; without GPS the three elements are still sent, with
		// empty values.
		if (mApp.isGps()) {
			sb.append("<isgps>1</isgps>");
			sb.append("<latitude>" + Constant.lat + "</latitude>");
			sb.append("<longitude>" + Constant.lng + "</longitude>");

		}else {
			sb.append("<isgps>0</isgps>");
			sb.append("<latitude></latitude>");
			sb.append("<longitude></longitude>");

		}

		if (mApp.getUserInfo() != null) {
			// The my-cinemas section is shown only for a logged-in user, whose member id, user
			// type and bought-cinema value go into the request.
			mLayoutMyCinema.setVisibility(View.VISIBLE);
			sb.append("<islogin>1</islogin>");
			sb.append("<memberid>" + mApp.getUserInfo().getMemberid()
					+ "</memberid>");
			sb.append("<usertype>" + mApp.getUserInfo().getUsertype()
					+ "</usertype>");
			sb.append("<buycinema>" + mApp.getUserInfo().getBuycinema()
					+ "</buycinema>");
		} else {
			mLayoutMyCinema.setVisibility(View.GONE);
			sb.append("<islogin>0</islogin>");
			sb.append("<memberid></memberid>");
			sb.append("<usertype></usertype>");
			sb.append("<buycinema></buycinema>");
		}

		if (urlType == 1) {
			sb.append("<chname>" + this.chname + "</chname>");
		} else {
			sb.append("<chname></chname>");
		}
		if (mApp.getCity() != null) {
			// The sign is the lowercase MD5 of "123", the city id and a fixed suffix; without a
			// city the id is simply left out.
			sb.append("<sign>"
					+ MD5.getMD5(
							"123" + mApp.getCity().getCityId() + "SIGN_SALT_PLACEHOLDER")
							.toLowerCase() + "</sign>");
		} else {

			sb.append("<sign>"
					+ MD5.getMD5("123SIGN_SALT_PLACEHOLDER").toLowerCase()
					+ "</sign>");
		}

		sb.append("</ns2:getAllCinema></SOAP-ENV:Body></SOAP-ENV:Envelope>");

		// The full request text is the cache key, so any change in coordinates, login or city
		// gives a different key and a cache miss.
		requestxml = sb.toString();

		xmlCache = DBManager.getInstance(CinemaActivity.this).getXml(
				requestxml);
		if (xmlCache != null) {
			// A cached row with an empty response counts as missing and triggers a fresh request.
			if (TextUtils.isEmpty(xmlCache.getParamObject())) {
				getDataFromServer(sb.toString(), true, callBack);
			} else {
				// 60 * 60 * 1000 = 3,600,000 ms: a reply stored at time T is reused until T +
				// 3,600,000 and refetched after that.
				if (System.currentTimeMillis() - xmlCache.getValid() > 60 * 60 * 1000) {
					Log.e("数据已经过期---", (System.currentTimeMillis() - xmlCache
							.getValid()) + "ms");
					DBManager.getInstance(CinemaActivity.this)
							.delXml(requestxml);
					getDataFromServer(sb.toString(), true, callBack);
				} else {
					// false keeps the cached row and its timestamp as they are, so it still
					// expires one hour after the first fetch.
					proformData(xmlCache.getParamObject(), false);
				}
			}

		} else {
			getDataFromServer(sb.toString(), true, callBack);
		}
	}

	private void proformData(String response, boolean remove) {
		try {
			// Only fresh replies are stored, stamped with the current time that the expiry check
			// later compares against.
			if (remove) {
				xmlCache = new XmlCache();
				xmlCache.setRequestxml(requestxml);
				xmlCache.setParamObject(response);
				xmlCache.setValid(System.currentTimeMillis());
				DBManager.getInstance(CinemaActivity.this).insertXmlData(
						xmlCache);
			}
			CinemaXmlHelper helper = new CinemaXmlHelper();
			ByteArrayInputStream is = new ByteArrayInputStream(
					response.getBytes("UTF-8"));

			// The parse yields both lists at once; the new lists replace the ones created in
			// initData.
			helper.praseXml(is);
			allList = helper.getAllList();
			myList = helper.getMyList();

			// Both adapters get mode 0 when GPS is on and mode 1 when it is off.
			if (mApp.isGps()) {
				adapter.setValues(myList, 0);
				adapter1.setValues(allList, 0);
			} else {
				adapter.setValues(myList, 1);
				adapter1.setValues(allList, 1);
			}
			adapter.notifyDataSetChanged();
			adapter1.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
