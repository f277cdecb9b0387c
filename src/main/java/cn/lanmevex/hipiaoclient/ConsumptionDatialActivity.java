/*
 * Shows one order's details. onCreate reads the memberid and orderformid extras, binds every text
 * view and table row, opens a progress dialog on AccountGroup.instance and then starts
 * DetailLoader on a new thread. DetailHandler is created with this activity when the object is
 * built. Outside classes reach the private fields through the static accessors, which read or
 * replace them. orderInfo and preferences are assigned only through their setters. Back and search
 * keys are forwarded to AccountGroup.instance.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TableRow;
import android.widget.TextView;

import unnamed.ConsumptionDetail;
import unnamed.DetailHandler;
import unnamed.DetailLoader;

public class ConsumptionDatialActivity extends Activity {
	private TextView titleView, orderIdView;
	private TextView cinemaView, filmView, hallView, seatView, timeView,
			priceView, totalView, payView, statusView, dateView, amountView,
			noteView;
	/**
	 * Filled in onCreate in the order of tids: 0 order, 1 date, 2 amount, 3 cinema, 4 hall, 5
	 * time, 6 total, 7 pay. These ids differ from those of the single views such as cinemaView
	 * bound further down.
	 */
	private TextView[] detailViews = new TextView[8];
	private TableRow filmRow, seatRow, priceRow;
	/**
	 * Set only in onCreate from the intent extras, and exposed read-only through getMemberId and
	 * getOrderFormId.
	 */
	private String memberId, orderFormId;
	private ConsumptionDetail orderInfo;
	private ProgressDialog progressDialog;
	/**
	 * Created with this activity when the object is built, and returned by getHandler so the
	 * loader can reach it.
	 */
	private Handler handler = new DetailHandler(this);
	private SharedPreferences preferences;

	public static SharedPreferences getPrefs(ConsumptionDatialActivity cda) {
		return cda.preferences;
	}

	public static SharedPreferences setPrefs(ConsumptionDatialActivity cda,
			SharedPreferences preferences) {
		return cda.preferences = preferences;
	}

	public static ConsumptionDetail setOrderInfo(ConsumptionDatialActivity cda,
			ConsumptionDetail orderInfo) {
		return cda.orderInfo = orderInfo;
	}

	public static String getMemberId(ConsumptionDatialActivity cda) {
		return cda.memberId;
	}

	public static String getOrderFormId(ConsumptionDatialActivity cda) {
		return cda.orderFormId;
	}

	public static ConsumptionDetail getOrderInfo(ConsumptionDatialActivity cda) {
		return cda.orderInfo;
	}

	public static Handler getHandler(ConsumptionDatialActivity cda) {
		return cda.handler;
	}

	public static ProgressDialog getProgressDialog(ConsumptionDatialActivity cda) {
		return cda.progressDialog;
	}

	public static TextView getTitleView(ConsumptionDatialActivity cda) {
		return cda.titleView;
	}

	public static TextView getOrderIdView(ConsumptionDatialActivity cda) {
		return cda.orderIdView;
	}

	public static TextView getCinemaView(ConsumptionDatialActivity cda) {
		return cda.cinemaView;
	}

	public static TextView getFilmView(ConsumptionDatialActivity cda) {
		return cda.filmView;
	}

	public static TextView getHallView(ConsumptionDatialActivity cda) {
		return cda.hallView;
	}

	public static TextView getSeatView(ConsumptionDatialActivity cda) {
		return cda.seatView;
	}

	public static TextView getTimeView(ConsumptionDatialActivity cda) {
		return cda.timeView;
	}

	public static TextView getPriceView(ConsumptionDatialActivity cda) {
		return cda.priceView;
	}

	public static TextView getTotalView(ConsumptionDatialActivity cda) {
		return cda.totalView;
	}

	public static TextView getPayView(ConsumptionDatialActivity cda) {
		return cda.payView;
	}

	public static TableRow getFilmRow(ConsumptionDatialActivity cda) {
		return cda.filmRow;
	}

	public static TableRow getSeatRow(ConsumptionDatialActivity cda) {
		return cda.seatRow;
	}

	public static TableRow getPriceRow(ConsumptionDatialActivity cda) {
		return cda.priceRow;
	}

	public static TextView[] getDetailViews(ConsumptionDatialActivity cda) {
		return cda.detailViews;
	}

	public static TextView getStatusView(ConsumptionDatialActivity cda) {
		return cda.statusView;
	}

	public static TextView getDateView(ConsumptionDatialActivity cda) {
		return cda.dateView;
	}

	public static TextView getAmountView(ConsumptionDatialActivity cda) {
		return cda.amountView;
	}

	public static TextView getNoteView(ConsumptionDatialActivity cda) {
		return cda.noteView;
	}

	/**
	 * 将系统返回键交给AccountGroup处理
	 */
	public void onBackPressed() {
		AccountGroup.instance.onBackPressed();
	}

	

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consumption_detail);

		// 初始化订单明细中的8个文本控件
		int[] tids = new int[] { R.id.consumption_detail_order,
				R.id.consumption_detail_date_view, 
				R.id.consumption_detail_amount_view,
				R.id.consumption_detail_cinema_view,
				R.id.consumption_detail_hall_view,
				R.id.consumption_detail_time_view,
				R.id.consumption_detail_total_view,
				R.id.consumption_detail_pay_view, };

		// The bound 8 must match both the detailViews length and the tids length. Adding an id
		// means changing all three, or the loop throws or skips it.
		for (int x = 0; x < 8; x++)
			detailViews[x] = (TextView) findViewById(tids[x]);

		// 初始化3个表格行
		filmRow = (TableRow) findViewById(R.id.consumption_film_row);
		seatRow = (TableRow) findViewById(R.id.consumption_seat_row);
		priceRow = (TableRow) findViewById(R.id.consumption_price_row);

		Intent intent = getIntent();
		// getExtras() is null when the intent carries no extras, so callers must supply the keys.
		// A single missing key just yields a null string.
		memberId = intent.getExtras().getString("memberid");
		orderFormId = intent.getExtras().getString("orderformid");

		// This is a second set of views, separate from detailViews, each bound to its own id and
		// returned by its own getter.
		titleView = (TextView) findViewById(R.id.consumption_detail_title);
		orderIdView = (TextView) findViewById(R.id.consumption_order_number);

		cinemaView = (TextView) findViewById(R.id.consumption_detail_cinema);
		filmView = (TextView) findViewById(R.id.consumption_detail_film);
		hallView = (TextView) findViewById(R.id.consumption_detail_hall);
		seatView = (TextView) findViewById(R.id.consumption_detail_seat);
		timeView = (TextView) findViewById(R.id.consumption_detail_time);
		priceView = (TextView) findViewById(R.id.consumption_detail_price);
		totalView = (TextView) findViewById(R.id.consumption_detail_total);
		payView = (TextView) findViewById(R.id.consumption_detail_pay);

		statusView = (TextView) findViewById(R.id.consumption_detail_status);
		dateView = (TextView) findViewById(R.id.consumption_detail_date);
		amountView = (TextView) findViewById(R.id.consumption_detail_amount);
		noteView = (TextView) findViewById(R.id.consumption_detail_note);

		// Started last so every view and both ids are assigned before the loader thread can read
		// them through the accessors. The dialog is stored for getProgressDialog.
		progressDialog = ProgressDialog.show(AccountGroup.instance, "请稍后",
				"正在连接服务器...");
		new Thread(new DetailLoader(this)).start();

	}



	@Override
	public boolean onSearchRequested() {
		return AccountGroup.instance.onSearchRequested();
	}
}
