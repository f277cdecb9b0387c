/*
 * Shows one screening's seat map together with a row of the cinema's other screenings. onCreate
 * reads the screening from the intent extras, writes the header text and shows a blocking spinner.
 * It then builds the screening row through Methods and attaches a SeatTextClickListener carrying
 * each entry's index. Every onResume re-enables the seat map and starts a SeatPlanLoadThread to
 * fetch the map again. The listeners, the handler and the loader all receive this activity, and
 * static accessors expose its fields, including plan and planId, which have setters.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.utils.Methods;
import cn.lanmevex.hipiaoclient.utils.ScreenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CinemaPlan;
import unnamed.HallFilmSeatInfo;
import unnamed.SeatInfoHandler;
import unnamed.SeatMapClickListener;
import unnamed.SeatMapTouchListener;
import unnamed.SeatPlanLoadThread;
import unnamed.SeatTextClickListener;

public class CinemaSeatInfoActivity extends Activity {

	/**
	 * Set from outside through setSeatBitmap. This class only stores it.
	 */
	private Bitmap seatBitmap;
	
	private ImageView seatMapView;
	
	private Intent intent;
	
	private LinearLayout contentLayout,seatContainer; 
	
	private TextView loadingView, headerView, cinemaNameView, infoView;
	
	private AlphaAnimation fadeAnimation; //渐变动画
	
	private ScaleAnimation scaleAnimation; //拉伸动画
	
	/**
	 * The entries of the screening row, in the order createCinemaPlanLayout returned them. The
	 * index i given to each click listener is the entry's position in this list.
	 */
	private List textViews;
	
	/**
	 * The map returned by createCinemaPlanLayout. This class reads its "textviewlist" and
	 * "linearlayout" entries.
	 */
	private Map layoutViews;
	
	private ArrayList itemList;
	
	/**
	 * Index passed to the layout builder. It defaults to 0 when the intent does not carry it.
	 */
	private int position;
	
	/**
	 * Touch coordinates, written and read only through setDownX/setDownY and the matching getters.
	 */
	private float downX, downY;
	
	private HallFilmSeatInfo layoutBuilder;
	
	private String planId, cinemaName, date, weekDay, language, type;
	
	private CinemaPlan plan;
	
	private Methods methods;
	
	private Handler handler;
	
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registers this activity with ScreenManager's activity stack.
		ScreenManager.getScreenManager().pushActivity(this);
		setContentView(R.layout.activity_cinema_planlist); //加载场次布局
		intent = getIntent();
		contentLayout = (LinearLayout) findViewById(R.id.layout_cinema_seat);
		headerView = (TextView) findViewById(R.id.tv_plan_layout_header);
		infoView = (TextView) findViewById(R.id.tv_plan_layout_info);
		cinemaNameView = (TextView) findViewById(R.id.tv_cinema_layout_header);
		seatMapView = (ImageView) findViewById(R.id.img_movie_layout_maps);
		seatContainer = (LinearLayout) findViewById(R.id.layout_seat_container);
		methods = new Methods(this);
		// 获取数据
		planId = intent.getStringExtra("planId");
		cinemaName = intent.getStringExtra("cinemaName");
		language = intent.getStringExtra("language");
		weekDay = intent.getStringExtra("weekDay");
		date = intent.getStringExtra("date");
		type = intent.getStringExtra("type");
		position = intent.getIntExtra("position", 0);
		// "list" and "plan" are Serializable extras. plan must be present, because its fields are
		// read for the header below.
		itemList = (ArrayList) intent.getSerializableExtra("list");
		plan = (CinemaPlan) intent.getSerializableExtra("plan");
		// 加载进度条
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("更新影片座位图中,请稍等...");
		progressDialog.setIndeterminate(true);
		// 加载影院座位图
		seatMapView.setOnTouchListener(new SeatMapTouchListener(this));
		seatMapView.setOnClickListener(new SeatMapClickListener(this));
		// The spinner is shown before the layout is built, and it cannot be cancelled.
		progressDialog.show();
		// 显示影片名称 头部
		cinemaNameView.setText(cinemaName);
		cinemaNameView.setTextSize(14);
		// Produces two lines: first the cinema name, then the date, weekday, show time, hall name
		// and "票价" with the price, separated by spaces.
		infoView.setText(cinemaName + "\n" + date + "  " + weekDay + "  "
				+ plan.getShowTime() + "  " + plan.getHallName() + "    票价 " + plan.getPrice());
		infoView.setTextSize(15);
		infoView.setGravity(Gravity.CENTER);
		// 创建布局
		layoutViews = methods.createCinemaPlanLayout(itemList, position, date);
		textViews = (List) layoutViews.get("textviewlist");
		// 为场次设置点击事件
		for (int i = 0; i < textViews.size(); i++) {
			((TextView) textViews.get(i))
					.setOnClickListener(new SeatTextClickListener(this, i));
		}
		// The handler is created after the listeners but before onResume starts the loader thread,
		// so it exists by the time that thread runs.
		handler = new SeatInfoHandler(this);
		// Adds the screening row built above under the seat container.
		seatContainer.addView((View) layoutViews.get("linearlayout"));
	}

	@Override
	protected void onResume() {
		// Removes whichever loading view was last stored through setLoadingView, before a new load
		// starts.
		seatContainer.removeView(loadingView);
		seatMapView.setClickable(true);
		// A new thread is started on every resume, so returning to this screen fetches the seat
		// map again.
		new SeatPlanLoadThread(this).start(); // 开启线程获取座位图
		contentLayout.setVisibility(View.VISIBLE);
		super.onResume();
	}

	/**
	 * These static methods give code holding this activity access to its private fields. Each
	 * setter returns the value it stored.
	 */
	public static float getDownX(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.downX;
	}
	public static float getDownY(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.downY;
	}
	public static CinemaPlan setPlan(CinemaSeatInfoActivity cinemaSeatInfoActivity, CinemaPlan plan) {
		cinemaSeatInfoActivity.plan = plan;
		return plan;
	}
	public static CinemaPlan getPlan(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.plan;
	}
	public static HallFilmSeatInfo setLayoutBuilder(CinemaSeatInfoActivity cinemaSeatInfoActivity,
			HallFilmSeatInfo layoutBuilder) {
		cinemaSeatInfoActivity.layoutBuilder = layoutBuilder;
		return layoutBuilder;
	}
	public static HallFilmSeatInfo getLayoutBuilder(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.layoutBuilder;
	}
	public static String getCinemaName(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.cinemaName;
	}
	public static float setDownX(CinemaSeatInfoActivity cinemaSeatInfoActivity, float downX) {
		cinemaSeatInfoActivity.downX = downX;
		return downX;
	}
	public static float setDownY(CinemaSeatInfoActivity cinemaSeatInfoActivity, float downY) {
		cinemaSeatInfoActivity.downY = downY;
		return downY;
	}
	public static Bitmap getSeatBitmap(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.seatBitmap;
	}
	public static Bitmap setSeatBitmap(CinemaSeatInfoActivity cinemaSeatInfoActivity, Bitmap seatBitmap) {
		cinemaSeatInfoActivity.seatBitmap = seatBitmap;
		return seatBitmap;
	}
	public static List getTextViews(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.textViews;
	}
	public static ArrayList getItemList(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.itemList;
	}
	public static Handler getHandler(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.handler;
	}
	public static ImageView getSeatMapView(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.seatMapView;
	}
	public static AlphaAnimation getFadeAnimation(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.fadeAnimation;
	}
	public static ScaleAnimation getScaleAnimation(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.scaleAnimation;
	}
	public static ProgressDialog getProgressDialog(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.progressDialog;
	}
	public static String getDate(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.date;
	}
	public static String getWeekDay(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.weekDay;
	}
	public static String getPlanId(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.planId;
	}
	public static String setPlanId(CinemaSeatInfoActivity cinemaSeatInfoActivity, String planId) {
		cinemaSeatInfoActivity.planId = planId;
		return planId;
	}
	public static String getLanguage(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.language;
	}
	public static String getType(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.type;
	}
	public static LinearLayout getContentLayout(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.contentLayout;
	}
	public static TextView getHeaderView(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.headerView;
	}
	public static TextView getInfoView(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.infoView;
	}
	public static LinearLayout getSeatContainer(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.seatContainer;
	}
	public static AlphaAnimation setFadeAnimation(CinemaSeatInfoActivity cinemaSeatInfoActivity, AlphaAnimation fadeAnimation) {
		cinemaSeatInfoActivity.fadeAnimation = fadeAnimation;
		return fadeAnimation;
	}
	public static ScaleAnimation setScaleAnimation(CinemaSeatInfoActivity cinemaSeatInfoActivity, ScaleAnimation scaleAnimation) {
		cinemaSeatInfoActivity.scaleAnimation = scaleAnimation;
		return scaleAnimation;
	}
	public static TextView getLoadingView(CinemaSeatInfoActivity cinemaSeatInfoActivity) {
		return cinemaSeatInfoActivity.loadingView;
	}
	public static TextView setLoadingView(CinemaSeatInfoActivity cinemaSeatInfoActivity, TextView loadingView) {
		cinemaSeatInfoActivity.loadingView = loadingView;
		return loadingView;
	}
}
