/*
 * Confirms a ticket purchase before payment. onCreate reads the show details from the intent and
 * the account from the userinfo preferences, then fills the screen. It derives the ticket count
 * from the comma-separated seat ids and the total from the unit price. The confirm and cancel
 * buttons are handled by separate listener classes, which, together with PaidHandler, read and
 * change this activity's state through the static accessors. showPayDialog builds the dialog
 * holding the amounts and a code field, and outside classes open the hidden dialog only through
 * triggerHiddenDialog.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.utils.ScreenManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CancelButtonListener;
import unnamed.ConfirmButtonListener;
import unnamed.HiddenDialogClickListener;
import unnamed.CinemaPlan;
import unnamed.PaidHandler;
import unnamed.PayDialogCancelListener;
import unnamed.PayDialogConfirmListener;
import unnamed.TicketBean;

public class PaidActivity extends Activity {

	private TextView filmNameView, cinemaNameView;
	private TextView ticketPriceView, countView, totalView, usernameView,
			balanceView;
	private TextView seatView1, seatView2, seatView3, seatView4, seatView5,
			seatView6, seatView7, seatView8;
	private EditText phoneEdit, codeEdit;
	private Intent intent;
	private Button confirmButton, cancelButton;
	private SharedPreferences preferences;
	private String selectedSeats;
	private String[] seatNumbers;
	/**
	 * Holds the eight seat TextViews in display order. Seat number i goes into entry i, so more
	 * than eight seats makes get(i) throw IndexOutOfBoundsException.
	 */
	private List seatViews = new ArrayList();

	private String cinemaName, language, weekday, date, showType, seatIds,
			filmName;
	private String username, balance, phone, hipiaoCard, memberId, nickname,
			score, password,sessionKey;
	private CinemaPlan plan;
	private boolean loggedIn;
	private Dialog payDialog, hiddenDialog;
	private ProgressDialog progressDialog;
	private TicketBean payTask;
	private LayoutInflater inflater;
	/**
	 * Created with this activity when the object is built, so it exists before any listener can
	 * reach it through getHandler.
	 */
	private Handler handler = new PaidHandler(this);
	private String responseData, responseCode, responseMsg;
	/**
	 * Null until an outside class stores a map through setDataMap.
	 */
	private HashMap dataMap = null;

	private Matcher phoneMatcher;
	/**
	 * Accepts exactly eleven digits that start with 13 and any digit, 15 and any digit except 4,
	 * or 18 and 0 or 5 to 9. Matching is done outside this class, through setPhoneMatcher and
	 * getPhoneMatcher.
	 */
	private Pattern phonePattern = Pattern
			.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");

	/**
	 * Always prints two decimals with no grouping: 105 becomes 105.00. A value below one, such as
	 * 0.5, becomes .50 because the integer digits are optional.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("####.00");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private final String digitPattern = "^\\d+$";
	private double ticketPrice, totalPrice;
	private int ticketCount;

	/**
	 * Starts true and changes only through setEnabled. Outside classes read it with isEnabled.
	 */
	private boolean enabled = true;

	/**
	 * Static accessors like this one give PaidHandler and the listener classes access to private
	 * fields. Each getter returns the field's current value, and each setter returns the value it
	 * stored.
	 */
	public static String getCinemaName(PaidActivity pa) {
		return pa.cinemaName;
	}

	public static String getWeekday(PaidActivity pa) {
		return pa.weekday;
	}

	public static String[] getSeatNumbers(PaidActivity pa) {
		return pa.seatNumbers;
	}

	public static EditText getCodeEdit(PaidActivity pa) {
		return pa.codeEdit;
	}

	public static String getBalance(PaidActivity pa) {
		return pa.balance;
	}

	public static TextView getBalanceView(PaidActivity pa) {
		return pa.balanceView;
	}

	public static Dialog getPayDialog(PaidActivity pa) {
		return pa.payDialog;
	}

	public static String getSessionKey(PaidActivity pa) {
		return pa.sessionKey;
	}

	public static SharedPreferences getUserPrefs(PaidActivity pa) {
		return pa.preferences;
	}

	public static Dialog setHiddenDialog(PaidActivity pa, Dialog dialog) {
		return pa.hiddenDialog = dialog;
	}

	public static ProgressDialog setProgressDialog(PaidActivity pa,
			ProgressDialog pd) {
		return pa.progressDialog = pd;
	}

	public static TicketBean setPayTask(PaidActivity pa, TicketBean pt) {
		return pa.payTask = pt;
	}

	public static String setBalance(PaidActivity pa, String balance) {
		return pa.balance = balance;
	}

	public static HashMap setDataMap(PaidActivity pa, HashMap dataMap) {
		return pa.dataMap = dataMap;
	}

	public static Matcher setPhoneMatcher(PaidActivity pa, Matcher matcher) {
		return pa.phoneMatcher = matcher;
	}

	// 创建隐藏dialog
	private void showHiddenDialog() {
		// Each call builds a new dialog and replaces the field, so getHiddenDialog returns the
		// latest one. The button click goes to HiddenDialogClickListener.
		hiddenDialog = new Dialog(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View hiddenView = inflater.inflate(R.layout.hidden_dialog, null);
		Button hiddenButton = (Button) hiddenView
				.findViewById(R.id.hidden_button);
		hiddenButton.setOnClickListener(new HiddenDialogClickListener(this));
		hiddenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		hiddenDialog.setContentView(hiddenView);
		WindowManager.LayoutParams lp = hiddenDialog.getWindow()
				.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		hiddenDialog.show();
	}

	public static boolean setEnabled(PaidActivity pa, boolean enabled) {
		return pa.enabled = enabled;
	}

	public static EditText getPhoneEdit(PaidActivity pa) {
		return pa.phoneEdit;
	}

	public static String setPhone(PaidActivity pa, String phone) {
		return pa.phone = phone;
	}

	public static String getPhone(PaidActivity pa) {
		return pa.phone;
	}

	public static String setResponseData(PaidActivity pa, String data) {
		return pa.responseData = data;
	}

	public static String setResponseCode(PaidActivity pa, String code) {
		return pa.responseCode = code;
	}

	public static Pattern getPhonePattern(PaidActivity pa) {
		return pa.phonePattern;
	}

	public static String setResponseMsg(PaidActivity pa, String msg) {
		return pa.responseMsg = msg;
	}

	public static Matcher getPhoneMatcher(PaidActivity pa) {
		return pa.phoneMatcher;
	}

	public static String getDate(PaidActivity pa) {
		return pa.date;
	}

	public static CinemaPlan getPlan(PaidActivity pa) {
		return pa.plan;
	}

	/**
	 * showHiddenDialog is private, so this is the route other classes use to open the hidden
	 * dialog.
	 */
	public static void triggerHiddenDialog(PaidActivity pa) {
		pa.showHiddenDialog();
	}

	public static String getUsername(PaidActivity pa) {
		return pa.username;
	}

	public static int getTicketCount(PaidActivity pa) {
		return pa.ticketCount;
	}

	public static String getMemberId(PaidActivity pa) {
		return pa.memberId;
	}

	public static String getSeatIds(PaidActivity pa) {
		return pa.seatIds;
	}

	public static String getPassword(PaidActivity pa) {
		return pa.password;
	}

	public static String getHipiaoCard(PaidActivity pa) {
		return pa.hipiaoCard;
	}

	public static String getResponseData(PaidActivity pa) {
		return pa.responseData;
	}

	public static TicketBean getPayTask(PaidActivity pa) {
		return pa.payTask;
	}

	public static HashMap getDataMap(PaidActivity pa) {
		return pa.dataMap;
	}

	public static Handler getHandler(PaidActivity pa) {
		return pa.handler;
	}

	public static ProgressDialog getProgressDialog(PaidActivity pa) {
		return pa.progressDialog;
	}

	public static boolean isEnabled(PaidActivity pa) {
		return pa.enabled;
	}

	public static String getResponseCode(PaidActivity pa) {
		return pa.responseCode;
	}

	public static Dialog getHiddenDialog(PaidActivity pa) {
		return pa.hiddenDialog;
	}

	public static String getResponseMsg(PaidActivity pa) {
		return pa.responseMsg;
	}

	public static String getFilmName(PaidActivity pa) {
		return pa.filmName;
	}

	public static String getLanguage(PaidActivity pa) {
		return pa.language;
	}

	public static String getShowType(PaidActivity pa) {
		return pa.showType;
	}

	/**
	 * Builds and shows a new payment dialog on each call. The balance argument must parse as a
	 * double, or a NumberFormatException is thrown before the dialog appears. The username comes
	 * from the preferences rather than the field. codeEdit is replaced, so getCodeEdit returns the
	 * code field of the latest dialog.
	 */
	public void showPayDialog(String balance) {

		payDialog = new Dialog(this);

		View payView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.pay_dialog, null);
		TextView payUsername = (TextView) payView
				.findViewById(R.id.pay_dialog_username);
		TextView payBalance = (TextView) payView
				.findViewById(R.id.pay_dialog_balance);
		TextView payTotalPrice = (TextView) payView
				.findViewById(R.id.pay_dialog_total_price);
		TextView payTicketCount = (TextView) payView
				.findViewById(R.id.pay_dialog_ticket_count);
		TextView payOnePrice = (TextView) payView
				.findViewById(R.id.pay_dialog_ticket_price);
		payUsername.setText(preferences.getString("username", ""));
		payBalance.setText(priceFormat.format(Double.parseDouble(balance))
				+ "元");
		payTotalPrice.setText(priceFormat.format(totalPrice) + "元");
		payTicketCount.setText(ticketCount + "张");
		payOnePrice.setText(priceFormat.format(ticketPrice) + "元");
		Button payConfirmButton = (Button) payView.findViewById(R.id.pay_dialog_confirm);
		Button payCancelButton = (Button) payView.findViewById(R.id.pay_dialog_cancel);
		codeEdit = (EditText) payView.findViewById(R.id.pay_dialog_code);
		payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		payDialog.setContentView(payView);
		WindowManager.LayoutParams lp = payDialog.getWindow().getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		payDialog.show();
		payConfirmButton.setOnClickListener(new PayDialogConfirmListener(this));
		payCancelButton.setOnClickListener(new PayDialogCancelListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the window rejects feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ScreenManager.getScreenManager().pushActivity(this);

		setContentView(R.layout.paid);
		intent = getIntent();
		cinemaName = intent.getStringExtra("cinemaname");
		language = intent.getStringExtra("language");
		weekday = intent.getStringExtra("weekday");
		date = intent.getStringExtra("date");
		showType = intent.getStringExtra("type");
		seatIds = intent.getStringExtra("seateid");
		selectedSeats = intent.getStringExtra("selectedseate");
		filmName = intent.getStringExtra("filmname");
		// Must be present: plan is dereferenced when the header text and price are built further
		// down.
		plan = (CinemaPlan) intent.getSerializableExtra("plan");

		// All account values come from the private userinfo file. Missing keys fall back to empty
		// strings, false for islogin, or 0.00 for the balance.
		preferences = this.getSharedPreferences("userinfo",
				Activity.MODE_PRIVATE);
		username = preferences.getString("username", "");
		password = preferences.getString("password", "");
		// Read from the key blance, defaulting to 0.00 so the parse further down succeeds for an
		// account without a stored balance.
		balance = preferences.getString("blance", "0.00");
		hipiaoCard = preferences.getString("hipiaocard", "");
		memberId = preferences.getString("memberid", "");
		nickname = preferences.getString("nickname", "");
		score = preferences.getString("score", "");
		phone = preferences.getString("phone", "");
		sessionKey = preferences.getString("sessionkey", "");
		loggedIn = preferences.getBoolean("islogin", false);

		filmNameView = (TextView) findViewById(R.id.paid_film_name_view);
		cinemaNameView = (TextView) findViewById(R.id.paid_cinema_name_view);

		ticketPriceView = (TextView) findViewById(R.id.paid_ticket_price_view);
		countView = (TextView) findViewById(R.id.paid_count_view);
		totalView = (TextView) findViewById(R.id.paid_total_view);
		phoneEdit = (EditText) findViewById(R.id.paid_phone_edit);
		// Not focusable, so the user cannot type here. Its text comes from the stored phone value
		// set further down.
		phoneEdit.setFocusable(false);
		usernameView = (TextView) findViewById(R.id.paid_username_view);
		balanceView = (TextView) findViewById(R.id.paid_balance_view);

		seatView1 = (TextView) findViewById(R.id.paid_seat_view_1);
		seatView2 = (TextView) findViewById(R.id.paid_seat_view_2);
		seatView3 = (TextView) findViewById(R.id.paid_seat_view_3);
		seatView4 = (TextView) findViewById(R.id.paid_seat_view_4);
		seatView5 = (TextView) findViewById(R.id.paid_seat_view_5);
		seatView6 = (TextView) findViewById(R.id.paid_seat_view_6);
		seatView7 = (TextView) findViewById(R.id.paid_seat_view_7);
		seatView8 = (TextView) findViewById(R.id.paid_seat_view_8);
		confirmButton = (Button) findViewById(R.id.paid_confirm_button);
		confirmButton.setOnClickListener(new ConfirmButtonListener(this, null));
		// 给取消按钮设置监听器
		cancelButton = (Button) findViewById(R.id.paid_cancel_button);
		cancelButton.setOnClickListener(new CancelButtonListener(this, null));
		// 将选择的座位放在视图中进行显示

		seatViews.add(seatView1);
		seatViews.add(seatView2);
		seatViews.add(seatView3);
		seatViews.add(seatView4);
		seatViews.add(seatView5);
		seatViews.add(seatView6);
		seatViews.add(seatView7);
		seatViews.add(seatView8);

		filmNameView.setText(filmName);
		// Header text: the cinema name, then on a new line the date, weekday, show time and hall,
		// followed by the unit price as the plan returns it.
		cinemaNameView.setText(cinemaName + "\n" + date + "  " + weekday + "  "
				+ plan.getShowTime() + "  " + plan.getHallName() + "    票价 " + plan.getPrice());
		// Splits on single spaces, so A1 A2 gives [A1, A2]. A leading space or a double space
		// yields empty entries, and these still take up seat views.
		seatNumbers = selectedSeats.toString().split(" ");
		for (int i = 0; i < seatNumbers.length; i++) {
			((TextView) seatViews.get(i)).setText(seatNumbers[i]);
		}

		String p = plan.getPlanInfo();

		System.out.println(p);

		ticketPriceView.setText(plan.getPrice());
		// Strips the 元 unit before parsing, so 35元 becomes 35.0. Other non-numeric text throws
		// NumberFormatException.
		ticketPrice = Double.parseDouble(plan.getPrice().replaceAll("元", ""));

		// The count comes from the seat ids, not from the displayed seat numbers: 101,102,103
		// gives 3. With a price of 35.0 the total is 105.0, shown as 105.00元.
		ticketCount = seatIds.split(",").length;
		countView.setText(ticketCount + "张");
		totalPrice = ticketPrice * ticketCount;
		totalView.setText(priceFormat.format(totalPrice) + "元");
		phoneEdit.setText(phone);
		usernameView.setText(username);
		// balance must be numeric text. The 0.00 default covers a missing key, but not an empty or
		// malformed stored value.
		double b = Double.parseDouble(balance);
		balanceView.setText(priceFormat.format(b) + "元");

	}
}
