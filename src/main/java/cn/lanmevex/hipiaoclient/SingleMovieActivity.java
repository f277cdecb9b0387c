/*
 * Detail screen for one film. onCreate fills the text views from the MovieInfo extra, starts an
 * asynchronous poster load, reads the province and city from "nowcity", and wires three plan
 * buttons to one shared PlanClickListener. The "zttype" extra picks the path. With "2", a
 * no-schedule message is shown at once and onResume only dismisses the loading dialog. With "1",
 * onResume computes a clock-corrected current date and starts PlanLoadThread for the first button.
 * Helpers such as MovieHandler and PlanLoadThread share the date range, the selected date, three
 * cached views and three Boolean flags through static accessors.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.service.GetPlanViiService;
import cn.lanmevex.hipiaoclient.utils.AsyncImageLoader;
import cn.lanmevex.hipiaoclient.utils.Methods;
import cn.lanmevex.hipiaoclient.utils.ScreenManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.MovieHandler;
import unnamed.ImageLoadCallback;
import unnamed.TouchListener;
import unnamed.PlanLoadThread;
import unnamed.PlanClickListener;
import unnamed.ExpandClickListener;
import unnamed.MovieInfo;
import unnamed.RequestBuilder;

/**
 * @description 单部影片界面
 */
public class SingleMovieActivity extends Activity {
	/**
	 * Assigned at the very end of onCreate.
	 */
	private Handler handler;
	private MovieInfo movieInfo=null;
	private ImageView posterView;
	private SharedPreferences cityPrefs;
	private TextView titleView,subtitleView,directorView,actorView,typeView,
					 descriptionView,collapseLabel,expandLabel,scheduleHint,emptyView;
	private Button planButton1,planButton2,planButton3;
	private LinearLayout contentLayout,touchArea,planContainer;
	
	private String movieCode,cityName,proName;
	// 海报保存在影片列表下载海报的目录（无参构造时目录为 null，海报无处保存）
	private AsyncImageLoader imageLoader=new AsyncImageLoader(RequestBuilder.imageDir);
	/**
	 * Full width and wrapped height. Shared by every row added to planContainer.
	 */
	private ViewGroup.LayoutParams rowParams;
	private GetPlanViiService planService;
	// 加载对话框
	private ProgressDialog loadingDialog;
	// 返回的影片类型
	private String showType;
	/**
	 * Public and created in onCreate. It sits under emptyView in the no-schedule layout.
	 */
	public ImageView placeholderView;
	/**
	 * Set only through the static setters.
	 */
	private View firstView,secondView,thirdView;
	private String weekDay;
	private Date currentDate,startDate,planStartDate,planEndDate;
	private SimpleDateFormat dateFormat;
	private String selectedDate;
	/**
	 * Boxed Booleans that start as false. Helpers toggle them through the accessors below.
	 */
	private Boolean isPlanReady=false,isPlanLoaded=false,isFetching=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
		ScreenManager.getScreenManager().pushActivity(SingleMovieActivity.this);//加入界面栈管理
		setContentView(R.layout.single_movie);//设定布局文件
		Intent intent=getIntent();
		movieInfo=(MovieInfo)intent.getSerializableExtra("movieInfo");
		// A missing "zttype" leaves showType null, and the equals call below then throws
		// NullPointerException.
		showType=intent.getStringExtra("zttype");
		placeholderView=new ImageView(this);
		placeholderView.setBackgroundResource(R.drawable.btn_schedule_select);
		// initViews must run first, because bindMovieInfo sets text on the views it looks up.
		initViews();
		bindMovieInfo();
		rowParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		emptyView=new TextView(this);
		emptyView.setTextColor(Color.BLACK);
		emptyView.setGravity(Gravity.CENTER);
		// Shown as indeterminate and not cancelable, so it stays up until code dismisses it.
		loadingDialog = ProgressDialog.show(this, "", "正在加载，请稍后...", true, false);

		// In this case the schedule hint and the touch area are hidden, and the message plus
		// placeholder are appended to the plan container.
		if (showType.equals("2")) {// 无排期时显示提示
			scheduleHint.setVisibility(View.GONE);
			touchArea.setVisibility(View.GONE);
			emptyView.setText("该影片暂时无排期");
			planContainer.addView(emptyView,rowParams);
			planContainer.addView(placeholderView,rowParams);
		}
		dateFormat=new SimpleDateFormat("MM月dd日");
		movieCode=movieInfo.getMovieCode();
		planService=new GetPlanViiService(SingleMovieActivity.this);
		cityPrefs=getSharedPreferences("nowcity",Context.MODE_APPEND);
		// Both values are null when the "nowcity" file has no entry.
		proName=cityPrefs.getString("proname", null);
		cityName=cityPrefs.getString("cityname", null);
		// The same instance handles all three buttons, created with a null second argument.
		PlanClickListener planClickListener=new PlanClickListener(this, null);
		planButton1.setOnClickListener(planClickListener);
		planButton2.setOnClickListener(planClickListener);
		planButton3.setOnClickListener(planClickListener);
		// Ready before onResume can start PlanLoadThread, because Android calls onResume after
		// onCreate.
		handler=new MovieHandler(this);
	}
	@Override
	protected void onResume() {
		// Any showType other than "1" or "2" matches neither branch, and the dialog from onCreate
		// then stays visible.
		if (showType.equals("1")) {
			// Device time plus the shared offset, with null treated as 0. For example, 1,000,000
			// ms plus 60,000 ms gives 1,060,000 ms.
			Long dateMillicron = new Date().getTime();
			Long timeSpan;
			if(TabHostActivity.timeDifference == null) {
				timeSpan = (long) 0;
			}else {
				timeSpan = TabHostActivity.timeDifference;
			}
			dateMillicron = dateMillicron+timeSpan;
			currentDate = new Date(dateMillicron);
			weekDay = Methods.dateToWeekDay(currentDate);
			// Formatted with the two-digit "MM月dd日" pattern from onCreate.
			selectedDate=dateFormat.format(currentDate);
			// Shown again on every resume, because each resume starts a fresh load.
			loadingDialog.show();
			// Always loads the plans for the first button's slot.
			new PlanLoadThread(this, R.id.single_movie_btn1).start();
		}else if(showType.equals("2")) {
			loadingDialog.dismiss();
		}
		super.onResume();
	}
	public static Boolean isFetching(SingleMovieActivity sma){
		return sma.isFetching;
	}
	public static Boolean setFetching(SingleMovieActivity sma,Boolean isFetching){
		return sma.isFetching=isFetching;
	}
	public static Boolean setPlanLoaded(SingleMovieActivity sma,Boolean isLoaded){
		return sma.isPlanLoaded=isLoaded;
	}
	public static Boolean isPlanLoaded(SingleMovieActivity sma){
		return sma.isPlanLoaded;
	}
	public static Boolean setPlanReady(SingleMovieActivity sma,Boolean isReady){
		return sma.isPlanReady=isReady;
	}
	public static Boolean isPlanReady(SingleMovieActivity sma){
		return sma.isPlanReady;
	}
	public static ProgressDialog getLoadingDialog(SingleMovieActivity sma){
		return sma.loadingDialog;
	}
	/**
	 * The poster arrives through an ImageLoadCallback that holds this activity. The description is
	 * indented with four spaces, and each of the two labels gets its own ExpandClickListener.
	 */
	private void bindMovieInfo() {
		//异步加载图片
		imageLoader.loadDrawable(movieInfo.getImageUrl(), new ImageLoadCallback(this));
		titleView.setText(movieInfo.getTitle());
		subtitleView.setText(movieInfo.getSubtitle());
		directorView.setText(movieInfo.getDirector());
		actorView.setText(movieInfo.getActor());
		typeView.setText(movieInfo.getShowType());
		descriptionView.setText("    "+movieInfo.getDescription());
		collapseLabel.setOnClickListener(new ExpandClickListener(this));
		expandLabel.setOnClickListener(new ExpandClickListener(this));
	}
	/**
	 * Looks up every view used later and attaches a TouchListener to the touch area. Any accessor
	 * reached before this call returns null.
	 */
	private void initViews() {
		titleView=(TextView)findViewById(R.id.movie_title);
		posterView=(ImageView)findViewById(R.id.movie_poster);
		subtitleView=(TextView)findViewById(R.id.movie_subtitle);
		directorView=(TextView)findViewById(R.id.movie_director_text);
		actorView=(TextView)findViewById(R.id.movie_actor_text);
		typeView=(TextView)findViewById(R.id.movie_showtype_text);
		descriptionView=(TextView)findViewById(R.id.movie_description);
		collapseLabel=(TextView)findViewById(R.id.collapse_label);
		expandLabel=(TextView)findViewById(R.id.expand_label);
		contentLayout=(LinearLayout)findViewById(R.id.movie_content);
		planContainer=(LinearLayout)findViewById(R.id.movie_plan_container);
		planButton1=(Button)findViewById(R.id.single_movie_btn1);
		planButton2=(Button)findViewById(R.id.single_movie_btn2);
		planButton3=(Button)findViewById(R.id.single_movie_btn3);
		scheduleHint=(TextView)findViewById(R.id.here_please_select_a_schedule);
		touchArea=(LinearLayout)findViewById(R.id.single_movie_left_white_area);
		touchArea.setOnTouchListener(new TouchListener(this));
	}
	
	/**
	 * Static accessors for helper classes. Each setter assigns the field and returns the stored
	 * value.
	 */
	public static TextView getEmptyView(SingleMovieActivity sma){
		return sma.emptyView;
	}
	public static String getWeekDay(SingleMovieActivity sma){
		return sma.weekDay;
	}
	public static GetPlanViiService getPlanService(SingleMovieActivity sma){
		return sma.planService;
	}
	public static String getMovieCode(SingleMovieActivity sma){ 
		return sma.movieCode;
	}
	public static String getShowType(SingleMovieActivity sma){
		return sma.showType;
	}
	public static Handler getHandler(SingleMovieActivity sma){
		return sma.handler;
	}
	public static String getProName(SingleMovieActivity sma){
		return sma.proName;
	}
	public static String getCityName(SingleMovieActivity sma){
		return sma.cityName;
	}
	public static ImageView getPosterView(SingleMovieActivity sma){
		return sma.posterView;
	}
	public static LinearLayout getContentLayout(SingleMovieActivity sma){
		return sma.contentLayout;
	}
	/**
	 * startDate starts as null and is set only here.
	 */
	public static Date setStartDate(SingleMovieActivity sma,Date startDate){
		return sma.startDate=startDate;
	}
	public static Date getStartDate(SingleMovieActivity sma){
		return sma.startDate;
	}
	public static LinearLayout getPlanContainer(SingleMovieActivity sma){
		return sma.planContainer;
	}
	public static ViewGroup.LayoutParams getRowParams(SingleMovieActivity sma){
		return sma.rowParams;
	}
	public static Date getCurrentDate(SingleMovieActivity sma){
		return sma.currentDate;
	}
	public static String setWeekDay(SingleMovieActivity sma,String weekDay){
		return sma.weekDay=weekDay;
	}
	public static Button getPlanButton1(SingleMovieActivity sma){
		return sma.planButton1;
	}
	public static Button getPlanButton2(SingleMovieActivity sma){
		return sma.planButton2;
	}
	public static Button getPlanButton3(SingleMovieActivity sma){
		return sma.planButton3;
	}
	/**
	 * planStartDate and planEndDate hold the plan range that helpers set. Both are null until
	 * then.
	 */
	public static Date getPlanStartDate(SingleMovieActivity sma){
		return sma.planStartDate;
	}
	public static Date setPlanStartDate(SingleMovieActivity sma,Date planStartDate){
		return sma.planStartDate=planStartDate;
	}
	public static Date getPlanEndDate(SingleMovieActivity sma){
		return sma.planEndDate;
	}
	public static Date setPlanEndDate(SingleMovieActivity sma,Date planEndDate){
		return sma.planEndDate=planEndDate;
	}
	public static SimpleDateFormat getDateFormat(SingleMovieActivity sma){
		return sma.dateFormat;
	}
	public static String getSelectedDate(SingleMovieActivity sma){
		return sma.selectedDate;
	}
	public static String setSelectedDate(SingleMovieActivity sma,String selectedDate){
		return sma.selectedDate=selectedDate;
	}
	public static TextView getScheduleHint(SingleMovieActivity sma){
		return sma.scheduleHint;
	}
	public static View getFirstView(SingleMovieActivity sma){
		return sma.firstView;
	}
	public static View getSecondView(SingleMovieActivity sma){
		return sma.secondView;
	}
	public static View getThirdView(SingleMovieActivity sma){
		return sma.thirdView;
	}
	/**
	 * These three views start as null and are set only through these setters.
	 */
	public static View setFirstView(SingleMovieActivity sma,View newView){
		return sma.firstView=newView;
	}
	public static View setSecondView(SingleMovieActivity sma,View newView){
		return sma.secondView=newView;
	}
	public static View setThirdView(SingleMovieActivity sma,View newView){
		return sma.thirdView=newView;
	}
}
