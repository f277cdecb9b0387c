/*
 * Shows one cinema's screen: its details, a gallery of the films it is showing, ten day tabs from
 * today onward and the list of sessions for the chosen film and day. onCreate reads the cinema id
 * and an optional film id from the intent extras, then loadData starts two background loads that
 * post their replies to the main-thread handler. The films reply fills the gallery, and selecting
 * a gallery item (or the film passed in) calls changeTTA(TODAY). changeTTA marks the day tab and
 * requests that day's plan through ServiceClient. The plan reply is shown only if its film and
 * date still match the current filmId and planDate fields, so late replies for an earlier choice
 * are dropped.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.hipiao.a.config.Constants;
import base.hipiao.bean.cinemaInfoByID.Cinema;
import base.hipiao.bean.cinemaInfoByID.CinemaInfoByID;
import base.hipiao.bean.filmPlan.FilmPlan;
import base.hipiao.bean.filmPlan.PlanList;
import base.hipiao.bean.hotFilmByCinemaId.Data;
import base.hipiao.bean.hotFilmByCinemaId.HotFilmByCinemaId;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.MFilmPlan;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.adapter.CinemaInfoTodayListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.adapter.CinemasInfoImageAdapter;
import cn.lanmevex.hipiaoclient.ui.async.AsyncCinemaAllFilmsTask;
import cn.lanmevex.hipiaoclient.ui.async.AsyncCinemaInfoTask;
import cn.lanmevex.hipiaoclient.utils.DateMillisConvert;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.lanmevex.hipiaoclient.view.ListViewForScrollView;
import cn.lanmevex.hipiaoclient.view.MyPopupWindow;
import cn.prirarel.model.MShareInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:影院详情
 *
 */

@SuppressLint("ResourceAsColor")
public class CinemaInfoActivity extends BaseActivity{

	//打印标识
	private static final String TAG = CinemaInfoActivity.class.getSimpleName();
	/**当前上下文*/
	private Context context;
	/**布局*/
	private ScrollView sv;
	
	/**
	 * Refund entry, visible only when the cinema's isCancelOrder value is "1"; tapping it opens
	 * the refund screen.
	 */
	private RelativeLayout rl_refund;
	/**退票图标*/
	private ImageView iv_refund;
	
	/**影院名称*/
	private TextView tv_cinema_name;
	/**影院地址*/
	private TextView tv_cinema_address;
	/**获取影院Logo*/
	private ImageView iv_icon;
	/**电影列表海报*/
	private Gallery gallery;
	
	/**电影列表海报Adapter*/
	private CinemasInfoImageAdapter adapter;
	
	/**影院热映电影列表*/
	private List<Data> hotFilmsList;
	
	//保存日期的文本
	/**今天*/
	private TextView tv_today;
	/**明天*/
	private TextView tv_tomorrow;
	/**后天*/
	private TextView tv_afterTomorrow;
	/**4天后*/
	private TextView tv_date4;
	/**5天后*/
	private TextView tv_date5;
	/**6天后*/
	private TextView tv_date6;
	/**7天后*/
	private TextView tv_date7;
	/**8天后*/
	private TextView tv_date8;
	/**9天后*/
	private TextView tv_date9;
	/**10天后*/
	private TextView tv_date10;
	//保存日期文本的下划线
	/**今天横线*/
	private TextView tv_today_line;
	/**明天横线*/
	private TextView tv_tomorrow_line;
	/**后天横线*/
	private TextView tv_afterTomorrow_line;
	/**4天后横线*/
	private TextView tv_date4_line;
	/**5天后横线*/
	private TextView tv_date5_line;
	/**6天后横线*/
	private TextView tv_date6_line;
	/**7天后横线*/
	private TextView tv_date7_line;
	/**8天后横线*/
	private TextView tv_date8_line;
	/**9天后横线*/
	private TextView tv_date9_line;
	/**10天后横线*/
	private TextView tv_date10_line;

	/**gallery伪布局*/
	private View layout_tickets_content;
	private ImageView im_404;
	
	/**电影列表*/
	private ListViewForScrollView lv_today;
	
	private Button btn_my_card;
	
	private Button btn_get_card;
	
	/**滚动视图*/
	private HorizontalScrollView hsv;
	
	
	//电影详情布局
	/**电影名称*/
	private TextView tv_film_name;
	/**电影评分*/
	private TextView tv_film_score;
	/**电影格式*/
	private TextView tv_film_format;
	/**滑块箭头*/
	private ImageView iv_gallery_arrow;
	
	private ImageView iv_selected_pre;
	
	//网页
	/**分享*/
	private ImageView iv_share;
	/**网页*/
	private WebView webView;
	/**网页进度条*/
	private ProgressBar webview_progressbar;
	//判断
	/**电影列表*/
	private List<PlanList> filmPlanListToday;
	/**是否初始化*/
	private boolean isFirst = true;
	/**今天标识*/
	public static final int  TODAY = 1;
	/**明天标识*/
	public static final int  TOMORROW = 2;
	/**后天标识*/
	public static final int  AFTERTOMORROW = 3;
	/**4天后标识*/
	public static final int DATE_FOUR = 4;
	/**5天后标识*/
	public static final int DATE_FIVE = 5;
	/**6天后标识*/
	public static final int DATE_SIX = 6;
	/**7天后标识*/
	public static final int DATE_SEVEN = 7;
	/**8天后标识*/
	public static final int DATE_EIGHT = 8;
	/**9天后标识*/
	public static final int DATE_NINE = 9;
	/**10天后标识*/
	public static final int DATE_TEN = 10;
	/**排期加载完成的消息标识*/
	private final int SUCCESS_DATE_PLAN = 10003;
	
	/**选择位置*/
	private int selectedPosition = -1;
	
	/**
	 * Film id from the intent extras; the value "-1" means no film is preselected, otherwise the
	 * gallery jumps to the matching film once the film list arrives.
	 */
	private String filmIdHomepage;
	
	//异步控制
	/**影院ID*/
	private String cinemaId;
	/**影院对象*/
	private Cinema cinema;
	/**播出日期*/
	private String planDate;
	/**优惠类型*/
	private String promotionType;
	/**优惠值*/
	private String promotionValue;
	/**演出优惠*/
	private String promotion;
	/**影院对象*/
	private CinemaInfoByID cinemaInfoByID;
	/**播出限制时间*/
	private String playTimeLimit;
	/**加载中...*/
	private LoadingDialog loadingDialog;
	/**电影播出加载框*/
	private LoadingDialog loadingDialog2;
	/**电影播出排期适配器*/
	private static CinemaInfoTodayListViewAdapter todayAdapter;
	/**
	 * Shown in place of the poster gallery and its arrow when the cinema's film list comes back
	 * empty.
	 */
	private ImageView iv_no_plan;
	/**
	 * Shown when the chosen day has no sessions; hidden again at the start of every day change so
	 * it never lingers while a new plan loads.
	 */
	private ImageView iv_day_plan_no_data;
	
	/**
	 * Currently selected film; it starts as the film from the extras and is replaced on every
	 * gallery selection. It is sent with each plan request, compared against each plan reply, and
	 * passed to the film info screen.
	 */
	private String filmId;
	/**
	 * Notice area shown together with the session list and hidden whenever the day has no
	 * sessions.
	 */
	private RelativeLayout rl_warn;
	
	/** 主线程的handler */
	public Handler handler = new Handler() {

		// Created without a Looper argument while the activity is built on the main thread, so
		// these cases run on the UI thread and may touch views directly. The message's what value
		// selects the reply type and obj carries the reply.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Cinema details arrive as a CinemaInfoByID; nothing changes unless its status is
			// "ok". The whole reply is kept because refreshTodayUI later hands it to the session
			// adapter.
			case 1: // 影院信息
				cinemaInfoByID = (CinemaInfoByID) msg.obj;
				if (cinemaInfoByID != null) {
					if (cinemaInfoByID.getStatus().equals("ok")) {
						cinema = cinemaInfoByID.getCinema();
						
						// Any exception from reading the phone number or refreshing the header is
						// printed and otherwise ignored, so a bad field leaves the header partly
						// filled rather than stopping the screen.
						try {
							Contant.CinemaInfo.cinemaTel = cinema.getTel();
							
							//刷新ui
							refreshUI();
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}
				break;
			// Film list for the cinema: a non-empty list shows the gallery and its arrow, while an
			// empty or missing list shows the no-plan image instead.
			case Contant.HandlerValue.SUCCESS_FILMS_LOGO: // 影院热映电影
				HotFilmByCinemaId hotFilmByCinemaId = (HotFilmByCinemaId) msg.obj;

				if (hotFilmByCinemaId != null) {
					if (hotFilmByCinemaId.getStatus().equals("ok")) {
						hotFilmsList = hotFilmByCinemaId.getData();
						
						if (hotFilmsList != null && hotFilmsList.size() > 0) {
							layout_tickets_content.setVisibility(View.VISIBLE);
							iv_no_plan.setVisibility(View.GONE);
							iv_gallery_arrow.setVisibility(View.VISIBLE);
							//刷新ui
							refreshFilmsLogoUI();
							
						}else {
							layout_tickets_content.setVisibility(View.GONE);
							iv_no_plan.setVisibility(View.VISIBLE);
							iv_gallery_arrow.setVisibility(View.GONE);
						}
						
						
					}
				}
				
				// The dialog opened in loadData is closed here, and only here, whatever the
				// reply's status. The details reply in case 1 never closes it.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				
				break;
			case SUCCESS_DATE_PLAN:
				// Dismissed before any check so the plan dialog closes even for null, failed or
				// stale replies.
				if (loadingDialog2!=null) {
					loadingDialog2.dismiss();
				}
				MFilmPlan mFilmPlan = (MFilmPlan) msg.obj;
				if (mFilmPlan != null) {
					FilmPlan filmPlan = mFilmPlan.getFilmPlan();
					// The promotion and time-limit fields are stored after the match check, so
					// the adapter receives the values of the reply that it shows.
					if (filmPlan != null && filmPlan.getStatus().equals("ok") ) {
						String filmIdPlan = mFilmPlan.getFilmId();
						String planDatePlan = mFilmPlan.getPlanDate();
						// Drops replies for an earlier choice. For example, tapping tomorrow and
						// then today sends two requests; if tomorrow's reply arrives last, its
						// planDate no longer equals the field set by the later loadDataXDay call
						// and it is ignored.
						if (!StringUtil.isEmpty(filmId) 
								&& !StringUtil.isEmpty(filmIdPlan)
								&& !StringUtil.isEmpty(planDate)
								&& !StringUtil.isEmpty(planDatePlan)
								&& filmId.equals(filmIdPlan)
								&& planDate.equals(planDatePlan)) {
							//获得优惠信息,播出时间限制
							promotion = filmPlan.getPromotion();
							promotionType = filmPlan.getPromotionType();
							promotionValue = filmPlan.getPromotionValue();
							filmPlanListToday = filmPlan.getPlanList();
							playTimeLimit = filmPlan.getPlayTimeLimit();
							// Must come before refreshTodayUI, which reads the film name back from
							// this view to build the adapter.
							tv_film_name.setText(filmPlan.getChname());
							//刷新ui
							refreshTodayUI();
						}
					}
				}
				break;
			}
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both extras are read without a check, so callers must pass the cinema id and the film id
		// ("-1" for none).
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.cinema_info_activity);
		Bundle bundle = this.getIntent().getExtras();
		cinemaId = bundle.getString("bundle_key_cinemaid");
		filmIdHomepage = bundle.getString("bundle_key_filmid");
		// filmId starts as the passed film so a plan request has a film before the gallery reports
		// a selection.
		filmId = filmIdHomepage;
		context = CinemaInfoActivity.this;
		setTitleText("");
		initView();
		// Runs after initView because the replies refresh views and loadData shows a loading
		// dialog, all of which initView creates.
		loadData();
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Removes the last entry of the shared activity list, pairing with the add in initView;
		// this relies on this activity still being the most recently added entry.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}
	

	/**初始化*/
	private void initView(){
		// Appends this activity to the shared activity list that onDestroy pops from, and clears
		// the shared VIP flag each time the screen is set up.
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.add(this);
		Contant.LoginInfo.isVIP = false;
		// Empty lists are set up first so the handler and gallery code start from a non-null list
		// before any reply arrives.
		filmPlanListToday = new ArrayList<PlanList>();
		hotFilmsList = new ArrayList<Data>();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		loadingDialog2 = new LoadingDialog(context, R.style.LoadingDialogStyle);
		
		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		tv_cinema_address = (TextView) findViewById(R.id.tv_cinema_address);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		gallery = (Gallery) findViewById(R.id.gallery);
		// With callbacks off during a fling, the Gallery reports only the item it settles on. Each
		// selection starts a plan request, so this avoids one request per poster passed.
		gallery.setCallbackDuringFling(false);
		
		tv_today = (TextView) findViewById(R.id.tv_today);
		tv_today_line = (TextView) findViewById(R.id.tv_today_line);
		tv_tomorrow = (TextView) findViewById(R.id.tv_tomorrow);
		tv_tomorrow_line = (TextView) findViewById(R.id.tv_tomorrow_line);
		tv_afterTomorrow = (TextView) findViewById(R.id.tv_afterTomorrow);
		tv_afterTomorrow_line = (TextView) findViewById(R.id.tv_afterTomorrow_line);
		layout_tickets_content = findViewById(R.id.layout_tickets_content);
		lv_today = (ListViewForScrollView) findViewById(R.id.lv_today);
		sv = (ScrollView) findViewById(R.id.sv);
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_film_score = (TextView) findViewById(R.id.tv_film_score);
		tv_film_format = (TextView) findViewById(R.id.tv_film_format);
		rl_film_name = (RelativeLayout) findViewById(R.id.rl_film_name);
		rl_cinema_info = (RelativeLayout) findViewById(R.id.rl_cinema_info);
		iv_no_plan = (ImageView) findViewById(R.id.iv_no_plan);
		rl_warn = (RelativeLayout) findViewById(R.id.rl_warn);
		iv_day_plan_no_data = (ImageView) findViewById(R.id.iv_day_plan_no_data);
		
		tv_date4 = (TextView) findViewById(R.id.tv_date4);
		tv_date5 = (TextView) findViewById(R.id.tv_date5);
		tv_date6 = (TextView) findViewById(R.id.tv_date6);
		tv_date7 = (TextView) findViewById(R.id.tv_date7);
		tv_date8 = (TextView) findViewById(R.id.tv_date8);
		tv_date9 = (TextView) findViewById(R.id.tv_date9);
		tv_date10 = (TextView) findViewById(R.id.tv_date10);
		tv_date4_line = (TextView) findViewById(R.id.tv_date4_line);
		tv_date5_line = (TextView) findViewById(R.id.tv_date5_line);
		tv_date6_line = (TextView) findViewById(R.id.tv_date6_line);
		tv_date7_line = (TextView) findViewById(R.id.tv_date7_line);
		tv_date8_line = (TextView) findViewById(R.id.tv_date8_line);
		tv_date9_line = (TextView) findViewById(R.id.tv_date9_line);
		tv_date10_line = (TextView) findViewById(R.id.tv_date10_line);
		hsv = (HorizontalScrollView) findViewById(R.id.hsv);
		
		iv_share = (ImageView) findViewById(R.id.iv_share);
		
		webView = (WebView) findViewById(R.id.webview);
		webview_progressbar = (ProgressBar) findViewById(R.id.webview_progressbar);
		im_404 = (ImageView) findViewById(R.id.im_404);
		iv_gallery_arrow = (ImageView) findViewById(R.id.iv_gallery_arrow);
		rl_refund = (RelativeLayout) findViewById(R.id.rl_refund);
		iv_refund = (ImageView) findViewById(R.id.iv_refund);
		
		// Each clickable view gets its own MyClick; one instance would do, since onClick
		// dispatches only on the view id.
		tv_today.setOnClickListener(new MyClick());
		tv_tomorrow.setOnClickListener(new MyClick());
		tv_afterTomorrow.setOnClickListener(new MyClick());
		rl_film_name.setOnClickListener(new MyClick());
		rl_cinema_info.setOnClickListener(new MyClick());
		
		tv_date4.setOnClickListener(new MyClick());
		tv_date5.setOnClickListener(new MyClick());
		tv_date6.setOnClickListener(new MyClick());
		tv_date7.setOnClickListener(new MyClick());
		tv_date8.setOnClickListener(new MyClick());
		tv_date9.setOnClickListener(new MyClick());
		tv_date10.setOnClickListener(new MyClick());
		
		
		
		iv_share.setOnClickListener(new MyClick());
		rl_refund.setOnClickListener(new MyClick());

		// The first three tabs use fixed day words plus month and day; tabs four to ten use a
		// weekday string from getXWeekStr for the same offset constant.
		tv_today.setText("今天" + DateTimeUtil.getTodayMD());
		tv_tomorrow.setText("明天" + DateTimeUtil.getTomoMD());
		tv_afterTomorrow.setText("后天" + DateTimeUtil.getTheDayMD());
		
		tv_date4.setText(DateTimeUtil.getXWeekStr(DATE_FOUR) + DateTimeUtil.getXDayMD(DATE_FOUR));
		tv_date5.setText(DateTimeUtil.getXWeekStr(DATE_FIVE) + DateTimeUtil.getXDayMD(DATE_FIVE));
		tv_date6.setText(DateTimeUtil.getXWeekStr(DATE_SIX) + DateTimeUtil.getXDayMD(DATE_SIX));
		tv_date7.setText(DateTimeUtil.getXWeekStr(DATE_SEVEN) + DateTimeUtil.getXDayMD(DATE_SEVEN));
		tv_date8.setText(DateTimeUtil.getXWeekStr(DATE_EIGHT) + DateTimeUtil.getXDayMD(DATE_EIGHT));
		tv_date9.setText(DateTimeUtil.getXWeekStr(DATE_NINE) + DateTimeUtil.getXDayMD(DATE_NINE));
		tv_date10.setText(DateTimeUtil.getXWeekStr(DATE_TEN) + DateTimeUtil.getXDayMD(DATE_TEN));
		
		// Each underline view copies its label's text plus four spaces rather than having its own
		// fixed text. setDateTextLine later changes only its background colour to mark the
		// selected day.
		String space = "    ";
		tv_today_line.setText(tv_today.getText().toString() + space);
		tv_tomorrow_line.setText(tv_tomorrow.getText().toString() + space);
		tv_afterTomorrow_line.setText(tv_afterTomorrow.getText().toString() + space);
		tv_date4_line.setText(tv_date4.getText().toString() + space);
		tv_date5_line.setText(tv_date5.getText().toString() + space);
		tv_date6_line.setText(tv_date6.getText().toString() + space);
		tv_date7_line.setText(tv_date7.getText().toString() + space);
		tv_date8_line.setText(tv_date8.getText().toString() + space);
		tv_date9_line.setText(tv_date9.getText().toString() + space);
		tv_date10_line.setText(tv_date10.getText().toString() + space);
		
		
		
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,int position, long id) {
				//记录点击位置
				filmId = hotFilmsList.get(position).getFilmID();
				isSelected = true;
				selectedPosition = position;
				// Clears the old film's sessions before reloading; changeTTA replaces the list
				// object anyway.
				if (filmPlanListToday != null) {
					filmPlanListToday.clear();
				}
				
				//刷新图片
				refreshImageAdapter();
				//刷新图片下面的影片信息
				refreshFilmInfoUI(hotFilmsList.get(position));
				//加载日期的排期
				changeTTA(TODAY);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		
	}
	/**
	 * 改变日期变换排期表
	 * @param dateWhichOne
	 */
	private void changeTTA(int dateWhichOne) {
		// Resets the session area for a new day. A fresh empty list is pushed into the existing
		// adapter, if one exists yet, so the previous day's sessions disappear while the new plan
		// loads. todayAdapter is null until the first plan reply builds it.
		iv_day_plan_no_data.setVisibility(View.GONE);
		filmPlanListToday = null;
		filmPlanListToday = new ArrayList<PlanList>();
		if (todayAdapter != null) {
			todayAdapter.udpate(filmPlanListToday,getPlayDate(dateWhichOne));
			todayAdapter.notifyDataSetChanged();
		}
		// setDateTextColor records the tab in selectedIndex as a side effect, and the two calls
		// after this switch rely on that. A value outside 1 to 10 falls to default, leaving
		// selectedIndex and the previous day unchanged.
		switch (dateWhichOne) {
		case TODAY: 
			setDateTextColor(TODAY);
			// Only today scrolls the day strip back to its start, since a gallery selection always
			// resets to today and the tab may be off screen.
			hsv.smoothScrollTo(0, 0);
			break;
		case TOMORROW: setDateTextColor(TOMORROW); break;
		case AFTERTOMORROW: setDateTextColor(AFTERTOMORROW); break;
		case DATE_FOUR: setDateTextColor(DATE_FOUR); break;
		case DATE_FIVE: setDateTextColor(DATE_FIVE); break;
		case DATE_SIX: setDateTextColor(DATE_SIX); break;
		case DATE_SEVEN: setDateTextColor(DATE_SEVEN); break;
		case DATE_EIGHT: setDateTextColor(DATE_EIGHT); break;
		case DATE_NINE: setDateTextColor(DATE_NINE); break;
		case DATE_TEN: setDateTextColor(DATE_TEN); break;
		default: break;
		}
		// Reads selectedIndex rather than the argument, so it depends on the switch above having
		// stored it.
		setDateTextLine(selectedIndex);
		loadDataXDay(selectedIndex);
		isSelected = false;
		sv.smoothScrollTo(0, 0);
	}
	
	/**加载数据*/
	private void loadData(){
		// The two loads are independent, and each checks the network and shows its own toast when
		// offline. Only the first opens the loading dialog, which the films reply closes in the
		// handler.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			//加载影院信息
			AsyncCinemaInfoTask task = new AsyncCinemaInfoTask(handler, cinemaId);
			task.execute();
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
		
		//加载影院热映电影列表
		if (NetConnectionService.isNetConnected(context)) {
			AsyncCinemaAllFilmsTask task = new AsyncCinemaAllFilmsTask(handler, cinemaId);
			task.execute();
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	
	/**刷新UI*/
	private void refreshUI() {
		// Copies the name and address into views that refreshTodayUI and the share text read
		// later. It runs only when the details reply had status "ok".
		if (cinema != null) {
			setTitleText(StringUtil.checkNull(cinema.getCname()));
			tv_cinema_name.setText(StringUtil.checkNull(cinema.getCname()));
			tv_cinema_address.setText(StringUtil.checkNull(cinema.getAddress()));
			String isCancelOrder = StringUtil.checkNull(cinema.getIsCancelOrder());
			// After checkNull, only the exact value "1" shows the refund entry; null, empty or any
			// other value hides it.
			if (isCancelOrder != null && !isCancelOrder.equals("") && isCancelOrder.equals("1")) {
				rl_refund.setVisibility(View.VISIBLE);
			}else {
				rl_refund.setVisibility(View.GONE);
			}
		}
		
	}
	/**刷新影片放映详情ui*/
	private void refreshTodayUI() {
		// Film name, address and cinema name are read back from the views, so the adapter gets
		// exactly what is on screen. A new adapter is built for every accepted plan reply with the
		// current promotion fields, day index and date.
		String filmName = tv_film_name.getText().toString();
		String cinemaAddress = tv_cinema_address.getText().toString();
		String cinemaName = tv_cinema_name.getText().toString();
		todayAdapter = new CinemaInfoTodayListViewAdapter(context,handler,filmPlanListToday,
				filmName,cinemaAddress,cinemaName,cinemaInfoByID,
				promotion,promotionType,promotionValue,selectedIndex,
				playTimeLimit,getPlayDate(selectedIndex));
		lv_today.setAdapter(todayAdapter);
		// An empty or null session list hides both the list and the notice and shows the no-data
		// image; otherwise the reverse.
		if (filmPlanListToday == null || filmPlanListToday.size() == 0) {
			iv_day_plan_no_data.setVisibility(View.VISIBLE);
			lv_today.setVisibility(View.GONE);
			rl_warn.setVisibility(View.GONE);
		}else {
			iv_day_plan_no_data.setVisibility(View.GONE);
			lv_today.setVisibility(View.VISIBLE);
			rl_warn.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**刷新电影海报*/
	private void refreshFilmsLogoUI() {
		// selectedPosition is -1 until the first gallery selection, so the first adapter marks no
		// poster as selected.
		adapter = new CinemasInfoImageAdapter(context, hotFilmsList,selectedPosition);
		gallery.setAdapter(adapter);
		//如果是从首页过来的，就定位到相应的电影位置
		if (hotFilmsList != null && !filmIdHomepage.equals("-1")) {
			for (int i = 0; i < hotFilmsList.size(); i++) {
				if (hotFilmsList.get(i).getFilmID().equals(filmIdHomepage)) {
					gallery.setSelection(i);
					return;
				}
			}
			String msg_content = context.getResources().getString(R.string.cinemainfo_no_film_tips);
			ToastUtil.showMessage(context, msg_content);
		}
	}
	/**刷新电影简介*/
	private void refreshFilmInfoUI(Data data){
		//电影格式
		String saveType = data.getSaveType();
		// A null or empty format falls back to a fixed label so the format view is never blank.
		if (saveType == null || saveType.equals("")) {
			saveType = "其他";
		}
		tv_film_format.setText(saveType);
	}
	
	/**根据所选择的日期，加载数据*/
	private void loadDataXDay(int xDay){
		// planDate is stored before the request so the handler's match check compares replies
		// against this day. When offline it is still updated, but no request is sent.
		planDate = getPlayDate(xDay);
		if (NetConnectionService.isNetConnected(context)) {
			// Closed at the start of the SUCCESS_DATE_PLAN case, even when that reply is later
			// ignored.
			loadingDialog2.show();
			ServiceClient.getFilmPlan(handler, filmId, cinemaId, planDate, SUCCESS_DATE_PLAN);
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * Routes all taps on this screen by view id: sharing, opening the cinema details, refund or
	 * film screens, and switching the day tab.
	 */
	public class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_share: //分享
				// The name stays empty if the cinema details have not arrived, so the share text
				// then has no cinema name.
				String cName = "";
				if (cinema != null) {
					cName = StringUtil.checkNull(cinema.getCname());
				}
				String description = "" + cName +"影院排期，立即下载星光影视客户端，享受线上会员价哦~！";
				String descriptionSina = "#" + cName +"#影院排期，立即下载星光影视客户端，享受线上会员价哦~！ @星光影视";
				InputStream is = getResources().openRawResource(R.drawable.icon_share_default);
				Bitmap bm = BitmapFactory.decodeStream(is);
				MShareInfo mShareInfo = new MShareInfo();
				mShareInfo.setTitle(cName);
				mShareInfo.setDescription(description);
				mShareInfo.setDescriptionSina(descriptionSina);
				mShareInfo.setBitmap(bm);
				// The shared link is the cinema plan address with this cinema's id appended as a
				// query parameter.
				mShareInfo.setUrl(Constants.URL_VC_CINEMA_PLAN + "cinemaId=" + cinemaId);
				String iamgeUrl = "http://img.cinema-app.example:8080/resource/app/icon_share_default.png";
				mShareInfo.setImageUrl(iamgeUrl);
				MyPopupWindow pop = new MyPopupWindow(CinemaInfoActivity.this, mShareInfo,false);  
				pop.showPop(v);
				break;
			case R.id.rl_cinema_info:
				ToActivity.goToCinemaOfInfoActivity(context,false,cinemaId);
				break;
			case R.id.rl_refund:
				ToActivity.goToRefundActivity(context,false);
				break;
			case R.id.rl_film_name:
				// Opens the film info screen for the current filmId, which follows the last
				// gallery selection.
				ToActivity.goToMovieInfoActivity(context,false,filmId,0);
				break;
			case R.id.tv_today:
				changeTTA(TODAY);
				break;
			case R.id.tv_tomorrow:
				changeTTA(TOMORROW);
				break;
			case R.id.tv_afterTomorrow:
				changeTTA(AFTERTOMORROW);
				break;
			case R.id.tv_date4:
				changeTTA(DATE_FOUR);
				break;
			case R.id.tv_date5:
				changeTTA(DATE_FIVE);
				break;
			case R.id.tv_date6:
				changeTTA(DATE_SIX);
				break;
			case R.id.tv_date7:
				changeTTA(DATE_SEVEN);
				break;
			case R.id.tv_date8:
				changeTTA(DATE_EIGHT);
				break;
			case R.id.tv_date9:
				changeTTA(DATE_NINE);
				break;
			case R.id.tv_date10:
				changeTTA(DATE_TEN);
				break;
			}
			
		}
		
	}
	
	/**刷新选中图片*/
	private void refreshImageAdapter(){
		// Requires adapter to be set. It is called only from onItemSelected, which can fire only
		// after refreshFilmsLogoUI has given the gallery this adapter.
		adapter.updateAdapter(selectedPosition);
		adapter.notifyDataSetChanged();
	}

	/**设置文本选中颜色*/
	private void setDateTextColor(int index){
		// Stores the chosen tab in selectedIndex, which changeTTA, refreshTodayUI and the adapter
		// rely on. All labels are then reset to the default colour and only the matching one is
		// recoloured, so an index outside 1 to 10 leaves every label in the default colour.
		selectedIndex = index;
		int defaultColor = getResources().getColor(R.color.black);
		int selectedColor = getResources().getColor(R.color.hot_fm_score_brick_red);
		
		tv_today.setTextColor(defaultColor);
		tv_tomorrow.setTextColor(defaultColor);
		tv_afterTomorrow.setTextColor(defaultColor);
		tv_date4.setTextColor(defaultColor);
		tv_date5.setTextColor(defaultColor);
		tv_date6.setTextColor(defaultColor);
		tv_date7.setTextColor(defaultColor);
		tv_date8.setTextColor(defaultColor);
		tv_date9.setTextColor(defaultColor);
		tv_date10.setTextColor(defaultColor);
		
		
		
		switch (index) {
		case TODAY: tv_today.setTextColor(selectedColor); break;
		case TOMORROW: tv_tomorrow.setTextColor(selectedColor); break;
		case AFTERTOMORROW:	tv_afterTomorrow.setTextColor(selectedColor); break;
		case DATE_FOUR: tv_date4.setTextColor(selectedColor); break;
		case DATE_FIVE: tv_date5.setTextColor(selectedColor); break;
		case DATE_SIX: tv_date6.setTextColor(selectedColor); break;
		case DATE_SEVEN: tv_date7.setTextColor(selectedColor); break;
		case DATE_EIGHT: tv_date8.setTextColor(selectedColor); break;
		case DATE_NINE: tv_date9.setTextColor(selectedColor); break;
		case DATE_TEN: tv_date10.setTextColor(selectedColor); break;
		}
	}
	/**
	 * Same reset-then-mark pattern as setDateTextColor, but on the underline backgrounds: all
	 * become transparent and only the matching index gets the highlight colour.
	 */
	private void setDateTextLine(int index){
		int defaultColor = getResources().getColor(R.color.transparent);
		int selectedColor = getResources().getColor(R.color.hot_fm_score_brick_red);
		tv_today_line.setBackgroundColor(defaultColor);
		tv_tomorrow_line.setBackgroundColor(defaultColor);
		tv_afterTomorrow_line.setBackgroundColor(defaultColor);
		tv_date4_line.setBackgroundColor(defaultColor);
		tv_date5_line.setBackgroundColor(defaultColor);
		tv_date6_line.setBackgroundColor(defaultColor);
		tv_date7_line.setBackgroundColor(defaultColor);
		tv_date8_line.setBackgroundColor(defaultColor);
		tv_date9_line.setBackgroundColor(defaultColor);
		tv_date10_line.setBackgroundColor(defaultColor);
		
		switch (index) {
		case TODAY: tv_today_line.setBackgroundColor(selectedColor); break;
		case TOMORROW: tv_tomorrow_line.setBackgroundColor(selectedColor); break;
		case AFTERTOMORROW:	tv_afterTomorrow_line.setBackgroundColor(selectedColor); break;
		case DATE_FOUR: tv_date4_line.setBackgroundColor(selectedColor); break;
		case DATE_FIVE: tv_date5_line.setBackgroundColor(selectedColor); break;
		case DATE_SIX: tv_date6_line.setBackgroundColor(selectedColor); break;
		case DATE_SEVEN: tv_date7_line.setBackgroundColor(selectedColor); break;
		case DATE_EIGHT: tv_date8_line.setBackgroundColor(selectedColor); break;
		case DATE_NINE: tv_date9_line.setBackgroundColor(selectedColor); break;
		case DATE_TEN: tv_date10_line.setBackgroundColor(selectedColor); break;
		}
	}
	
	/**获取播出天数*/
	private String getPlayDate(int xDay){
		// Converts a day offset into the date string used for requests and the adapter. If the
		// conversion throws, the stack trace is printed and an empty string is returned.
		String playDate = "";
		try {
			playDate = DateMillisConvert.getXDAYData(xDay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return playDate;
	}
	
	
	/**
	 * Tapping this row opens the film info screen for the current filmId.
	 */
	private RelativeLayout rl_film_name;
	
	/**
	 * Tapping this row opens the cinema detail screen for cinemaId.
	 */
	private RelativeLayout rl_cinema_info;
	
	/**
	 * 当前选中的日期标识
	 */
	private int selectedIndex;
	
	/**
	 * Set true when the gallery reports a selection and cleared at the end of changeTTA.
	 */
	private boolean isSelected;

	
}
