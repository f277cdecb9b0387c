/*
 * Shows one cinema's schedule, starting with today. onCreate works out the today, tomorrow and
 * day-after date labels, shows a loading dialog, and runs this activity as a Runnable on a worker
 * thread. run() clears the content area, adds a header, fetches today's plans and hands the result
 * or an error code to PlancinemaHandler. buildDayViews, reached through addDayViews, turns a list
 * of PlanDay objects into a date banner per day followed by rows of four time buttons, each wired
 * to a PlanSeatClickListener. Outside classes read and replace the plan lists, dates and views
 * through the static accessors.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.service.GetPlancinemaViiService;
import cn.lanmevex.hipiaoclient.utils.Methods;
import cn.lanmevex.hipiaoclient.utils.ScreenManager;
import cn.lanmevex.hipiaoclient.utils.SystemTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.PlancinemaTouchListener;
import unnamed.PlancinemaHandler;
import unnamed.PlanSeatClickListener;
import unnamed.PlancinemaDayClickListener;
import unnamed.PlanDay;
import unnamed.CinemaPlan;

/**
 * 影院某(今、明、后)一天排期列表 
 * 
 */
public class PlancinemaViiActivity extends Activity implements Runnable{

	private TextView titleView;
	/**
	 * Replaced by run() with the fetched list, and from outside through setPlanList.
	 */
	private List planList = new ArrayList();//当前天的影院排期列表
	private ArrayList sortedPlanList;//当前天的影院按时间排序排序列表
	/**
	 * This list and tertiaryList are only written and read through the static accessors in this
	 * class.
	 */
	private List secondaryList = new ArrayList();
	private List tertiaryList = new ArrayList();
	private String selectedDate, cinemaNumber, cinemaName, mobileKey, cityName;
	private Button todayButton, tomorrowButton, dayAfterButton;//今、明、后按钮
	/**
	 * Public so outside code can post to it. run() sends what 0 with the plan list, or what 3
	 * after a failed fetch.
	 */
	public Handler handler = new PlancinemaHandler(this);
	/**
	 * Uses the device's default locale and time zone, so the labels follow the phone's clock.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private LinearLayout contentLayout;// 放排期列表的线性布局
	private ProgressDialog loadingDialog;// 加载中
	private SharedPreferences prefs;
	private String today;//今【月份日】,如05月01日
	private String tomorrow;//明【月份日】,如05月02日
	private String dayAfterTomorrow;//后【月份日】,如05月03日

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉title栏
        ScreenManager.getScreenManager().pushActivity(this);
		setContentView(R.layout.plancinema_vii);
		
		contentLayout = (LinearLayout) findViewById(R.id.content);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		titleView = (TextView) findViewById(R.id.title);
		todayButton = (Button) findViewById(R.id.today);//今
		tomorrowButton = (Button) findViewById(R.id.tomorrow);//明
		dayAfterButton = (Button) findViewById(R.id.afterTomorrow);//后
		// Today starts selected because run() loads today's plans first.
		todayButton.setSelected(true);//初始选中今天
		RelativeLayout view = (RelativeLayout) findViewById(R.id.common_header);//标题栏
		view.setOnTouchListener(new PlancinemaTouchListener(this));
		
		todayButton.setOnClickListener(new PlancinemaDayClickListener(this, null));
		tomorrowButton.setOnClickListener(new PlancinemaDayClickListener(this, null));
		dayAfterButton.setOnClickListener(new PlancinemaDayClickListener(this, null));

		Intent intent = this.getIntent();
		// cityName is null when no city has been saved, and it is passed as-is to the schedule
		// request.
		prefs = getSharedPreferences("nowcity", MODE_APPEND);
		cityName = prefs.getString("cityname", null);
		cinemaName = intent.getStringExtra("cname");//影院名称
		cinemaNumber = intent.getStringExtra("cinemanumber");//影院编号
		titleView.setText(cinemaName);
		titleView.setTextSize(16);
		today = dateFormat.format(new Date());
		// Adds 86,400,000 ms (24 hours) to now. The day after adds 172,800,000 ms, which still
		// fits in int arithmetic, whose maximum is about 2,147,000,000.
		tomorrow = dateFormat.format(new Date().getTime() + 1000 * 60 * 60 * 24);
		dayAfterTomorrow = dateFormat.format(new Date().getTime() + 1000 * 60 * 60 * 48);
		mobileKey = new SystemTool(this).getMobilekey();
		// Indeterminate, and the final false makes it not cancelable by the user.
		loadingDialog = ProgressDialog.show(this, "", "正在加载，请稍后...", true, false);
		// Must start after contentLayout, today, mobileKey and cityName are set, because run()
		// reads all of them.
		new Thread(this).start();
		// Today is the day being loaded, so its button is made unclickable.
		todayButton.setClickable(false);
	}

	/** 把影片的信息填入排期每一个小块布局中,每个布局中点击后跳转到座位界面 */
	public static void addDayViews(PlancinemaViiActivity activity, List days, String mobileKey, String cityName) {
		activity.buildDayViews(days, mobileKey, cityName);
	}
	
	private void buildDayViews(final List days,final String mobileKey,final String cityName) { 

		// An empty list shows a single centered "no schedule" message and adds no bottom divider.
		if(days.size() <= 0){
			TextView view = new TextView(PlancinemaViiActivity.this);
			view.setTextSize(16);
			view.setTextColor(Color.BLACK);
			view.setText("暂无排期，敬请期待！");
			view.setGravity(Gravity.CENTER);
			view.setPadding(0, 15, 0, 0);
			contentLayout.addView(view);

		} else {
			//所有条数循环,一天一块
			for (final PlanDay day : (List<PlanDay>) days) {
				// 第一排 当天日期,如4月22日
				TextView view = new TextView(PlancinemaViiActivity.this);
				view.setBackgroundResource(R.drawable.current_date);//排期日期
				view.setTextSize(16);
				view.setTextColor(Color.WHITE);
				view.setText(day.getName());//,如4月22日
				view.setGravity(Gravity.LEFT);
				contentLayout.addView(view);
				
				// The unsorted plan group list for this day, passed unchanged to every click
				// listener along with the plan's sorted index.
				final List currentList = day.getPlanGroups();
				//影片信息 4张
				new LinearLayout(PlancinemaViiActivity.this).setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout layout = new LinearLayout(PlancinemaViiActivity.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				// sortedPlanList is a field, so once all days are built it holds only the last
				// day's sorted list.
				sortedPlanList = Methods.convertToList(currentList);//转换成 ArrayList
				sortedPlanList = Methods.restroeList(sortedPlanList,mobileKey);
				LinearLayout currentLayout = null;
				//循环每一部电影
				for (final CinemaPlan plan : (ArrayList<CinemaPlan>) sortedPlanList) { //影院排期对象 
					final String cname = plan.getLanguage();//影片名称,如片名
					final String type = plan.getType();//放映间类型,如数字
					final String planNum = plan.getPlanId();//排期编号
					// indexOf returns the first element equal to plan, so it matches the loop
					// position only when no two entries are equal.
					int index = sortedPlanList.indexOf(plan);
					
					// Starts a new horizontal row at indices 0, 4, 8 and so on; with 6 plans the
					// rows hold 4 and 2 buttons. Index 0 always opens a row, so currentLayout is
					// set before the first addView.
					if(index%4==0){
						currentLayout = new LinearLayout(PlancinemaViiActivity.this);
						currentLayout.setOrientation(LinearLayout.HORIZONTAL);
						layout.addView(currentLayout);
					}

					TextView text = new TextView(PlancinemaViiActivity.this);
					text.setBackgroundResource(R.drawable.timebutton);//排期时间
					// HH:mm  + 影片名称 + 2d or 3d or 数字
					String time = ((CinemaPlan)sortedPlanList.get(index)).getShowTime();//影片开始时间
					// Any type other than "2D" or "3D", including null, is labeled 数字.
					if ("2D".equals(type)){
						text.setText(time + "\n" + cname + "  " + "2D");
					}
					else if ("3D".equals(type)){
						text.setText(time + "\n" + cname + "  " + "3D");
					}
					else{
						text.setText(time + "\n" + cname + "  " + "数字");
					}
					text.setTextColor(Color.BLACK);
					// The view ID is the plan's index within its own day, so IDs repeat across
					// days.
					text.setId(index);
					text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					text.setGravity(Gravity.CENTER);
					// Each button gets its own listener holding the plan, its sorted index, the
					// day's raw list, the language, type, key and city.
					text.setOnClickListener(new PlanSeatClickListener(PlancinemaViiActivity.this, index, planNum, currentList, plan, cname, 
							type,mobileKey, cityName));
					currentLayout.addView(text);
				}
				//影票时间信息，整体布局加入内容布局
				contentLayout.addView(layout);
			}
			// 排期布局,底下分割线
			TextView view = new TextView(PlancinemaViiActivity.this);
			view.setBackgroundResource(R.drawable.normal_bottom);
			contentLayout.addView(view);
		}
	}
	
	/** 排期数据加载 */
	public void run() {
		try {
			// The views are changed on the main thread, ahead of the reply that the request posts.
			runOnUiThread(new Runnable() {
				public void run() {
					contentLayout.removeAllViews();
					TextView view = new TextView(PlancinemaViiActivity.this);
					view.setBackgroundResource(R.drawable.top_dark);//深色背景图
					view.setTextSize(14);
					view.setTextColor(Color.WHITE);
					view.setText("今日" + "   " + today + "  排期");//分割条
					view.setGravity(Gravity.CENTER);
					contentLayout.addView(view);
				}
			});
			
			// Only today's date is requested here; the other days are loaded elsewhere.
			planList = GetPlancinemaViiService.getPlancinemaVii("", mobileKey, cinemaNumber, today, cityName);//今日							
			// Message what 0 carries the list. If anything above throws, only what 3 is sent, with
			// no payload.
			Message msg = handler.obtainMessage(0, planList);
			handler.sendMessage(msg);
		} catch (Exception e) {
			handler.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}

	/**
	 * These static accessors expose private fields to code that holds only the activity. Each
	 * setter returns the value it just stored.
	 */
	public static List getPlanList(PlancinemaViiActivity activity){
		return activity.planList;
	}
	
	public static List setPlanList(PlancinemaViiActivity activity, List list) {
		activity.planList = list;
		return activity.planList;
	}

	public static ProgressDialog getLoadingDialog(PlancinemaViiActivity activity) {
		return activity.loadingDialog;
	}
	
	public static List setSecondaryList(PlancinemaViiActivity activity, List list) {
		activity.secondaryList = list;
		return activity.secondaryList;
	}

	public static String getToday(PlancinemaViiActivity activity) {
		return activity.today;
	}

	public static List setTertiaryList(PlancinemaViiActivity activity, List list) {
		activity.tertiaryList = list;
		return activity.tertiaryList;
	}

	public static String getSelectedDate(PlancinemaViiActivity activity) {
		return activity.selectedDate;
	}

	public static String setSelectedDate(PlancinemaViiActivity activity, String date) {
		activity.selectedDate = date;
		return activity.selectedDate;
	}

	public static List getSecondaryList(PlancinemaViiActivity activity) {
		return activity.secondaryList;
	}

	public static String getTomorrow(PlancinemaViiActivity activity) {
		return activity.tomorrow;
	}

	public static List getTertiaryList(PlancinemaViiActivity activity) {
		return activity.tertiaryList;
	}

	public static String getDayAfterTomorrow(PlancinemaViiActivity activity) {
		return activity.dayAfterTomorrow;
	}

	public static ArrayList setSortedPlanList(PlancinemaViiActivity activity, ArrayList list){
		activity.sortedPlanList = list;
		return activity.sortedPlanList;
	}
	
	public static ArrayList getSortedPlanList(PlancinemaViiActivity activity){
		return activity.sortedPlanList;
	}

	public static String getCinemaName(PlancinemaViiActivity activity) {
		return activity.cinemaName;
	}

	public static Button getTodayButton(PlancinemaViiActivity activity) {
		return activity.todayButton;
	}

	public static Button getTomorrowButton(PlancinemaViiActivity activity) {
		return activity.tomorrowButton;
	}
	
	public static Button getDayAfterButton(PlancinemaViiActivity activity) {
		return activity.dayAfterButton;
	}

	public static String getMobileKey(PlancinemaViiActivity activity) {
		return activity.mobileKey;
	}

	public static String getCinemaNumber(PlancinemaViiActivity activity) {
		return activity.cinemaNumber;
	}

	public static String getCityName(PlancinemaViiActivity activity) {
		return activity.cityName;
	}

	public static LinearLayout getContentLayout(PlancinemaViiActivity activity) {
		return activity.contentLayout;
	}
	
	@Override
	protected void onResume(){
		// Logs only; no data is reloaded when the screen resumes.
		System.out.println("when dialog show,i'm onResume...be called");
		Log.i("323232323232323", "555555555555555555555555555555");
		super.onResume();
	}
	
	@Override
	protected void onPause(){
		System.out.println("when dialog show,i'm onPause...be called");
		super.onPause();
	}
}
