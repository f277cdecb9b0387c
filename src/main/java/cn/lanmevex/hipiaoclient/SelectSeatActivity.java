/*
 * Seat-selection and payment screen for one showing. onCreate reads the saved account values from
 * "userinfo" and the hall seat data, showing details and plan from the launching intent. It parses
 * the ticket price, draws the seat map through CreatSeat, and links the two vertical scroll views
 * to each other and to the horizontal header. It then creates a SeatHandler and starts
 * LoadSeatsTask on a background thread. Booking goes through BookClickListener, and showPayDialog
 * builds the confirmation dialog from ticketCount, selectedTotal, planPrice and balance. Helper
 * classes read and write private state through static get/set pairs that take the activity, and
 * each setter returns the value it stored.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.utils.CreatSeat;
import cn.lanmevex.hipiaoclient.utils.MyScrollView;
import cn.lanmevex.hipiaoclient.utils.ScreenManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.SeatHandler;
import unnamed.BookClickListener;
import unnamed.ConfirmClickListener;
import unnamed.CancelClickListener;
import unnamed.LoadSeatsTask;
import unnamed.DismissClickListener;
import unnamed.HallFilmSeatInfo;
import unnamed.CinemaPlan;

public class SelectSeatActivity extends Activity {
	// 简单数字组合
	private static final String[] simplePasswords = {"000000", "111111", "222222", "333333 ,444444", "555555", "666666", "777777 ",
			"888888", "999999", "012345", "123456", "234567", "345678", "456789", "567890", "098765",
			"987654 ,876543 ,765432", "654321", "543210"};
	/**
	 * 座位列行的主布局 
	 */
	private LinearLayout seatContainer;
	/**
	 * 列号栏
	 */
	private HorizontalScrollView headerScroll;
	/**
	 * 行标左
	 */
	private MyScrollView leftScroll;
	/**
	 * 行标右
	 */
	private MyScrollView rightScroll;
	private FrameLayout scrollFrame;
	/**
	 * 列号行中的各个数字 
	 */
	private List seatLabels = new ArrayList();
	/**
	 * 影厅座位信息
	 */
	private HallFilmSeatInfo seatPlan;
	/**
	 * The eight labels are collected into seatLabels in this order and handed to createSeatPic.
	 */
	private TextView seatLabel1, seatLabel2,seatLabel3, seatLabel4,seatLabel5,
					 seatLabel6,seatLabel7,seatLabel8;
	/**
	 * Given a translucent grey background in onCreate, with an alpha of 100 out of 255.
	 */
	private LinearLayout overlayLayout;
	private Intent intent;
	/**
	 * Read from the intent extras "x" and "y", which default to 0. They are exposed only through
	 * getters.
	 */
	private float startX,startY;
	private CreatSeat seatCreator;
	private String cinemaName,language,weekDay,date,type;
	private CinemaPlan plan;
	private double planPrice;
	private Button bookButton;
	private Handler handler;
	/**
	 * These four are written only through the static setters by helper classes. seatMap starts as
	 * null.
	 */
	private String seatCodes;
	private StringBuffer seatBuffer;
	private HashMap seatMap=null;
	private int ticketCount;
	private ProgressDialog progressDialog;
	/**
	 * Always prints two decimals but no integer digit is required. 35.5 becomes "35.50", and 0.5
	 * becomes ".50".
	 */
	private DecimalFormat decimalFormat=new DecimalFormat("####.00");
	private double selectedTotal;
	//支付对话框
	private Dialog payDialog;
	/**
	 * Read from the preferences key "blance" with a default of "0.00", and replaced through
	 * setBalance.
	 */
	private String balance;
	private EditText payInput;
	private Pattern phonePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
	private final String digitsRegex = "^\\d+$";
	private LayoutInflater inflater;
	//配置数据
	private SharedPreferences prefs;
	private StringBuffer tempBuffer=new StringBuffer();
	// 用户名密码等信息
	private String username,password,cardNo,memberId,nickname,score,phone,sessionKey;
	private boolean loggedIn;
	private String orderId;
	private String selectedSeats;
	private String orderState;
	//提示对话框
	private Dialog tipDialog;
	/**
	 * 显示选座提示对话框
	 */
	private void showTipDialog(){
		// Builds a new dialog on every call and overwrites tipDialog. Its confirm button is wired
		// to DismissClickListener.
		tipDialog=new Dialog(this);
		inflater=(LayoutInflater)SelectSeatActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.tip_select_seat, null);
		Button button = (Button) view.findViewById(R.id.tip_seat_btn_confirm);
		button.setOnClickListener(new DismissClickListener(this));
		tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tipDialog.setContentView(view);
		WindowManager.LayoutParams layoutParams = tipDialog.getWindow().getAttributes();
		// The window's own params object is changed in place before show(), giving a vertical
		// offset of -1000 from its gravity position.
		layoutParams.x=0;
		layoutParams.y=-1000;
		tipDialog.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏  
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Adds this screen to the shared ScreenManager stack.
		ScreenManager.getScreenManager().pushActivity(SelectSeatActivity.this);
		// requestWindowFeature must run before setContentView, because Android rejects feature
		// requests after content is set.
		this.setContentView(R.layout.select_seat);
		// 读取个人信息
		prefs=getSharedPreferences("userinfo",Context.MODE_PRIVATE);
		username=prefs.getString("username", "");
		password=prefs.getString("password", "");
		balance=prefs.getString("blance", "0.00");
		cardNo=prefs.getString("hipiaocard", "");
		memberId=prefs.getString("memberid", "");
		nickname=prefs.getString("nickname", "");
		score=prefs.getString("score", "");
		phone=prefs.getString("phone", "");
		sessionKey=prefs.getString("sessionkey", "");
		loggedIn=prefs.getBoolean("islogin", false);
		
        intent=this.getIntent();
        // If the "hfas" extra is missing, seatPlan is null and the createSeatPic call below throws
        // NullPointerException.
        seatPlan=(HallFilmSeatInfo)intent.getSerializableExtra("hfas");
        startX=intent.getFloatExtra("x", 0);
    	startY=intent.getFloatExtra("y", 0);
    	
    	seatLabel1=(TextView)this.findViewById(R.id.select_seat_seat1);
    	seatLabel2=(TextView)this.findViewById(R.id.select_seat_seat2);
    	seatLabel3=(TextView)this.findViewById(R.id.select_seat_seat3);
    	seatLabel4=(TextView)this.findViewById(R.id.select_seat_seat4);
    	seatLabel5=(TextView)this.findViewById(R.id.select_seat_seat5);
    	seatLabel6=(TextView)this.findViewById(R.id.select_seat_seat6);
    	seatLabel7=(TextView)this.findViewById(R.id.select_seat_seat7);
    	seatLabel8=(TextView)this.findViewById(R.id.select_seat_seat8);
    	seatLabels.add(seatLabel1);
    	seatLabels.add(seatLabel2);
    	seatLabels.add(seatLabel3);
    	seatLabels.add(seatLabel4);
    	seatLabels.add(seatLabel5);
    	seatLabels.add(seatLabel6);
    	seatLabels.add(seatLabel7);
    	seatLabels.add(seatLabel8);
    	scrollFrame=(FrameLayout)this.findViewById(R.id.scrollFrame);
    	headerScroll = (HorizontalScrollView) this
				.findViewById(R.id.select_seat_scroll);
		leftScroll = (MyScrollView) this
				.findViewById(R.id.select_seat_scrollView1);
		rightScroll = (MyScrollView) this
				.findViewById(R.id.select_seat_scrollView2);
		seatContainer = (LinearLayout) this
				.findViewById(R.id.select_seat_seatContainer);
		bookButton=(Button)this.findViewById(R.id.select_seat_book);
		// Each vertical scroll view is given the other one and the shared header.
		leftScroll.setHorizontalScrollView(headerScroll);
		leftScroll.setView(rightScroll);
		rightScroll.setView(leftScroll);
		rightScroll.setHorizontalScrollView(headerScroll);
		overlayLayout=(LinearLayout)this.findViewById(R.id.seatlay5);
		overlayLayout.setBackgroundColor(Color.argb(100, 50, 50, 50));
		cinemaName=intent.getStringExtra("cinemaName");
		language=intent.getStringExtra("language");
		weekDay=intent.getStringExtra("weekDay");
		date=intent.getStringExtra("date");
		type=intent.getStringExtra("type");
		plan=(CinemaPlan)intent.getSerializableExtra("plan");
		// The "元" suffix is stripped and the rest is parsed as a double.
		// For example, "35.5元" becomes 35.5. A price without a number throws
		// NumberFormatException.
		planPrice=Double.parseDouble(plan.getPrice().replaceAll("元", ""));
		// The seat map needs the views bound above, so the drawing must come after findViewById.
		this.seatCreator = new CreatSeat(this);
		seatCreator.createSeatPic(seatPlan.getSeatData(), headerScroll,
				overlayLayout, seatLabels);
		// Created before loadSeats starts the background task, which can reach it through
		// getHandler.
		handler=new SeatHandler(this);
		bookButton.setOnClickListener(new BookClickListener(this));
		// Runs last, once the seat map, handler and book button are in place.
		loadSeats();
	}
	private void loadSeats(){
		new Thread(new LoadSeatsTask(this)).start();
	}
	// 订单确认对话框
	public void showPayDialog(){
		// Called from outside this class, and each call builds a new dialog. The shown values come
		// from fields that helpers set beforehand.
		payDialog=new Dialog(this);
		View view=((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pay_dialog, null);
		TextView nowUserInfo=(TextView)view.findViewById(R.id.pay_nowuserinfo);
		TextView userLastMoney=(TextView)view.findViewById(R.id.pay_last_money);
		TextView selectedTicketNum=(TextView)view.findViewById(R.id.pay_select_ticket_num);
		TextView selectedSeatNum=(TextView)view.findViewById(R.id.pay_select_seat_num);
		TextView selectedMoney=(TextView)view.findViewById(R.id.pay_all_money);
		nowUserInfo.setText(prefs.getString("username", ""));
		// Only the exact string "0.0" takes the literal branch. Any other balance is parsed, so
		// "12.5" shows "12.50元", and a non-numeric string throws NumberFormatException.
		if(balance.equals("0.0"))
			userLastMoney.setText("0.00 元");
		else
			userLastMoney.setText(decimalFormat.format(Double.parseDouble(balance))+"元");
		// Each view gets a different value: selectedTotal goes into pay_select_ticket_num,
		// ticketCount with 张 goes into pay_select_seat_num, and the per-ticket planPrice goes into
		// pay_all_money.
		selectedTicketNum.setText(decimalFormat.format(selectedTotal)+"元");
		selectedSeatNum.setText(ticketCount+"张");
		selectedMoney.setText(decimalFormat.format(planPrice)+"元");
		Button confirm=(Button)view.findViewById(R.id.pay_dialog_confirm);
		Button cancel=(Button)view.findViewById(R.id.pay_dialog_cancel);
		// Kept in a field so ConfirmClickListener can read it through getPayInput. It stays null
		// until this dialog has been built once.
		payInput=(EditText)view.findViewById(R.id.pay_phone);
		payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		payDialog.setContentView(view);
		WindowManager.LayoutParams layoutParams=payDialog.getWindow().getAttributes();
		layoutParams.x=0;
		layoutParams.y=-1000;
		payDialog.show();
		// The listeners are attached after show(), but they still receive clicks because the
		// buttons belong to this dialog's view.
		confirm.setOnClickListener(new ConfirmClickListener(this));
		cancel.setOnClickListener(new CancelClickListener(this));
	}
	/**
	 * Static accessors expose private fields to helper classes that are given this activity. Each
	 * setter assigns the field and returns the new value.
	 */
	public static MyScrollView getLeftScroll(SelectSeatActivity ssa) {
		return ssa.leftScroll;
	}
	public static HorizontalScrollView getHeaderScroll(SelectSeatActivity ssa){
		return ssa.headerScroll;
	}
	public static CreatSeat getSeatCreator(SelectSeatActivity ssa){
		return ssa.seatCreator;
	}
	public static CinemaPlan getPlan(SelectSeatActivity ssa){
		return ssa.plan;
	}
	public static HallFilmSeatInfo getSeatPlan(SelectSeatActivity ssa){
		return ssa.seatPlan;
	}
	public static float getStartX(SelectSeatActivity ssa){
		return ssa.startX;
	}
	public static float getStartY(SelectSeatActivity ssa){
		return ssa.startY;
	}
	public static String getCinemaName(SelectSeatActivity ssa){
		return ssa.cinemaName;
	}
	public static String getLanguage(SelectSeatActivity ssa){
		return ssa.language;
	}
	public static String getType(SelectSeatActivity ssa){
		return ssa.type;
	}
	public static String getDate(SelectSeatActivity ssa){
		return ssa.date;
	}
	public static String getWeekDay(SelectSeatActivity ssa){
		return ssa.weekDay;
	}
	public static Handler getHandler(SelectSeatActivity ssa){
		return ssa.handler;
	}
	public static StringBuffer getSeatBuffer(SelectSeatActivity ssa){
		return ssa.seatBuffer;
	}
	/**
	 * Replaces the buffer reference itself, so helpers holding the old buffer no longer see
	 * changes made through this field.
	 */
	public static StringBuffer setSeatBuffer(SelectSeatActivity ssa,StringBuffer seatBuffer){
		return ssa.seatBuffer=seatBuffer;
	}
	public static String getSeatCodes(SelectSeatActivity ssa){
		return ssa.seatCodes;
	}
	public static String setSeatCodes(SelectSeatActivity ssa,String seatCodes){
		return ssa.seatCodes=seatCodes;
	}
	public static HashMap getSeatMap(SelectSeatActivity ssa){
		return ssa.seatMap;
	}	
	public static HashMap setSeatMap(SelectSeatActivity ssa,HashMap seatMap){
		return ssa.seatMap=seatMap;
	}
	public static Dialog getPayDialog(SelectSeatActivity ssa){
		return ssa.payDialog;
	}
	/**
	 * No dialog is created here. getProgressDialog returns null until a helper sets one.
	 */
	public static ProgressDialog setProgressDialog(SelectSeatActivity ssa,ProgressDialog progressDialog){
		return ssa.progressDialog=progressDialog;
	}
	public static ProgressDialog getProgressDialog(SelectSeatActivity ssa){
		return ssa.progressDialog;
	}
	public static int getTicketCount(SelectSeatActivity ssa){
		return ssa.ticketCount;
	}
	public static int setTicketCount(SelectSeatActivity ssa,int ticketCount){
		return ssa.ticketCount=ticketCount;
	}
	public static double getSelectedTotal(SelectSeatActivity ssa){
		return ssa.selectedTotal;
	}
	public static EditText getPayInput(SelectSeatActivity ssa){
		return ssa.payInput;
	}
	public static double setSelectedTotal(SelectSeatActivity ssa,double selectedTotal){
		return ssa.selectedTotal=selectedTotal;
	}
	public static double getPlanPrice(SelectSeatActivity ssa){
		return ssa.planPrice;
	}
	public static SharedPreferences getPrefs(SelectSeatActivity ssa){
		return ssa.prefs;
	}
	public static String getSessionKey(SelectSeatActivity ssa) {
		return ssa.sessionKey;
	}
	/**
	 * Updates only the in-memory field. The "sessionkey" preference is not changed.
	 */
	public static String setSessionKey(SelectSeatActivity ssa,String sessionKey) {
		return ssa.sessionKey=sessionKey;
	}
	public static String getBalance(SelectSeatActivity ssa) {
		return ssa.balance;
	}
	/**
	 * Changes the balance that the next showPayDialog call displays.
	 */
	public static String setBalance(SelectSeatActivity ssa,String balance) {
		return ssa.balance=balance;
	}
	public static String getMemberId(SelectSeatActivity ssa) {
		return ssa.memberId;
	}
	public static String setMemberId(SelectSeatActivity ssa,String memberId) {
		return ssa.memberId=memberId;
	}
	public static String getOrderId(SelectSeatActivity ssa) {
		return ssa.orderId;
	}
	public static String setOrderId(SelectSeatActivity ssa,String orderId) {
		return ssa.orderId=orderId;
	}
	public static String getSelectedSeats(SelectSeatActivity ssa) {
		return ssa.selectedSeats;
	}
	public static String setSelectedSeats(SelectSeatActivity ssa,String selectedSeats) {
		return ssa.selectedSeats=selectedSeats;
	}
	public static String setOrderState(SelectSeatActivity ssa,String orderState){
		return ssa.orderState=orderState;
	}
	public static boolean setLoggedIn(SelectSeatActivity ssa,boolean loggedIn) {
		return ssa.loggedIn=loggedIn;
	}
	/**
	 * Lets helpers open the private tip dialog. Each call replaces the dialog that getTipDialog
	 * returns.
	 */
	public static void openTipDialog(SelectSeatActivity ssa) {
		ssa.showTipDialog();
	}
	public static Dialog getTipDialog(SelectSeatActivity ssa) {
		return ssa.tipDialog;
	}
}
