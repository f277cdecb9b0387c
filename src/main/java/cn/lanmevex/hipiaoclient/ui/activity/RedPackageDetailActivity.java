/*
 * Shows one red package passed in through the launching intent: its amount, usage text, valid
 * period, and the films and cinemas it applies to. onCreate reads the Reds extra, initView binds
 * the views and registers the activity in the shared Contant.activityList, and initData fills
 * them, starting a location request when a limited cinema list is shown. mHandler receives both
 * the matching-cinema response and the location fix. A fix is kept in the static location field,
 * then each cinema's distance is computed and the list is re-sorted. The "more" links open the
 * full film or cinema lists.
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
import android.widget.TextView;

import base.hipiao.bean.couponcardbyid.CouponFilm;
import base.hipiao.bean.redpackagecinemas.Cinemas;
import base.hipiao.bean.redpackagecinemas.RedPackageCinemas;
import base.hipiao.bean.unuseredpackages.Cinema;
import base.hipiao.bean.unuseredpackages.Film;
import base.hipiao.bean.unuseredpackages.Reds;
import base.hipiao.bean.unuseredpackages.TimeList;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.CinemaLists;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient2;
import cn.lanmevex.hipiaoclient.ui.adapter.CouponInfoFilmScopeListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.adapter.RedPackageMatchCinemaAdapter;
import cn.lanmevex.hipiaoclient.ui.adapter.RedPackageSessionTimeScopeListViewAdapter;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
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

public class RedPackageDetailActivity extends BaseActivity {
	private Context context;
	private Reds reds;
	private List<TimeList> timeList;
	private LoadingDialog loadingDialog;
	private String redPackageId;
	private RedPackageSessionTimeScopeListViewAdapter packageSessionTimeScopeListViewAdapter;
	private CouponInfoFilmScopeListViewAdapter filmScopeAdapter;
	private RedPackageMatchCinemaAdapter matchCinemaAdapter;
	/**
	 * Static, so the last fix outlives this activity instance and is reused by the "more cinemas"
	 * link on later launches until a new fix arrives.
	 */
	private static BDLocation location = null;

	private ListViewForScrollView lv_session_time, lv_film_scope, lv_cinema_scope;
	private TextView tv_money, tv_use_tip, tv_valid, tv_more, tv_more_film, tv_session_time_title;
	private RelativeLayout  rl_cinema_all,rl_film_all;
	private ImageView  image_view_right_arrow,image_view_right_arrow_film;
	private RedPackageCinemas redPackageCinemas;
	private List<Cinemas> cinemaList;
	/**
	 * Message codes that let mHandler tell the cinema-list response (SUCCESS) from the location
	 * result (SUCCESS_LOCATION).
	 */
	private final int SUCCESS = 10001;
	private final int SUCCESS_LOCATION = 10002;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.redpackage_detail_activity);
		context = this;
		setTitleText(getResources().getString(R.string.redpackage_detail_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		// The extra must be present; a null Reds makes the next line throw before any view is set
		// up.
		reds = (Reds) getIntent().getSerializableExtra("bundle_key_redpackage");
		redPackageId = reds.getRedpackageId();
		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();
	}

	/**
	 * 初始化页面数据
	 */
	private void initData() {
		String money = reds.getRedMoney();
		tv_money.setText("￥" + money);
		// The regex "[.]" matches a literal dot, so "12.50" gives "12" as moneys[0] for the usage
		// tip; a value without a dot is used whole.
		String moneys[] = money.split("[.]");

		tv_use_tip.setText("下单支付时使用，订单金额立减" + moneys[0]+ "元，仅限在线选座，不能与其他优惠活动同时使用");
		// Without a redpackage both ends stay empty and the valid label shows only the separator.
		String start = "";
		String end = "";
		if(reds.getRedpackage()!=null){
			start = reds.getRedpackage().getUseStartTime();
			end = reds.getRedpackage().getUseEndTime();
			try {
				// If parsing or formatting throws, start and end keep whatever value they had at
				// that point, so the raw server text can be shown.
				Date startDate = DateTimeUtil.ConverToDate(start);
				Date endDate = DateTimeUtil.ConverToDate(end);
				start = DateTimeUtil.ConverToString(startDate);
				end = DateTimeUtil.ConverToString(endDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		String valid = start + "至" + end;
		tv_valid.setText(valid);
		// tv_session_time
		if (this.timeList == null || this.timeList.equals("")) {
			// With no session-time data both the list and its title are hidden.
			lv_session_time.setVisibility(View.GONE);
			tv_session_time_title.setVisibility(View.GONE);
		}

		
		// A missing redpackage, an empty film list or universal flag "1" shows the "all films" row
		// instead of a list.
		if(reds.getRedpackage()==null||reds.getRedpackage().getFilms()==null||reds.getRedpackage().getFilms().size()==0||reds.getRedpackage().getIsUniversalFilm().equals("1")){
			image_view_right_arrow_film.setVisibility(View.GONE);
			tv_more_film.setVisibility(View.GONE);
			rl_film_all.setVisibility(View.VISIBLE);
		}else{
			
			// With exactly one film the list is shown, but no "more" link.
			if(reds.getRedpackage().getFilms()!=null&&reds.getRedpackage().getFilms().size()>=1){
				image_view_right_arrow_film.setVisibility(reds.getRedpackage().getFilms().size()>=2?View.VISIBLE:View.GONE);
				tv_more_film.setVisibility(reds.getRedpackage().getFilms().size()>=2?View.VISIBLE:View.GONE);
				
				// Films are converted to CouponFilm so the coupon film-scope adapter can display
				// them.
				filmScopeAdapter = new CouponInfoFilmScopeListViewAdapter(context, toCouponFilm(), false);
				lv_film_scope.setAdapter(filmScopeAdapter);
				lv_film_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						// 跳转到对应影片详情
						CouponFilm couponFilm = filmScopeAdapter.getItem(position);
						jumpToMovieInfoActivity(couponFilm);
					}

				});
			}
		}
	if(reds.getRedpackage()==null||reds.getRedpackage().getCinemas()==null||reds.getRedpackage().getCinemas().size()==0||reds.getRedpackage().getIsUniversal().equals("1")){
		image_view_right_arrow.setVisibility(View.GONE);
		tv_more.setVisibility(View.GONE);
		rl_cinema_all.setVisibility(View.VISIBLE);
	}else{
		if(reds.getRedpackage().getCinemas()!=null&&reds.getRedpackage().getCinemas().size()>=1){
			// Same rule as for films: the "more" link and arrow appear only for two or more
			// cinemas.
			tv_more.setVisibility(reds.getRedpackage().getCinemas().size()>=2?View.VISIBLE:View.GONE);
			image_view_right_arrow.setVisibility(reds.getRedpackage().getCinemas().size()>=2?View.VISIBLE:View.GONE);
			rl_cinema_all.setVisibility(View.GONE);
	        	// The converted list is kept in cinemaList because refreshListView later computes
	        	// distances on it and sorts it in place.
	        	cinemaList=toCinemas(reds.getRedpackage().getCinemas());
	        	toCinemas(reds.getRedpackage().getCinemas());
	        	matchCinemaAdapter = new RedPackageMatchCinemaAdapter(context, cinemaList);
	        	lv_cinema_scope.setAdapter(matchCinemaAdapter);
	        	lv_cinema_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Cinemas cinemas = matchCinemaAdapter.getItem(position); 
						ToActivity.goToCinemaInfoActivity(context, false, cinemas.getCinemaId(), "");
					}
				});
	        	// Once a fix arrives, the cinemas in this list are re-sorted by distance.
	        	startLocation();
		}

	}

	}

    /**
     * Copies address, id, name and coordinates; distance stays unset until countDistance fills it.
     */
    private List<Cinemas> toCinemas(ArrayList<Cinema> cinema) {
        List<Cinemas> cinemas = new ArrayList<Cinemas>();
        for(Cinema item:cinema){
            Cinemas newCinema = new Cinemas();
            newCinema.setAddress(item.getAddress());
            newCinema.setCinemaId(item.getCinemaId());
            newCinema.setCinemaName(item.getCinemaName());
            newCinema.setLatitude(item.getLatitude());
            newCinema.setLongitude(item.getLongitude());
            cinemas.add(newCinema);
        }
        return cinemas;
    }

	/**
	 * red 大对象转换为 couponFilm 对象
	 * @return
	 */
	private ArrayList<CouponFilm> toCouponFilm() {
		ArrayList<CouponFilm> couponFilmList = new ArrayList<CouponFilm>();
		ArrayList<Film> redLimitFilms1 = reds.getRedpackage().getFilms();
		for (Film redLimitFilms : redLimitFilms1) {
			CouponFilm couponFilm = new CouponFilm();
			couponFilm.setFilmId(redLimitFilms.getFilmId());
			couponFilm.setFilmState(redLimitFilms.getFilmState());
			couponFilm.setFilmName((redLimitFilms.getFilmName()));
			couponFilm.setTypeName((redLimitFilms.getTypeName()));
			couponFilmList.add(couponFilm);
		}
		return couponFilmList;
	}
	
	/**
	 * 跳转到影片详情
	 * 
	 * @param couponFilm
	 */
	@SuppressLint("SimpleDateFormat")
	private void jumpToMovieInfoActivity(CouponFilm couponFilm) {
		
		
		// A null or empty film state falls back to "2"; "2" maps to whereFrom 2 and any other
		// state (for example "1") to whereFrom 1.
		String filmState = "2";
		if (couponFilm.getFilmState() == null || couponFilm.getFilmState().equals("")) {
		} else {
			filmState = couponFilm.getFilmState();
		}
		int whereFrom = -1;
		if (filmState.equals("2")) {
			whereFrom = 2;
		} else {
			whereFrom = 1;
		}
		ToActivity.goToMovieInfoActivity(context, false, couponFilm.getFilmId(), whereFrom);
	}

	private void initView() {
		// The shared list is created lazily, so it must exist before this activity adds itself.
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.add(this);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_use_tip = (TextView) findViewById(R.id.tv_use_tip);
		tv_valid = (TextView) findViewById(R.id.tv_valid);
		tv_more_film = (TextView) findViewById(R.id.tv_more_film);
		lv_session_time = (ListViewForScrollView) findViewById(R.id.lv_session_time);
		lv_cinema_scope = (ListViewForScrollView) findViewById(R.id.lv_cinema_scope);
		tv_session_time_title = (TextView) findViewById(R.id.tv_session_time_title);
		rl_cinema_all =(RelativeLayout) findViewById(R.id.rl_cinema_all);
		rl_film_all =(RelativeLayout) findViewById(R.id.rl_film_all);
		image_view_right_arrow=(ImageView) findViewById(R.id.image_view_right_arrow);
		image_view_right_arrow_film = (ImageView)findViewById(R.id.image_view_right_arrow_film);
		tv_more = (TextView) findViewById(R.id.tv_more);
		lv_film_scope = (ListViewForScrollView) findViewById(R.id.lv_film_scope);
		packageSessionTimeScopeListViewAdapter = new RedPackageSessionTimeScopeListViewAdapter(context, timeList);
		lv_session_time.setAdapter(packageSessionTimeScopeListViewAdapter);
		// One click class serves both "more" links and tells them apart by view id.
		tv_more.setOnClickListener(new MyClick());
		tv_more_film.setOnClickListener(new MyClick());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Removes the most recently added entry, pairing with the add done in initView.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_more:
				 // Coordinates stay empty strings when no fix has been received yet.
				 String latitude = "";
				 String longitude = "";
				 if (location!=null) {
				      latitude = ""+location.getLatitude();
				      longitude = ""+location.getLongitude();
				 }
				
				// toCinemaLists reads the cinemas from reds, so the next screen gets them in their
				// original order, not the distance-sorted order.
				ToActivity.goToMoreCinemasActivity(context, false, toCinemaLists(),latitude,longitude);
				break;
			case R.id.tv_more_film:
				ToActivity.goToMoreFilmsActivity(context, false, toCouponFilm());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 获取适匹配的影院列表
	 */
	@SuppressWarnings("unused")
	private void getMatchCinemas() {
		// Shows the loading dialog and, for a logged-in member, requests the cinemas for this red
		// package; the response comes back to mHandler as SUCCESS.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null)
				ServiceClient2.getRedPackageCinemas(mHandler, SUCCESS, Contant.LoginInfo.member.getId(), redPackageId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * red 大对象转换为 cinema 对象
	 * @return
	 */
	private ArrayList<CinemaLists> toCinemaLists() {
		ArrayList<CinemaLists> cinemaList = new ArrayList<CinemaLists>();
		ArrayList<Cinema> cinemas = reds.getRedpackage().getCinemas();
		for (Cinema cinema : cinemas) {
			CinemaLists cinemaLists = new CinemaLists();
			cinemaLists.setAddress(cinema.getAddress());
			cinemaLists.setCinemaId(cinema.getCinemaId());
			cinemaLists.setCinemaName(cinema.getCinemaName());
			cinemaLists.setLatitude(cinema.getLatitude());
			cinemaLists.setLongitude(cinema.getLongitude());
			cinemaList.add(cinemaLists);
		}
		return cinemaList;
	}
	
	
	/**
	 * 处理影院列表与定位结果
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				redPackageCinemas = (RedPackageCinemas) msg.obj;
				
				// The server's list replaces any list built from the intent data.
				cinemaList=redPackageCinemas.getCinemas();
				rl_cinema_all.setVisibility(View.GONE);
				lv_cinema_scope.setVisibility(View.VISIBLE);
				image_view_right_arrow.setVisibility(View.VISIBLE);
				tv_more.setVisibility(View.VISIBLE);
				// Fewer than two cinemas hides the "more" link and arrow, as in initData.
				if(cinemaList.size()<2){
					image_view_right_arrow.setVisibility(View.GONE);
					tv_more.setVisibility(View.GONE);
					
				}
				matchCinemaAdapter = new RedPackageMatchCinemaAdapter(context, cinemaList);
				lv_cinema_scope.setAdapter(matchCinemaAdapter);
				lv_cinema_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Cinemas cinemas = matchCinemaAdapter.getItem(position); 
						ToActivity.goToCinemaInfoActivity(context, false, cinemas.getCinemaId(), "");
					}
				});

				// Asks for a location so this new list also gets sorted by distance.
				startLocation();
				break;
			case SUCCESS_LOCATION:
				// Stores the fix in the static field before refreshListView, which reads it
				// through countDistance.
				location = (BDLocation) msg.obj;
				refreshListView();
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * 开始定位
	 */
	private void startLocation(){
        // Location is only requested while the network is connected; BaiduLocation is given
        // SUCCESS_LOCATION and mHandler, which expects the BDLocation in msg.obj.
        if(NetConnectionService.isNetConnected(context)){
            new BaiduLocation(context, SUCCESS_LOCATION, mHandler);
        }
    }
	
    private void refreshListView() {
        // Without an adapter no cinema list has been built, so the fix is only stored.
        if (matchCinemaAdapter != null) {
            for (Cinemas cinemas : cinemaList) {
                countDistance(cinemas);
            }
            Collections.sort(cinemaList, new Comparator<Cinemas>() {
                @Override
                public int compare(Cinemas c1, Cinemas c2) {
                    // Distances are truncated to int before subtracting, so 1234.7 and 1234.2
                    // compare equal; cinemas left at 99999999 sort after those with coordinates.
                    return (int) c1.getDistance() - (int) c2.getDistance();
                }
            });
            // The adapter receives both the fix and the re-sorted list before it is told to
            // redraw.
            matchCinemaAdapter.update(location, cinemaList);
            matchCinemaAdapter.notifyDataSetChanged();
        }
    }
	
    private double countDistance(Cinemas cinemas) {
        // Default for cinemas without coordinates, large enough to push them to the end of the
        // sort.
        double distance = 99999999;
        if (!(location.getLatitude() + "").equals("") && !(location.getLongitude() + "").equals("")) {
            double latitude = location.getLatitude();// 纬度
            double longitude = location.getLongitude();// 经度
			// Only cinemas with both coordinates get a real distance; Double.parseDouble throws
			// NumberFormatException if either text is not a number.
			if (!StringUtils.isEmpty(cinemas.getLatitude()) && !StringUtils.isEmpty(cinemas.getLongitude())) {
				String cLatitude = cinemas.getLatitude();
				String cLongitude = cinemas.getLongitude();
				distance = BaiduLocation.getDistanceDouble(latitude, longitude, Double.parseDouble(cLatitude), Double.parseDouble(cLongitude));
			}
        }
        cinemas.setDistance(distance);
        return distance;
    }

}
