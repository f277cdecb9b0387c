/*
 * Shows the details of one coupon card fetched by id: its validity period, the films and cinemas
 * it covers, and any session-time limits. onCreate builds the views and starts the request. The
 * response arrives on the handler, which stores the card and its film and cinema lists and then
 * calls refreshUI to set visibilities and fill the adapters. When the cinema scope is a list,
 * refreshUI also starts a location request. Its result comes back through the same handler, after
 * which the cinemas get distances, are sorted nearest first and are redisplayed. Taps on list rows
 * or on the "more" links open other screens through ToActivity.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.hipiao.bean.couponcardbyid.CouponCard;
import base.hipiao.bean.couponcardbyid.CouponCardById;
import base.hipiao.bean.couponcardbyid.CouponCinema;
import base.hipiao.bean.couponcardbyid.CouponFilm;
import base.hipiao.bean.redpackagecinemas.Cinemas;
import base.hipiao.bean.unuseredpackages.TimeList;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.CinemaLists;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.adapter.CouponInfoFilmScopeListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.adapter.CouponInfoSessionTimeScopeListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.adapter.RedPackageMatchCinemaAdapter;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.HLog;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.lanmevex.hipiaoclient.view.ListViewForScrollView;
import cn.prirarel.baidu.location.BaiduLocation;

import com.baidu.location.BDLocation;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CouponInfoActivity extends BaseActivity {
	/**
	 * Read from the launching intent's extras in onCreate and sent as the only parameter of the
	 * card request.
	 */
	private String couponId;
	private ListViewForScrollView lv_film_scope;
	private ListViewForScrollView lv_cinema_scope;
	private ListViewForScrollView lv_session_time;
	private ScrollView sv;
	private TextView tv_valid;
	private TextView tv_session_time_title;
	private Context context;
	private LoadingDialog loadingDialog;
	private CouponInfoFilmScopeListViewAdapter filmScopeAdapter;
	private RedPackageMatchCinemaAdapter matchCinemaAdapter;
	private CouponInfoSessionTimeScopeListViewAdapter sessionTimeScopeListViewAdapter;
	private RelativeLayout rl_film_all;
	private RelativeLayout rl_cinema_all;
	private ImageView image_view_right_arrow;
	private ImageView image_view_right_arrow_film;
	private TextView tv_more;
	private TextView tv_more_film;
	private List<CouponFilm> couponFilmList;
	private List<CouponCinema> couponCinemaList;
	private List<TimeList> timeList;
	private CouponCard couponCard;

	/**
	 * A separate copy of the film list, taken when the card arrives; it is the list the "more
	 * films" link passes to the next screen.
	 */
	private List<CouponFilm> couponFilmList1;

	private String TAG = CouponInfoActivity.class.getSimpleName();
	/**
	 * Message codes the handler switches on: SUCCESS for the card response and SUCCESS_LOCATION
	 * for the location fix.
	 */
	private final int SUCCESS = 10001;
	private final int SUCCESS_LOCATION = 10002;
	/**
	 * Static, so a fix obtained here stays set for later instances of this screen until a new fix
	 * replaces it; null means no fix has arrived yet.
	 */
	private static BDLocation location = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.coupon_info_activity);
		context = this;
		setTitleText(getString(R.string.coupon_info_title));
		setBgColor(context.getResources().getColor(R.color.cinema_info_gray_bg));
		couponId = getIntent().getExtras().getString("bundle_key_coupon_id");

		// initView must run before the request so that the adapters and views already exist when
		// the handler calls refreshUI.
		initView();
		getCouponCardById();
	}

	private void initView() {
		// Registers this screen in the shared activity list and creates the list on first use;
		// onDestroy removes the last entry of the same list.
		if (Contant.activityList == null)
			Contant.activityList = new ArrayList<>();
		Contant.activityList.add(this);

		couponFilmList = new ArrayList<CouponFilm>();
		couponCinemaList = new ArrayList<CouponCinema>();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		lv_film_scope = (ListViewForScrollView) findViewById(R.id.lv_film_scope);
		lv_cinema_scope = (ListViewForScrollView) findViewById(R.id.lv_cinema_scope);
		lv_session_time = (ListViewForScrollView) findViewById(R.id.lv_session_time);
		sv = (ScrollView) findViewById(R.id.sv);
		tv_valid = (TextView) findViewById(R.id.tv_valid);
		tv_session_time_title = (TextView) findViewById(R.id.tv_session_time_title);
		rl_film_all = (RelativeLayout) findViewById(R.id.rl_film_all);
		rl_cinema_all = (RelativeLayout) findViewById(R.id.rl_cinema_all);
		image_view_right_arrow = (ImageView) findViewById(R.id.image_view_right_arrow);
		image_view_right_arrow_film = (ImageView) findViewById(R.id.image_view_right_arrow_film);
		tv_more = (TextView) findViewById(R.id.tv_more);
		tv_more_film = (TextView) findViewById(R.id.tv_more_film);
		tv_more.setOnClickListener(new MyClick());
		tv_more_film.setOnClickListener(new MyClick());
		// The adapters are attached empty here. The film adapter gets the real list through update
		// in refreshFilmScopeListView. The session adapter starts with timeList still null, and
		// refreshSessionTimeListView supplies the list later.
		filmScopeAdapter = new CouponInfoFilmScopeListViewAdapter(context,
				couponFilmList, false);
		lv_film_scope.setAdapter(filmScopeAdapter);
		sessionTimeScopeListViewAdapter = new CouponInfoSessionTimeScopeListViewAdapter(
				context, timeList);
		lv_session_time.setAdapter(sessionTimeScopeListViewAdapter);

		// Starts the page scrolled to the top.
		sv.smoothScrollTo(0, 0);
	}

	/**
	 * One listener class serves both "more" links and tells them apart by view id.
	 */
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_more:
				String latitude = "";
				String longitude = "";
				// Without a location fix, the coordinates are passed on as empty strings.
				if (location != null) {
					latitude = location.getLatitude() + "";
					longitude = location.getLongitude() + "";
				}
				ToActivity.goToMoreCinemasActivity(context, false,
						toCinemaLists(), latitude, longitude);
				break;
			case R.id.tv_more_film:
				ToActivity.goToMoreFilmsActivity(context, false, couponFilmList1);
				break;

			default:
				break;
			}

		}
	}

	private void refreshUI() {
		String startTime = "";
		String endTime = "";
		String filmScopeStr = "";
		String cinemaScopeStr = "";
		String playtimeLimitStr = "";
		// When no card is loaded, every field stays an empty string, so the validity text shows
		// only the separator.
		if (couponCard != null) {
			startTime = couponCard.getUseStartTime();
			endTime = couponCard.getUseEndTime();
			filmScopeStr = couponCard.getFilmScope();
			cinemaScopeStr = couponCard.getCinemaScope();
			playtimeLimitStr = couponCard.getPlaytimeLimit();

			// Reformats both dates by parsing them and formatting them again. If a step throws,
			// the values not yet converted keep the server's raw strings; for example, a bad end
			// date leaves the end raw while the start is already reformatted.
			try {
				startTime = DateTimeUtil.ConverToString(DateTimeUtil
						.ConverToDate(startTime));
				endTime = DateTimeUtil.ConverToString(DateTimeUtil
						.ConverToDate(endTime));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String sValid = startTime + "至" + endTime;
		tv_valid.setText(sValid);

		// A scope of "1" replaces the list with the "all" row. Any other non-null value shows the
		// list. A null scope leaves both views as the layout set them.
		if (filmScopeStr != null && filmScopeStr.equals("1")) {
			rl_film_all.setVisibility(View.VISIBLE);
			lv_film_scope.setVisibility(View.GONE);
		} else if (filmScopeStr != null) {
			rl_film_all.setVisibility(View.GONE);
			lv_film_scope.setVisibility(View.VISIBLE);
			// The "more" link and its arrow appear only when more than two films are listed: three
			// films show them, two films hide them.
			if (couponFilmList.size() > 2) {
				image_view_right_arrow_film.setVisibility(View.VISIBLE);
				tv_more_film.setVisibility(View.VISIBLE);
			} else {
				image_view_right_arrow_film.setVisibility(View.GONE);
				tv_more_film.setVisibility(View.GONE);
			}
			lv_film_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					CouponFilm couponFilm = filmScopeAdapter
							.getItem(position);
					jumpToMovieInfoActivity(couponFilm);
				}
			});
			// Pushes the stored film list into the adapter that was attached empty in initView.
			refreshFilmScopeListView();
		}

		if (cinemaScopeStr != null && cinemaScopeStr.equals("1")) {
			rl_cinema_all.setVisibility(View.VISIBLE);
			lv_cinema_scope.setVisibility(View.GONE);
		} else if (cinemaScopeStr != null) {
			rl_cinema_all.setVisibility(View.GONE);
			lv_cinema_scope.setVisibility(View.VISIBLE);
			// Uses the same rule as the films: the "more cinemas" link appears only above two
			// entries.
			if (couponCinemaList.size() > 2) {
				tv_more.setVisibility(View.VISIBLE);
				image_view_right_arrow.setVisibility(View.VISIBLE);
			} else {
				tv_more.setVisibility(View.GONE);
				image_view_right_arrow.setVisibility(View.GONE);
			}

			// A new adapter is built from the cinemas in their current order. It must exist before
			// startLocation runs, because refreshCinemaListView does nothing while
			// matchCinemaAdapter is null.
			matchCinemaAdapter = new RedPackageMatchCinemaAdapter(context,
					toCinemaList());
			lv_cinema_scope.setAdapter(matchCinemaAdapter);
			lv_cinema_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Cinemas cinemas = matchCinemaAdapter.getItem(position);
					ToActivity.goToCinemaInfoActivity(context, false,
							cinemas.getCinemaId(), "");
				}
			});

			// The fix comes back later as a SUCCESS_LOCATION message, and that message triggers
			// the distance sort.
			startLocation();
		}

		try {
			// Only "1" turns on the session-time section, whose rows come from the card's time
			// list. Any exception while filling the section hides it.
			if (playtimeLimitStr != null && playtimeLimitStr.equals("1")
					&& !playtimeLimitStr.equals("")) {
				timeList = couponCard.getTimeList();
				tv_session_time_title.setVisibility(View.VISIBLE);
				lv_session_time.setVisibility(View.VISIBLE);
				refreshSessionTimeListView();
			} else {
				tv_session_time_title.setVisibility(View.GONE);
				lv_session_time.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			tv_session_time_title.setVisibility(View.GONE);
			lv_session_time.setVisibility(View.GONE);
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				if (loadingDialog != null)
					loadingDialog.dismiss();
				CouponCardById info = (CouponCardById) msg.obj;
				if (info != null) {
					// A status of "ok" marks success. Otherwise the server's message is shown as a
					// toast and no view is refreshed.
					if (info.getStatus().equals("ok")) {

						couponCard = info.getCouponCard();
						// Null film or cinema lists are replaced by empty ones, so the size checks
						// and loops in refreshUI and the conversion helpers need no null checks.
						couponFilmList = info.getCouponCard().getCouponFilm();
						if (couponFilmList == null)
							couponFilmList = new ArrayList<CouponFilm>();
						couponCinemaList = info.getCouponCard()
								.getCouponCinema();
						if (couponCinemaList == null)
							couponCinemaList = new ArrayList<CouponCinema>();
						couponFilmList1 = new ArrayList<CouponFilm>();
						if (couponFilmList != null)
							couponFilmList1.addAll(couponFilmList);
						HLog.d(TAG, "");

						// 更新UI
						refreshUI();
					} else {
						ToastUtil.showMessage(context, info.getMeg());
					}
				}
				break;
			case SUCCESS_LOCATION:// 位置的回调
				// The fix is stored in the static field before the distances are recomputed,
				// because countDistance reads it from there.
				location = (BDLocation) msg.obj;
				refreshCinemaListView();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 启动定位
	 */
	private void startLocation() {
		// Without a network connection no location request starts, and the cinemas keep the order
		// the server sent.
		if (NetConnectionService.isNetConnected(context)) {
			new BaiduLocation(context, SUCCESS_LOCATION, handler);
		}
	}

	/**
	 * 计算影院距离，按距离排序并刷新列表
	 */
	private void refreshCinemaListView() {
		// Does nothing until refreshUI has created the cinema adapter.
		if (matchCinemaAdapter != null) {
			for (CouponCinema c : couponCinemaList) {
				countDistance(c);
			}

			// Sorts in ascending order by distance. Each distance is cast to int before
			// subtracting, so 120.7 and 120.2 compare as equal and, because Collections.sort is
			// stable, keep their relative order. Cinemas without coordinates carry the large
			// default and end up last.
			Collections.sort(couponCinemaList, new Comparator<CouponCinema>() {

				@Override
				public int compare(CouponCinema c1, CouponCinema c2) {
					return (int) c1.getDistance() - (int) c2.getDistance();
				}
			});

			// The adapter receives the new location and a freshly converted list in sorted order.
			matchCinemaAdapter.update(location, toCinemaList());
			matchCinemaAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Computes the distance from the stored fix to the cinema, stores it on the cinema and returns
	 * it. If there is no fix, or the cinema lacks either coordinate, the default 99999999 is kept,
	 * which pushes that cinema to the end of the sort.
	 */
	private double countDistance(CouponCinema c) {
		double distance = 99999999;
		if (location != null && location.getLatitude() + "" != null
				&& !(location.getLatitude() + "").equals("")
				&& !(location.getLongitude() + "").equals("")) {
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			if (!StringUtils.isEmpty(c.getLatitude())
					&& !StringUtils.isEmpty(c.getLongitude())) {
				String latitude = c.getLatitude();
				String longitude = c.getLongitude();
				// The user's latitude and longitude come first, then the cinema's, parsed from its
				// string fields.
				distance = BaiduLocation.getDistanceDouble(lat, lng,
						Double.parseDouble(latitude),
						Double.parseDouble(longitude));
			}
		}
		c.setDistance(distance);
		return distance;
	}

	/**
	 * 按距离进行排序
	 */
	private static List<CouponCinema> doSortDistance(
			List<CouponCinema> mCinemasListSortSmort) {
		List<Double> distanceList = new ArrayList<Double>();
		if (mCinemasListSortSmort != null && location != null
				&& location.getLongitude() != 0 && location.getLatitude() != 0) {
			double cLat = 0;
			double cLng = 0;
			for (int i = 0; i < mCinemasListSortSmort.size(); i++) {
				double distance = 999999999.99;
				try {
					String latitude = mCinemasListSortSmort.get(i)
							.getLatitude();
					String longitude = mCinemasListSortSmort.get(i)
							.getLongitude();
					if (latitude != null && !latitude.equals("")) {
						cLat = Double.valueOf(latitude);
					}
					if (longitude != null && !longitude.equals("")) {
						cLng = Double.valueOf(longitude);
					}
					if (cLat != 0 && cLng != 0) {
						distance = BaiduLocation.getDistanceDouble(cLat, cLng,
								location.getLatitude(), location.getLongitude());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				distanceList.add(i, distance);
			}
			mCinemasListSortSmort = bubble(distanceList, mCinemasListSortSmort);
		}

		return mCinemasListSortSmort;
	}

	/**
	 * 冒泡排序算法
	 */
	private static List<CouponCinema> bubble(List<Double> distanceList,
			List<CouponCinema> mCinemasListSortSmort) {
		if (distanceList != null && mCinemasListSortSmort != null
				&& distanceList.size() == mCinemasListSortSmort.size()) {
			for (int i = 0; i < distanceList.size() - 1; i++)
				for (int j = 0; j < distanceList.size() - 1 - i; j++)
					if (distanceList.get(j) > distanceList.get(j + 1)) {
						Double temp = distanceList.get(j);
						distanceList.set(j, distanceList.get(j + 1));
						distanceList.set(j + 1, temp);

						CouponCinema m = mCinemasListSortSmort.get(j);
						mCinemasListSortSmort.set(j,
								mCinemasListSortSmort.get(j + 1));
						mCinemasListSortSmort.set(j + 1, m);
					}
		}
		return mCinemasListSortSmort;
	}

	private void refreshSessionTimeListView() {
		// A null timeList, meaning the card had no time list, leaves the adapter as it was.
		if (timeList != null) {
			sessionTimeScopeListViewAdapter.update(timeList);
			sessionTimeScopeListViewAdapter.notifyDataSetChanged();
		}
	}

	private void refreshFilmScopeListView() {
		if (couponFilmList != null) {
			// The false flag matches the one given when the adapter was created.
			filmScopeAdapter.update(couponFilmList, false);
			filmScopeAdapter.notifyDataSetChanged();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void jumpToMovieInfoActivity(CouponFilm couponFilm) {
		// A missing or empty state defaults to "2". States "3" and "0" map to 1 and every other
		// value maps to 2; for example, "0" gives 1 and "" gives 2.
		String filmState = "2";

		if (couponFilm.getFilmState() != null
				&& !couponFilm.getFilmState().equals(""))
			filmState = couponFilm.getFilmState();
		int film_state = 1;
		if (filmState.equals("3") || filmState.equals("0")) {
			film_state = 1;
		} else {
			film_state = 2;
		}

		ToActivity.goToMovieInfoActivity(context, false,
				couponFilm.getFilmId(), film_state);
	}

	private void getCouponCardById() {
		// When offline, a toast is shown and no request is sent. Online, the request goes out only
		// for a logged-in member, and the handler's SUCCESS branch dismisses the loading dialog.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null)
				loadingDialog.show();
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				ServiceClient.getCouponCardById(handler, SUCCESS, couponId);
			}
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 为列表赋值
	 */
	private List<Cinemas> toCinemaList() {
		// Copies five fields of each coupon cinema into the adapter's Cinemas type in the order of
		// couponCinemaList, so after a distance sort the copy is sorted too.
		List<Cinemas> cinemaList = new ArrayList<Cinemas>();
		for (CouponCinema cinemas : couponCinemaList) {
			Cinemas member = new Cinemas();
			member.setAddress(cinemas.getAddress());
			member.setCinemaId(cinemas.getCinemaId());
			member.setCinemaName(cinemas.getCinemaName());
			member.setLatitude(cinemas.getLatitude());
			member.setLongitude(cinemas.getLongitude());
			cinemaList.add(member);
		}
		return cinemaList;
	}

	private ArrayList<CinemaLists> toCinemaLists() {
		// Makes the same copy as toCinemaList, but into the CinemaLists type that the "more
		// cinemas" screen takes.
		ArrayList<CinemaLists> cinemaList = new ArrayList<CinemaLists>();
		for (CouponCinema cinemas : couponCinemaList) {
			CinemaLists member = new CinemaLists();
			member.setAddress(cinemas.getAddress());
			member.setCinemaId(cinemas.getCinemaId());
			member.setCinemaName(cinemas.getCinemaName());
			member.setLatitude(cinemas.getLatitude());
			member.setLongitude(cinemas.getLongitude());
			cinemaList.add(member);
		}
		return cinemaList;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Creates the shared list if it is absent, then removes its last entry, the one initView
		// appended for the most recently created screen.
		if (Contant.activityList == null)
			Contant.activityList = new ArrayList<>();
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}
}
