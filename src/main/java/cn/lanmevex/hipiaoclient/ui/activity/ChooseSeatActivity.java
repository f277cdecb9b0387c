/*
 * Runs the seat-choosing screen for one screening. It loads the screening details and, for a
 * logged-in member, checks for an unpaid order. It then gets the seat layout, either from a
 * two-hour database cache or from the network, and the sold seats, builds a row/column grid for
 * SSView and keeps up to four tapped seats with a running total. Each network result comes back as
 * a Message to one Handler, and its cases chain the steps: all seats, then sold seats, then the
 * grid build. Confirming the choice checks the middle-gap rule, then places an order and opens
 * payment, or opens order confirmation for guests.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import base.hipiao.bean.allSeat.AllSeat;
import base.hipiao.bean.allSeatFromVC.AllSeatFromVC;
import base.hipiao.bean.allSeatFromVC.Data;
import base.hipiao.bean.bookingSeat.BookingSeat;
import base.hipiao.bean.cancelorderbyid.CancelOrderById;
import base.hipiao.bean.payment.Payment;
import base.hipiao.bean.unpayorderbymemberid.OrderModel;
import base.hipiao.bean.unpayorderbymemberid.UnPayOrderByMemberId;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.city.db.DatabaseAdapter;
import cn.lanmevex.hipiaoclient.model.MChooseSeat;
import cn.lanmevex.hipiaoclient.model.MConfirmOrder;
import cn.lanmevex.hipiaoclient.model.MPaymentOrder;
import cn.lanmevex.hipiaoclient.seatchoose.model.Seat;
import cn.lanmevex.hipiaoclient.seatchoose.model.SeatInfo;
import cn.lanmevex.hipiaoclient.seatchoose.model.SeatInfoMy;
import cn.lanmevex.hipiaoclient.seatchoose.view.GestureListener;
import cn.lanmevex.hipiaoclient.seatchoose.view.OnSeatClickListener;
import cn.lanmevex.hipiaoclient.seatchoose.view.SSThumView;
import cn.lanmevex.hipiaoclient.seatchoose.view.SSView;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.adapter.ChooseSeatsSelectedSeatsAdapter;
import cn.lanmevex.hipiaoclient.ui.async.AsyncAllSeatsTask;
import cn.lanmevex.hipiaoclient.ui.async.AsyncSoldSeatsTask;
import cn.lanmevex.hipiaoclient.ui.async.AsyncUnPayOrderTask;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.HLog;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.MathUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Seat state lives in parallel structures: allSeatsList with arrayX/arrayY by the same index,
 * soldSeatsList with arraySoldX/arraySoldY, and selectedSeatsList holding Data objects taken from
 * allSeatsList.
 */
public class ChooseSeatActivity extends BaseActivity {
	
	private static final String TAG = ChooseSeatActivity.class.getSimpleName(); 
	/**
	 * Static, so it is shared across instances of the activity. initView and refreshSeats replace
	 * it with an empty list, and the handler's case 1 fills it from the seat response.
	 */
	private static List<Data> allSeatsList;
	private List<List<Data>> allSeatsListMy;
	/**
	 * Keyed by the seat's Ypoint string and filled by toSeatInfoMyList, so each key holds the
	 * seats of one row in input order.
	 */
	private Map<String,List<Data>> allSeatsMap;
	private List<base.hipiao.bean.allSeat.Data> soldSeatsList;
	private List<Data> selectedSeatsList;
	private Gson gson;
	/**
	 * Parsed Xpoint values, index-aligned with allSeatsList and shifted right by offsetX so none
	 * is negative. setSeatInfo relies on arrayX[k] and arrayY[k] describing allSeatsList.get(k).
	 */
	private int[] arrayX;
	private int[] arrayY;
	/**
	 * Colnum and Linenum of every seat. Each rule method rebuilds these before it calls
	 * getLineMinColNum or getLineMaxColNum, and a parse failure leaves 0 at that index.
	 */
	private int[] arrayColNum;
	private int[] arrayLineNum;
	private String[] allSeatsArray;
	/**
	 * Sold seats as strings: X is xCoord plus offsetX, so it lines up with arrayX, and Y is the
	 * raw yCoord. isSold compares them as text.
	 */
	private String[] arraySoldX;
	private String[] arraySoldY;
	/**
	 * ROW comes from getMaxY, the largest 1-based y. EACH_ROW_COUNT comes from getMaxX, the
	 * largest shifted x plus one, because columns start at index 0.
	 */
	private int ROW;//行数
	private int EACH_ROW_COUNT;//列数
	/**
	 * Amount added to every x when the smallest Xpoint is negative. It must be reset to 0 before a
	 * new layout is loaded, because toArray leaves it unchanged when no x is negative.
	 */
	private static int offsetX = 0;
	/**
	 * setSeatInfo writes this and topRowZnum, and the click listener and getColumnNum read them to
	 * turn view indexes back into seat coordinates. Both must therefore describe the grid
	 * currently on screen.
	 */
	private static int leftColumnZnum;//左边空列
	private static int topRowZnum;//上边空行
	private int middleColumnZnum;
	private int middleRowZnum;
	/**
	 * Starts at 0 and is added to every column calculation, both when building the grid and when
	 * translating clicks back.
	 */
	private static int xFrom = 0;
	/**
	 * Lets onResume skip the refresh on the first resume after onCreate. onDestroy sets it back to
	 * true for the next instance.
	 */
	private static boolean isFirst = true;
	private static final int MAX_NUM_SELECTED_SEATS = 4;//最大选座数
	/**
	 * Set false when the fourth seat is picked, and true again on any deselect or refresh.
	 */
	public static boolean isCanSelectSeats;

	/**
	 * Kept in step with the size of selectedSeatsList by the select and deselect callbacks, and
	 * compared with MAX_NUM_SELECTED_SEATS before a seat is added.
	 */
	private int maxNumSelectedSeats; //已选座位数
	/**
	 * Updated only when the booking response carries a non-empty isPromotion; otherwise it keeps
	 * its previous value.
	 */
	private boolean isReduce;//是否消费券
	
	private List<SeatInfoMy> seatInfoMyList;
	private SSView mSSView;
	private SSThumView mSSThumView;
	/**
	 * Rebuilt by setSeatInfo: one SeatInfo per kept row, paired by index with
	 * list_seat_conditions. The condition codes are 0 for an empty position, 1 for a free seat and
	 * 2 for a sold seat.
	 */
	private ArrayList<SeatInfo> list_seatInfos = new ArrayList<SeatInfo>();
	private ArrayList<ArrayList<Integer>> list_seat_conditions = new ArrayList<ArrayList<Integer>>();
	public static Context context;
	private GridView gv_selected_seats;
	/**
	 * Picks which stored order the dialog's cancel button acts on. onCreate sets it to
	 * SUCCESS_CANCEL_ORDER_INTO, and the confirm button sets it to
	 * SUCCESS_CANCEL_ORDER_CHOOSE_GOOD.
	 */
	private int cancelOrderFlag;//取消订单标识
	private boolean isOrignalPrice;//是否原始价格
 
	private Button btn_good;
	private boolean isRowExist;//判断行是否存在
	private TextView tv_film_name,tv_cinema_address,tv_film_info,tv_total_price,tv_screen;
	private TextView tv_seat_selected1,tv_seat_selected2,tv_seat_selected3,tv_seat_selected4;
	private String planId = "";//座位安排ID
	private MChooseSeat mChooseSeat;
	private Dialog myDialog;
	private Button btn_go_pay;//去支付
	private Button btn_cancel_order;//取消订单
	private OrderModel orderModelInto;//进入界面的订单 
	private OrderModel orderModelChooseGood;//选好了的订单
	private ChooseSeatsSelectedSeatsAdapter adapter;
	private LoadingDialog loadingDialog;
	/**
	 * Unit price as text, replaced by the booking response's promotion price. It is parsed each
	 * time a total is shown or a payment order is built.
	 */
	private String filmPrice = "0";
	private final String UNPAY_ORDER_HAVE = "1";//有未支付的订单
	private final String UNPAY_ORDER_NO = "2";//没有未支付订单
	
	private String cinemaName;//影院名称
	private String cinemaAddress;
	private String filmId;//电影ID
	private String filmName;//电影名称
	private String filmInfo;//'动作电影 英语(2D)11:20'
	private String cinemaId;//影院ID
	private String hallName;//影厅名
	private String sPrice;//原来的价格
	private String seatIds = "";//已选择座位ID，各ID用逗号分隔
	private String playTime;//放映时间
	
	/**
	 * These codes are passed as flags to the async calls, and the handler's cases match them. The
	 * sold-seat and place-order codes come from Contant.HandlerValue instead.
	 */
	private final int SUCCESS_UNPAY_ORDER_CHOOSE_GOOD = 10000;//检查选好了，如果有未付款订单到我的订单
	private final int SUCCESS_UNPAY_ORDER_INTO = 10001;//进入界面时检查未支付订单
	
	private final int SUCCESS_CANCEL_ORDER_INTO = 20001;//取消进入界面时的未支付订单
	private final int SUCCESS_CANCEL_ORDER_CHOOSE_GOOD = 20002;//取消订单
	private final int SUCCESS_BOOKING_SEAT = 20003;//加载座位安排信息
	/**
	 * Compared with differences of Date.getTime(), so the unit is milliseconds: 2 × 3600 × 1000 =
	 * 7,200,000.
	 */
	private final long maxCacheTime = 7200000l;// 2个小时
	
	/**
	 * Copies the screening's IDs, names and play time from the booking response into fields that
	 * later feed the payment and confirm screens, then fills the header texts. cinemaId and planId
	 * from the intent are replaced by the response's values.
	 */
	private void setData(BookingSeat bookingSeat) {
		cinemaId = bookingSeat.getPlanFilmInfoModel().getCinemaId();//影院ID
		cinemaName = bookingSeat.getPlanFilmInfoModel().getCinemaName();//影院名称

		filmId = bookingSeat.getPlanFilmInfoModel().getFilmId();//电影ID
		filmInfo = getFilmInfo(bookingSeat);//'动作电影 英语(2D)11:20'
		filmName = bookingSeat.getPlanFilmInfoModel().getChname();//电影名称
		hallName = bookingSeat.getPlanFilmInfoModel().getHallName();//影厅名
		planId = bookingSeat.getPlanFilmInfoModel().getPlanId();//座位安排ID
		playTime = bookingSeat.getPlanFilmInfoModel().getPlaytime();// 放映时间

		tv_cinema_address.setText(cinemaName);//影院名称
		tv_film_info.setText(filmInfo);//类型+日期+时间
		tv_screen.setText(hallName+"银幕");//影厅名
		tv_film_name.setText(filmName);//电影名称
	}
	
	/**
	 * Builds the info line from the type name, a day label, the month-day of the play time and its
	 * hour:minute; the DateTimeUtil helpers parse the play-time string.
	 */
	private String getFilmInfo(BookingSeat bookingSeat) {
		//11-11
		String playTimeTemp = DateTimeUtil.date2StrMD(DateTimeUtil.String2DateYMD(bookingSeat.getPlanFilmInfoModel().getPlaytime()));
		//11:30
		String playTimeFormat = DateTimeUtil.fromatStringTime2HM(bookingSeat.getPlanFilmInfoModel().getPlaytime());
		String dayNameTemp;
		// A non-empty day name from the response wins; otherwise the day of the week is used. If
		// that is null too, string concatenation prints it as the text null.
		if(bookingSeat.getDayName() != null && !bookingSeat.getDayName().equals("")){
			dayNameTemp = bookingSeat.getDayName();
		}else{
			dayNameTemp = bookingSeat.getDayOfWeek();
		}
		
		//动作 英语(2D) 今天(11-11)11:30场
		String filmTypeFormat = bookingSeat.getPlanFilmInfoModel().getTypeName() + " " + dayNameTemp + "(" + playTimeTemp + ")" + playTimeFormat
				+ "场";
		return filmTypeFormat;
	}
	
	/**
	 * Created as an activity field, so it is bound to the main thread's Looper and every case may
	 * touch views. msg.what selects the step, and several cases start the next request.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				AllSeatFromVC allSeatFromVC = (AllSeatFromVC)msg.obj;

				// Only an ok response goes on to the next steps; any other result just closes the
				// loading dialog and stops the chain here.
				if(allSeatFromVC != null && allSeatFromVC.getStatus().equals("ok") ){
					allSeatsList = allSeatFromVC.getData();
					
					// Every ok response is written to the cache with the current time, including
					// one that was read from the cache, so reading the cache also renews its
					// timestamp.
					saveAllSeats(cinemaId, planId, gson.toJson(allSeatFromVC));
					// toArray must run before getMaxX and getMaxY, which read arrayX/arrayY. It
					// must also run before loadDataSoldSeats, because toArraySold uses the offsetX
					// it sets.
					toArray(allSeatsList);
					EACH_ROW_COUNT = getMaxX();//总列数
					ROW = getMaxY();//总行数
					
					loadDataSoldSeats();////加载已售的座位
				}else if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				
				break;
			// Sold seats are converted only after offsetX is known, and then the grid is built. An
			// exception from initSeatChoose is only printed.
			case Contant.HandlerValue.SUCCESS_SOLD_SEATS:
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				AllSeat allSeat = (AllSeat) msg.obj;
				if(allSeat != null){
					if(allSeat.getStatus().equals("ok")){
						soldSeatsList = allSeat.getData();
						
						toArraySold(soldSeatsList);
						
						try {
							initSeatChoose();
						} catch (Exception e) {
							e.printStackTrace();
						}	
					}
				}
				break;
			// Reached from the confirm button for a logged-in member. An unpaid order blocks the
			// new one and opens the dialog; otherwise the order is placed. A status other than "2"
			// does nothing beyond closing the loading dialog.
			case SUCCESS_UNPAY_ORDER_CHOOSE_GOOD://检查选好了，如果有未付款订单到我的订单
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				
				UnPayOrderByMemberId unPayOrderChooseGood = (UnPayOrderByMemberId) msg.obj;
				if(unPayOrderChooseGood != null){
					if(unPayOrderChooseGood.getStatus().equals("2")){
						if(unPayOrderChooseGood.getHasUnPayOrder().equals(UNPAY_ORDER_HAVE)){
							orderModelChooseGood = unPayOrderChooseGood.getOrderModel();
							ToastUtil.showMessage(context, "有未支付订单，请先支付");
							showMyDialog();
						}else{
							if(Contant.LoginInfo.isLogin){
								doPlaceOrder();
							}
						}
					}
				}
				
				break;
			// Unlike the confirm path, this case loads the seats whether or not an unpaid order
			// was found. It does not close the loading dialog; the seat-loading cases close it
			// later.
			case SUCCESS_UNPAY_ORDER_INTO://进入界面时检查未支付订单
				UnPayOrderByMemberId unPayOrderByMemberId = (UnPayOrderByMemberId) msg.obj;
				
				if(unPayOrderByMemberId != null && unPayOrderByMemberId.getStatus().equals("2") 
						&& unPayOrderByMemberId.getHasUnPayOrder().equals(UNPAY_ORDER_HAVE)){
					orderModelInto = unPayOrderByMemberId.getOrderModel();
					
					ToastUtil.showMessage(context, "有未支付订单，请先支付");
					showMyDialog();
				}
				
				doAllSeats();

				break;
			// This case does not close the loading dialog that loadBookingSeat opened. A null,
			// empty or non-ok status leaves the previous header, price and isReduce in place.
			case SUCCESS_BOOKING_SEAT://加载座位安排信息

				BookingSeat bookingSeat = (BookingSeat) msg.obj;
				if(bookingSeat != null && bookingSeat.getStatus() != null && 
						!bookingSeat.getStatus().equals("")){
					
					if(bookingSeat.getStatus().equals("ok")){
						setData(bookingSeat);
						
						// The promotion price becomes the unit price for totals and for the
						// payment order, and it may be null.
						String fprice = bookingSeat.getPromotionPrice();
						filmPrice = fprice;
						String isPromotion = bookingSeat.getIsPromotion();//是否消费券
						if(isPromotion != null && !isPromotion.equals("")){
							if(isPromotion.equals("1")){
								isReduce = true;//消费券
							}else{
								isReduce = false;//非消费券
							}
						}
					}
				}
				
				break;
			// Both cancel cases behave the same. They close the loading dialog, and on ok they
			// also close the unpaid-order dialog. On a null result, null status or other status,
			// the dialog stays open and a failure toast appears.
			case SUCCESS_CANCEL_ORDER_INTO://取消订单成功

				CancelOrderById cancelModeInto = (CancelOrderById)msg.obj;
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				
				if(cancelModeInto != null && cancelModeInto.getStatus() != null){
					
					if(cancelModeInto.getStatus().equals("ok")){
						String msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_success);
						ToastUtil.showMessage(context, msg_content);
						
						if(myDialog != null){
							myDialog.dismiss();
						}
					}else{
						String msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
						ToastUtil.showMessage(context, msg_content);
					}
				}else{
					String msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
					ToastUtil.showMessage(context, msg_content);
				}
				
				break;

			case SUCCESS_CANCEL_ORDER_CHOOSE_GOOD://取消订单成功

				CancelOrderById cancelModelChoose = (CancelOrderById)msg.obj;
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}

				if(cancelModelChoose != null && cancelModelChoose.getStatus() != null){
					if(cancelModelChoose.getStatus().equals("ok")){
						String msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_success);
						ToastUtil.showMessage(context, msg_content);
						
						if(myDialog != null){
							myDialog.dismiss();
						}
					}else{
						String msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
						ToastUtil.showMessage(context, msg_content);
					}
				}else{
					String msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
					ToastUtil.showMessage(context, msg_content);
				}

				break;
			// The seat-name text is built before the result is checked, in the same format as
			// getSeatNames.
			case Contant.HandlerValue.SUCCESS_PLANCE_ORDER://下订单
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				String seatNames = "";
				
				for(int i = 0; i < selectedSeatsList.size(); i++){
					seatNames = seatNames + selectedSeatsList.get(i).getLinenum() + "排" 
								+ selectedSeatsList.get(i).getColnum() + "号" + "  ";
				}
				
				// A null Payment does nothing beyond closing the loading dialog.
				Payment payment = (Payment) msg.obj;
				if(payment !=null){
					try {
						// Status "0" means the seat lock failed. If getStatus() throws, the
						// result is also handled as a failed lock.
						if(payment.getStatus().equals("0")){//锁座失败
							ToastUtil.showMessage(context, "锁座失败");
							return;
						}
					} catch (Exception e) {
						ToastUtil.showMessage(context, "锁座失败");
						return;
					}

					String msg_content = context.getResources().getString(R.string.choose_seats_lock_seats_success);
					ToastUtil.showMessage(context, msg_content);

					// Seat count and names are read from selectedSeatsList as it is now, so the
					// selection must not change between placing the order and this result.
					int seatCount = 0;
					if(selectedSeatsList != null){
						seatCount = selectedSeatsList.size();
					}
					
					String orderId = "";
					String orderNo = "";
					String waitPayseconds = "";
					if(payment != null){
						orderId = payment.getOrderId();//订单ID
						orderNo = payment.getOrderNo();//订单号
						waitPayseconds = payment.getWaitPayseconds();
					}
					
					// A non-numeric filmPrice makes Double.valueOf throw NumberFormatException,
					// and this case does not catch it.
					double unitPriceDouble = 0;
					if(filmPrice != null && !filmPrice.equals("")){
						unitPriceDouble =  Double.valueOf(filmPrice);
					}

					// These locals shadow the playTime field. The payment order takes time and
					// date from the MChooseSeat passed in the intent, not from the booking
					// response.
					String playTime = "";
					String playDate = "";
					if(mChooseSeat != null){
						playTime = mChooseSeat.getPlayTime();
						playDate = mChooseSeat.getPlayDate();
					}
					
					MPaymentOrder paymentOrder = new MPaymentOrder();
					paymentOrder.setCinemaId(cinemaId);//影院ID
					paymentOrder.setCinemaName(cinemaName);//影院名称
					paymentOrder.setFilmId(filmId);//电影ID
					paymentOrder.setFilmInfo(filmInfo);//电影基本信息：'动作电影 英语(2D)11:20'
					paymentOrder.setFilmName(filmName);//电影名称
					paymentOrder.setHallName(hallName);//影厅名
					paymentOrder.setMemberId("");//登录人ID
					paymentOrder.setOrderId(orderId);//订单ID
					paymentOrder.setOrderNo(orderNo);//订单号
					paymentOrder.setPhone("");//登录人手机号
					paymentOrder.setPlanId(planId);//座位安排ID
					paymentOrder.setPlayTime(playTime);//放映时间
					paymentOrder.setReduce(isReduce);//是否惠影券
					paymentOrder.setSeatCount(seatCount);//座位个数
					paymentOrder.setSeatNames(seatNames);//座位名字：'5排12号  5排13号  '
					paymentOrder.setUnitPrice(unitPriceDouble);//单价
					paymentOrder.setWaitPayseconds(waitPayseconds);//剩余关单时间/秒
					paymentOrder.setPlayDate(playDate);//放映日期20140801

					ToActivity.goToPaymentOrderActivity(context, false, paymentOrder);
				}
				
				break;
			}
		};
	};
	
	/**
	 * Handles only btn_good. It checks the middle-gap rule, then joins the selected seats' cinema
	 * seat IDs; for example, IDs 101, 102 and 103 give "101,102,103". Logged-in members then go
	 * through the unpaid-order check, and guests go straight to order confirmation.
	 */
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_good:
				// Set before any early return so that, if the unpaid-order dialog opens from this
				// path, its cancel button targets orderModelChooseGood.
				cancelOrderFlag = SUCCESS_CANCEL_ORDER_CHOOSE_GOOD;
				if(selectedSeatsList ==null||selectedSeatsList.size()==0){
					String msg_content = context.getResources().getString(R.string.choose_seats_please_choose_seats);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				boolean isMiddleEmptySeat = selectSeatsRuleMiddleEmptySeat();
				if(isMiddleEmptySeat){
					return;//中间有空座位
				}

				if(selectedSeatsList != null){
					seatIds = "";
					for(int i = 0; i < selectedSeatsList.size(); i++){
						seatIds = seatIds + selectedSeatsList.get(i).getCinemaSeatId();
						if(i + 1 < selectedSeatsList.size()){
							seatIds = seatIds + ",";
						}
					}
				}
				
				if(Contant.LoginInfo.isLogin){
					loadUnPayOrder(SUCCESS_UNPAY_ORDER_CHOOSE_GOOD);
				}else{
					
					// Guests get no seat lock here. The selection, price and names go to the
					// confirm screen, and only the play time from MChooseSeat is put into
					// MConfirmOrder.
					String seatNames = "";
					if(selectedSeatsList != null){
						for(int i = 0; i < selectedSeatsList.size(); i++){
							seatNames = seatNames + selectedSeatsList.get(i).getLinenum() + "排" 
										+ selectedSeatsList.get(i).getColnum() + "号" + "  ";
						}
					}
				
					int selectedSeatsSize = 0;
					if(selectedSeatsList != null){
						selectedSeatsSize = selectedSeatsList.size();
					}
					MConfirmOrder mConfirmOrder = new MConfirmOrder();
					if(mChooseSeat != null){
						mConfirmOrder.setPlayTime(mChooseSeat.getPlayTime());
					}
					
					ToActivity.goToConfirmOrderActivity(context, false, planId, cinemaId, seatIds, seatNames, 
							selectedSeatsSize, filmPrice, filmName, cinemaName, filmInfo, hallName, mConfirmOrder);
				}
				
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.choose_seat_activity);
		
		setTitleText(getResources().getString(R.string.choose_seat));
		
		context = this;
		
		// The intent must carry extras, because getExtras() is dereferenced directly. cinemaId and
		// planId from MChooseSeat are needed by the first requests.
		Bundle bundle = getIntent().getExtras();
		mChooseSeat = (MChooseSeat) bundle.getSerializable("bundle_key_mchoose_seat");
		if(mChooseSeat != null){
			cinemaId = mChooseSeat.getCinemaId();//影院ID
			planId = mChooseSeat.getPlanId();//座位安排ID
		}

		initView();
		initDialog();
		
		loadBookingSeat(SUCCESS_BOOKING_SEAT);
		cancelOrderFlag = SUCCESS_CANCEL_ORDER_INTO;
		
		// For a logged-in member the seat loading waits for the unpaid-order result, because the
		// SUCCESS_UNPAY_ORDER_INTO case calls doAllSeats. Guests load seats at once.
		if(Contant.LoginInfo.isLogin){
			loadUnPayOrder(SUCCESS_UNPAY_ORDER_INTO);
		}else{
			doAllSeats();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume after the first clears the selection and reloads seats and booking info, so
		// sold seats and the price are current when the user comes back.
		if(isFirst){
			isFirst = false;
		}else{
			refreshSeats();
			loadBookingSeat(SUCCESS_BOOKING_SEAT);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isFirst = true;
		
		if(Contant.activityList == null){
			Contant.activityList= new ArrayList<>();
		}
		// Removes the last entry of Contant.activityList, which assumes this activity is still the
		// most recently added one. On an empty list, remove(-1) throws IndexOutOfBoundsException.
		Contant.activityList.remove(Contant.activityList.size()-1);
	}
	
	private void initView(){
		
		// Registers this activity in Contant.activityList and resets the static state (offsetX,
		// isCanSelectSeats, allSeatsList) that a previous instance may have left behind.
		if(Contant.activityList == null){
			Contant.activityList= new ArrayList<>();
		}
		Contant.activityList.add(this);
		
		gson = new Gson();
		
		offsetX = 0;
		isCanSelectSeats = true;
		
		allSeatsList = new ArrayList<Data>();
		seatInfoMyList = new ArrayList<SeatInfoMy>();
		allSeatsListMy = new ArrayList<List<Data>>();
		allSeatsMap = new HashMap<String, List<Data>>();
		selectedSeatsList = new ArrayList<Data>();//选中的座位
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		
		btn_good = (Button)findViewById(R.id.btn_good);
		tv_film_name = (TextView)findViewById(R.id.tv_film_name);
		tv_cinema_address = (TextView)findViewById(R.id.tv_cinema_address);
		tv_film_info = (TextView)findViewById(R.id.tv_film_info);
		tv_total_price = (TextView)findViewById(R.id.tv_total_price);
		tv_screen = (TextView)findViewById(R.id.tv_screen);
		btn_good.setOnClickListener(new MyClick());
		gv_selected_seats = (GridView)findViewById(R.id.gv_selected_seats);
		
		tv_cinema_address.setText("");
		tv_film_info.setText("");
		tv_screen.setText("");
		tv_film_name.setText("");
	}
	
	/**
	 * Must run after both the all-seat and sold-seat data are in, since setSeatInfo reads
	 * arrayX/arrayY and isSold. It builds the rows, then hands the sizes, rows, conditions,
	 * thumbnail view and offsetX to SSView.
	 */
	private void initSeatChoose(){
		mSSView = (SSView) findViewById(R.id.mSSView);
		mSSThumView = (SSThumView) findViewById(R.id.ss_ssthumview);
		setSeatInfo();
		mSSView.init(EACH_ROW_COUNT, ROW, list_seatInfos, list_seat_conditions, mSSThumView,5, offsetX);
		mSSView.setOnSeatClickListener(new OnSeatClickListener() {

			@Override
			public boolean onSeatSelected(int column_num, int row_num, boolean happened) {
				HLog.d(TAG , "-->>添加");
				// View indexes are mapped back to raw seat coordinates by undoing the skipped top
				// rows, the skipped left columns and offsetX. Example: row_num 0 with topRowZnum 2
				// gives y 3; column_num 4 with leftColumnZnum 1 and offsetX 2 gives x 3.
				int y = row_num + 1 + topRowZnum;
				int x = xFrom + column_num + leftColumnZnum - offsetX;//左偏移量offsetX

				// The limit comes from the counter, not from the list size. The fourth pick sets
				// isCanSelectSeats to false; a fifth shows a toast and adds nothing.
				if(maxNumSelectedSeats < MAX_NUM_SELECTED_SEATS){
					maxNumSelectedSeats++;
					if(maxNumSelectedSeats >= MAX_NUM_SELECTED_SEATS){
						isCanSelectSeats = false;
					}
					
					// getSeatInfo returns a blank Data when no seat matches, and that blank is
					// still added to the list.
					Data data = getSeatInfo(x + "", y + "");
					selectedSeatsList.add(data);
					
					// A new adapter is set on every pick, which also gives onSeatDeselected an
					// adapter to notify.
					adapter = new ChooseSeatsSelectedSeatsAdapter(context, selectedSeatsList);
					gv_selected_seats.setAdapter(adapter);
					
					String scale = "";
					try {
						// Example: 3 seats at "35.5" give 106.5 before formatting. A null or
						// non-numeric price is caught, and the total then shows only the currency
						// sign.
						scale = MathUtil.double2TwoDecimal(selectedSeatsList.size() * Double.valueOf(filmPrice));
					} catch (Exception e) {
						e.printStackTrace();
					}
					tv_total_price.setText("￥" + scale);
				}else{
					String msg_content = context.getResources().getString(R.string.choose_seats_max_num);
					ToastUtil.showMessage(context, msg_content);
				}
				return false;
			}

			@Override
			public boolean onSeatDeselected(int column_num, int row_num, boolean happened) {
				// Removes the first selected entry whose id equals the tapped seat's id. Unlike
				// selection, the total uses Float and the parse is not in a try block, so a bad
				// filmPrice throws here.
				isCanSelectSeats = true;
				HLog.d(TAG , "-->>取消");
				int y = row_num + 1 + topRowZnum;
				int x = xFrom + column_num + leftColumnZnum - offsetX;//左偏移量offsetX
				
				if(maxNumSelectedSeats >= 1){
					maxNumSelectedSeats--;
				}
				
				Data data = getSeatInfo(x + "", y + "");
				
				for(int i = 0; i < selectedSeatsList.size(); i++){
					if(selectedSeatsList.get(i).getId().equals(data.getId())){
						selectedSeatsList.remove(i);
						break;
					}
				}
				// adapter exists here once a seat has been picked or initSelectedSeatsAdapter has
				// run, and a refresh from onResume runs the latter.
				adapter.notifyDataSetChanged();
				String scale = MathUtil.float2TwoDecimal(selectedSeatsList.size()*Float.valueOf(filmPrice));
				tv_total_price.setText("￥" + scale);
				return false;
			}

			@Override
			public void onSelectionChanged() {
				
			}
		});
	}

	/**
	 * 初始化座位信息
	 */
	private void setSeatInfo(){
		// Walks the grid row by row (1-based y = i + 1) and column by column (x = xFrom + j).
		// Leading rows and columns with no seat are skipped and counted in topRowZnum and
		// leftColumnZnum; every other position becomes a Seat with condition 0, 1 or 2.
		int sumZ = 0;
		topRowZnum = 0;//上边空行
		leftColumnZnum = 0;//左边空列
		isRowExist = false;//判断行是否存在
		// Left empty columns are counted only during the first kept row, because the column test
		// below does not depend on the row.
		boolean isFirstToColumn = true;
		
		Data mData = new Data();
		list_seatInfos = null;
		list_seat_conditions = null;
		list_seatInfos = new ArrayList<SeatInfo>();
		list_seat_conditions = new ArrayList<ArrayList<Integer>>();

		for (int i = 0; i < ROW; i++) {// 行
			SeatInfo mSeatInfo = new SeatInfo();
			ArrayList<Seat> mSeatList = new ArrayList<Seat>();

			ArrayList<Integer> mConditionList = new ArrayList<Integer>();
			
			//判断行是否存在
			boolean isRowExist2 = false;
			// isRowExist stays true once any earlier row had a seat, so isRowExist2 is true only
			// for a row that has a seat and follows a row with seats. Empty rows after the first
			// seat row are kept as blank rows, not skipped.
			for(int k = 0; k < arrayY.length; k++){
				if(arrayY[k] == i + 1){
					if(isRowExist){
						isRowExist2 = true;
					}
					isRowExist = true;
					break;
				}
			}
			
			if(!isRowExist){
				topRowZnum++;
			}
			if(!isRowExist){
				continue;
			}
				
			for (int j = 0; j < EACH_ROW_COUNT; j++) {// 列
				Seat mSeat = new Seat();
				
				boolean isSeat = false;
				boolean isColumnExist = false;
				// The inner scan sets isColumnExist whenever any seat has an x at or below xTemp,
				// so only columns left of the leftmost seat count as missing. Example: seats at x
				// 2 and 5 skip columns 0 and 1 (leftColumnZnum 2) and keep 3 and 4 as empty
				// positions.
				for(int k = 0; k < arrayX.length; k++){
					int xTemp = j + xFrom;
					if(arrayX[k] == xTemp){
						isColumnExist = true;
						break;
					}else{
						for(int l = xTemp; l >= 0; l--){
							for(int m = 0; m < arrayX.length; m++){
								if(arrayX[m] == l){
									isColumnExist = true;
									break;
								}
							}
						}
					}
				}
				
				if(isFirstToColumn){
					if(!isColumnExist){
						leftColumnZnum++;
					}
				}
				
				if(!isColumnExist){
					continue;
				}
				
				// k indexes allSeatsList because arrayX/arrayY were built in the same order. mData
				// keeps the last match and supplies the row label further down.
				for(int k = 0; k < arrayY.length; k++){
					if(arrayY[k] == i+1 && arrayX[k] == xFrom + j){
						mData = allSeatsList.get(k);
						isSeat = true;
						break;
					}
				}
				
				if (isSeat) {// 位置为座位
					mSeat.setN(j + "");//座位列
					// Both sides are shifted grid coordinates: i + 1 against the raw yCoord, and
					// xFrom + j against xCoord plus offsetX.
					if(isSold((i + 1) + "", (xFrom + j) + "")){//已售
						mConditionList.add(2);
					}else{
						mConditionList.add(1);
					}
					
				} else {// 位置为空
					mSeat.setN("Z");//空列
					mConditionList.add(0);
				}

				mSeat.setDamagedFlg("");
				mSeat.setLoveInd("0");
				mSeatList.add(mSeat);
			}
			// A blank row after the first seat row gets an empty label and raises sumZ. Every
			// other row is labelled with the Linenum of the last seat matched in it.
			isFirstToColumn = false;
			int row = list_seatInfos.size() + 1;
			String desc = "";
			if(!isRowExist2 && row > 1){
				sumZ++;
				desc = "";
				row = row - 1;
			}else{
				row = row - sumZ;
				desc = row + "";
				desc = mData.getLinenum();
			}
	
			mSeatInfo.setRow(desc);//影厅样排
			mSeatInfo.setDesc(desc);//座位表排
			mSeatInfo.setSeatList(mSeatList);
			
			list_seatInfos.add(mSeatInfo);//座位信息
			list_seat_conditions.add(mConditionList);//座位条件
		}
	}

	/**
	 * 加载全部
	 */
	private void loadDataAllSeats() {
		// Shows the loading dialog only for guests. For a logged-in member, the dialog opened by
		// loadUnPayOrder is still showing, because the unpaid-order case that leads here does not
		// close it. The task is given the handler, whose case 1 reads AllSeatFromVC results.
		if(NetConnectionService.isNetConnected(context)){
			//登录时不出现加载框，非登录时出现
			if(!Contant.LoginInfo.isLogin){
				if(loadingDialog != null){
					loadingDialog.show();
				}
			}
			
			AsyncAllSeatsTask task = new AsyncAllSeatsTask(handler, planId, cinemaId);
			task.execute();
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}	
	} 
	
	/**
	 * 加载已售
	 */
	private void loadDataSoldSeats() {
		// Called from case 1 only after the layout and offsetX are ready, so the sold seats can be
		// shifted to match.
		if(NetConnectionService.isNetConnected(context)){
			AsyncSoldSeatsTask task = new AsyncSoldSeatsTask(handler, planId, cinemaId);
			task.execute();
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}	
	} 
	/**
	 * 转换为班排格式
	 * @param allSeatsList2
	 */
	private void toSeatInfoMyList(List<Data> allSeatsList2) {
			// Groups seats into allSeatsMap by their Ypoint string, adding to a row already seen
			// or starting a new list, so seats keep their input order within each row. Example:
			// Ypoints 1, 1, 2 give two keys, and the first holds two seats.
			if(allSeatsList2 != null){
				for(int i = 0; i < allSeatsList2.size(); i++){
					allSeatsList2.get(i).getXpoint();
					String y = allSeatsList2.get(i).getYpoint();
					
					if(allSeatsMap.containsKey(y)){
						List<Data> temp = allSeatsMap.get(y);
						if(temp == null){
							allSeatsMap.get(y).addAll(new ArrayList<Data>());
						}
						allSeatsMap.get(y).add(allSeatsList2.get(i));
					}else{
						List<Data> seatsList = new ArrayList<Data>();
						seatsList.add(allSeatsList2.get(i));
						allSeatsMap.put(y, seatsList);
					}
				}
				
				HLog.d(TAG, "");
			}
	}
	
	/**
	 * 转换为二位数组
	 * @param allSeatsList
	 */
	private void toArray(List<Data> allSeatsList) {
		// Example: Xpoints -2, 0 and 3 give xMin -2, offsetX 2 and arrayX 0, 2, 5, and getMaxX
		// then gives 6 columns. A non-numeric point makes parseInt throw NumberFormatException,
		// which nothing here catches; a null list leaves the arrays as they were.
		if(allSeatsList != null){
			arrayX = new int[allSeatsList.size()];
			arrayY = new int[allSeatsList.size()];

			for(int i = 0; i < allSeatsList.size(); i++){
				int x = Integer.parseInt(allSeatsList.get(i).getXpoint());
				int y = Integer.parseInt(allSeatsList.get(i).getYpoint());
				arrayX[i] = x;
				arrayY[i] = y;
			}
			
//			x1不是从0开始是负数，负数都为偏移量
			int xMin = getMinX();
			if(xMin < 0){
				offsetX = Math.abs(xMin);//偏移量
			}
			
			if(offsetX > 0){
				if(arrayX != null){
					for(int i = 0; i < arrayX.length; i++){
						arrayX[i] = arrayX[i] + offsetX;
					}
				}
			}
		}
	}
	
	
	/**
	 * 获取最小x1
	 * @return
	 */
	private int getMinX(){
		// Returns 0 for a null or empty array. Otherwise it starts from the first element, so an
		// all-positive array returns its real minimum rather than 0.
		int xMin = 0;
		
		if(arrayX == null || arrayX.length == 0){
			return xMin;
		}else{
			for(int i = 0; i < arrayX.length; i++){
				int xTempMin; 
				if(i == 0){
					xTempMin = arrayX[i];
					xMin = xTempMin;
				}else{
					xTempMin = xMin;
					if(xTempMin >= arrayX[i]){
						xMin = arrayX[i];
					}
				}
				
			}
		}
		return xMin;
	}
	
	/**
	 * 获取最小y1
	 * @return
	 */
	private int getMinY(){
		// Same scan as getMinX, applied to arrayY.
		int yMin = 0;
		
		if(arrayY == null || arrayY.length == 0){
			return yMin;
		}else{
			for(int i = 0; i < arrayY.length; i++){
				int yTempMin; 
				if(i == 0){
					yTempMin = arrayY[i];
					yMin = yTempMin;
				}else{
					yTempMin = yMin;
					if(yTempMin >= arrayY[i]){
						yMin = arrayY[i];
					}
				}
				
			}
		}
		return yMin;
	}
	
	
	/**
	 * 获取实际x最大值
	 * @return
	 */
	private int getMaxX(){
		// xMax starts at 0, and after toArray no value is negative. The result is the largest x
		// plus one because x is a 0-based column index, so an empty array gives 1.
		int xMax = 0;//最大x值
		int xTemp = 0;//临时x值
		
		for(int i = 0; i < arrayX.length; i++){
			xTemp = arrayX[i];
			if(xTemp >= xMax){
				xMax = xTemp;
				xTemp = xMax;
			}
			
		}
		xMax++;
		return xMax;
	}
	
	/**
	 * 获取实际y最大值
	 * @return
	 */
	private int getMaxY(){
		// The largest y is itself the row count, since rows are 1-based (setSeatInfo tests y == i
		// + 1). An empty array gives 0, so no rows are built.
		int yMax = 0;//最大y值
		int yTemp = 0;//临时y值
		
		for(int i = 0; i < arrayY.length; i++){
			yTemp = arrayY[i];
			if(yTemp > yMax){
				yMax = yTemp;
				yTemp = yMax;
			}
			
		}
		return yMax;
	}
	
	
	/**
	 * 已售座位数组
	 * @param soldSeatsList
	 */
	private void toArraySold(List<base.hipiao.bean.allSeat.Data> soldSeatsList) {
		// A non-numeric xCoord is logged and treated as 0, which places that seat at column
		// offsetX. Example: xCoord -1 with offsetX 2 is stored as "1", matching the shifted arrayX
		// value of the same seat.
		if(soldSeatsList != null){
			arraySoldX = new String[soldSeatsList.size()];
			arraySoldY = new String[soldSeatsList.size()];
			
			for(int i = 0; i < soldSeatsList.size(); i++){
				int xCoord = 0;
				try {
					xCoord = Integer.valueOf(soldSeatsList.get(i).getxCoord());
				} catch (Exception e) {
					e.printStackTrace();
				}
				arraySoldX[i] = (offsetX + xCoord) + "";
				arraySoldY[i] = soldSeatsList.get(i).getyCoord();
				
				HLog.d(TAG , "-->>" + "xCoord=" + xCoord + "," + "offsetX=" + offsetX + "," + "arraySoldX=" + arraySoldX[i]);
			}
		}
	}
	
	/**
	 * 是否已售
	 * @param row 行
	 * @param column 列
	 * @return
	 */
	private boolean isSold(String row, String column){
		// Compares strings, so the response text must match the computed number exactly: "3"
		// matches, "03" does not. Returns false when no sold data has arrived.
		boolean isSold = false;
		
		if(arraySoldY != null){
			for(int i = 0; i < arraySoldY.length; i++){
				
				if(row.equals(arraySoldY[i]) && column.equals(arraySoldX[i])){
					isSold = true;
					break;
				}
			}
		}
		return isSold;
	}
	
	/**
	 * 获得座位的所有信息
	 * @param x
	 * @param y
	 * @return
	 */
	private Data getSeatInfo(String x, String y){
		// Matches raw Xpoint and Ypoint strings, so callers must pass unshifted coordinates. The
		// last match wins, and with no match an empty Data is returned rather than null.
		Data data = new Data();
		
		for(int i = 0; i < allSeatsList.size(); i++){
			if(allSeatsList.get(i).getXpoint().equals(x) && allSeatsList.get(i).getYpoint().equals(y)){
				data = allSeatsList.get(i);
			}
		}
		return data;
	}
	
	/**
	 * Maps a view row/column to the seat's Colnum with the same translation as the click listener.
	 * For a position with no seat, it returns the Colnum of the blank Data.
	 */
	public String getColumnNum(int row_num, int column_num){
		String columnNum = "";
		int y = row_num + 1 + topRowZnum;//有上边偏移量加上
		int x = xFrom + column_num + leftColumnZnum - offsetX;//左偏移量offsetX
		Data data = getSeatInfo(x + "", y + "");
		if(data != null){
			columnNum = data.getColnum();
		}
		
		return columnNum;
	}
	
	/**
	 * 加载未支付订单
	 */
	private void loadUnPayOrder(int flag) {
		// When connected but Contant.LoginInfo.member is null, no request starts and no result
		// reaches the handler, so the case that follows never runs.
		if(NetConnectionService.isNetConnected(context)){
			if(Contant.LoginInfo.member != null){
				if(loadingDialog != null){
					loadingDialog.show();
				}
				AsyncUnPayOrderTask task = new AsyncUnPayOrderTask(handler, flag,
						Contant.LoginInfo.member.getId());
				task.execute();
			}
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}	
	}
	
	/**
	 * 加载座位安排信息
	 */
	private void loadBookingSeat(int flag) {
		// Sends member id "0" unless a logged-in member is present. The flag passed in is the code
		// that the handler's booking case matches.
		if(NetConnectionService.isNetConnected(context)){
			if(loadingDialog != null){
				loadingDialog.show();
			}
			String memberId = "0";
			if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.getBookingSeat(handler, planId, flag, memberId, cinemaId);
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}	
	}
	
	/**
	 * 初始化对话框
	 */
	private void initDialog(){
		
		// Created once in onCreate and reused by both unpaid-order paths; touching outside does
		// not close it.
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.choose_seats_is_pay_dialog);
		myDialog.setCanceledOnTouchOutside(false);
		
		btn_cancel_order = (Button) myDialog.findViewById(R.id.btn_cancel_order);
		btn_go_pay = (Button) myDialog.findViewById(R.id.btn_go_pay);
		
		btn_cancel_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Cancels the order stored by whichever path last set cancelOrderFlag. If that
				// path stored no order, a null order number is sent.
				switch (cancelOrderFlag) {
				case SUCCESS_CANCEL_ORDER_INTO:
					String orderNoInto = null;
					if(orderModelInto != null){
						orderNoInto = orderModelInto.getOrderNo();
					}
					doCancelOrder(SUCCESS_CANCEL_ORDER_INTO, orderNoInto);
					break;
				case SUCCESS_CANCEL_ORDER_CHOOSE_GOOD:
					String orderNoChooseGood = null;
					if(orderModelChooseGood != null){
						orderNoChooseGood = orderModelChooseGood.getOrderNo();
					}
					doCancelOrder(SUCCESS_CANCEL_ORDER_CHOOSE_GOOD, orderNoChooseGood);
					break;
				}
			}
		});
		btn_go_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the orders screen with argument 0 and closes the dialog.
				ToActivity.goToMyOrdersActivity(context, false, 0);
				if(myDialog != null){
					myDialog.dismiss();
				}
			}
		});
	}
	/**
	 * 显示我的对话框
	 */
	private void showMyDialog(){
		if(myDialog != null){
			myDialog.show();
		}
	}
	/**
	 * 消去我的对话框
	 */
	private void dismissMyDialog(){
		if(myDialog != null){
			myDialog.dismiss();
		}
	}
	
	/**
	 * 下订单
	 */
	private void doPlaceOrder() {
		// Sends the selection for locking, with seatIds as built by the confirm button and names
		// from getSeatNames. A missing member id becomes an empty string, and a missing or empty
		// mobile gets the fixed default. The handler's SUCCESS_PLANCE_ORDER case reads the Payment
		// result.
		if(NetConnectionService.isNetConnected(context)){
			if(loadingDialog != null){
				loadingDialog.show();
			}
			String memberId = "";
			String mobile = "00000000000";
			if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null){
				memberId = Contant.LoginInfo.member.getId();
				mobile = Contant.LoginInfo.member.getMobile();
			}
			
			if(memberId == null){
				memberId = "";
			}
			if(mobile == null || mobile.equals("")){
				mobile = "00000000000";
			}
			
			ServiceClient.doPlaceOrder2(handler, memberId,
					planId, cinemaId, mobile, seatIds,
					getSeatNames());
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}	
	}
	
	/**
	 * 取消订单
	 * @param orderNo
	 */
	private void doCancelOrder(int flag, String orderNo) {
		// flag tells the handler which cancel case reports the outcome, and both cases handle it
		// the same way. memberId stays null when no member is stored.
		if(NetConnectionService.isNetConnected(context)){
			if(loadingDialog != null){
				loadingDialog.show();
			}
			String memberId = null;
			if(Contant.LoginInfo.member != null){
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.cancelOrder(handler, flag, orderNo, memberId);
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}	
	}
	
	/**
	 * 座位名字
	 * @return
	 */
	private String getSeatNames(){
		String seatNames = "";

		if(selectedSeatsList != null){
			for(int i = 0; i < selectedSeatsList.size(); i++){
				seatNames = seatNames + selectedSeatsList.get(i).getLinenum() + "排" 
							+ selectedSeatsList.get(i).getColnum() + "号" + "  ";
			}
		}
		return seatNames;
	}
	
	/**
	 * 刷新界面数据
	 */
	private void refreshSeats(){
		// Clears the gesture view's tapped state so that earlier taps are not kept on the rebuilt
		// grid.
		GestureListener.tappedRowStates = null;//取消座位重新选择
		allSeatsList = null;
		allSeatsList = new ArrayList<Data>();
		arrayX = null;
		arrayY = null;
		soldSeatsList = null;
		soldSeatsList = new ArrayList<base.hipiao.bean.allSeat.Data>();
		arraySoldX = null;
		arraySoldY = null;
		
		//需要重新选择座位
		selectedSeatsList = null;//选中的座位
		selectedSeatsList = new ArrayList<Data>();
		// Must go back to 0 before doAllSeats, because toArray only sets offsetX when some x is
		// negative.
		offsetX = 0;
		tv_total_price.setText("￥" + 0.0);
		seatIds = "";
		
		//刷新已选座位列表
		isCanSelectSeats = true;
		// The counter and flag are reset together with the list so the four-seat limit starts
		// over.
		maxNumSelectedSeats = 0;
		initSelectedSeatsAdapter();
		doAllSeats();
	}
	
	/**
	 * 初始化已选座位列表
	 */
	private void initSelectedSeatsAdapter(){
		// Binds a fresh adapter to the now-empty list, so the selected-seats grid is cleared and
		// onSeatDeselected has an adapter.
		adapter = new ChooseSeatsSelectedSeatsAdapter(context, selectedSeatsList);
		gv_selected_seats.setAdapter(adapter);
	}
	
	/**
	 * 选座规则
	 */
	private boolean selectSeatsRule(){
		
		//判断最大列和最小列
		if(allSeatsList != null){
			// Rebuilds the per-seat column and row numbers, then checks each selected seat with
			// isCanSelMaxOrMinSecond. The first failing seat shows a toast and returns false; a
			// seat whose numbers do not parse is skipped.
			arrayColNum = new int[allSeatsList.size()];
			arrayLineNum = new int[allSeatsList.size()];
			
			for(int i = 0; i < allSeatsList.size(); i++){
				try {
					arrayColNum[i] = Integer.valueOf(allSeatsList.get(i).getColnum());
					arrayLineNum[i] = Integer.valueOf(allSeatsList.get(i).getLinenum());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		if(selectedSeatsList != null){
			boolean isCanSelMaxOrMinSecond = true;
			
			for(int i = 0; i < selectedSeatsList.size(); i++){
				try {
					int colNum = Integer.valueOf(selectedSeatsList.get(i).getColnum());
					int lineNum = Integer.valueOf(selectedSeatsList.get(i).getLinenum());
					
					isCanSelMaxOrMinSecond = isCanSelMaxOrMinSecond(colNum, lineNum);
					if(!isCanSelMaxOrMinSecond){
						String msg_content = context.getResources().getString(R.string.choose_seats_max_min_seats_tips);
						ToastUtil.showMessage(context, msg_content);
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			return false;
		}
		
		return true;
	}
	
	/**
	 * 是否可以选最大或最小的座位
	 * @param colNum
	 * @param lineNum
	 * @return
	 */
	private boolean isCanSelMaxOrMinSecond(int colNum, int lineNum){
		
		//判断最大列和最小列
		int lineMaxColNum = getLineMaxColNum(colNum, lineNum);
		// The seat next to either end of its row may be chosen only if that end seat is sold or
		// also selected. Example: in a row numbered 1 to 10, choosing 2 needs 1 sold or selected,
		// choosing 9 needs 10, and 3 to 8 always pass.
		int lineMinColNum = getLineMinColNum(colNum, lineNum);
		
		int lineMaxColNumSecond = 0;
		int lineMinColNumSecond = 0;
		
		if(lineMaxColNum > 1){
			lineMaxColNumSecond = lineMaxColNum - 1;
		}
		
		if(lineMaxColNum - lineMinColNum > 1){
			lineMinColNumSecond = lineMinColNum + 1;
		}
		
		if(colNum == lineMinColNumSecond){
			boolean isSelectedFirsSeat = isSelectedFirstOrLastSeat(lineMinColNum, lineNum);
			if(isSelectedFirsSeat){
				return true;
			}
		}else if(colNum == lineMaxColNumSecond){
			boolean isSelectedLastSeat = isSelectedFirstOrLastSeat(lineMaxColNum, lineNum);
			if(isSelectedLastSeat){
				return true;
			}
		}else{
			return true;
		}

		return false;
	}
	
	/**
	 * 是否已选中或已售
	 * @param colNum
	 * @param lineNum
	 */
	private boolean isSelectedFirstOrLastSeat(int colNum, int lineNum){
		
		// True when the end seat is sold or among the current selection.
		boolean isSold = isSoldSeat(colNum, lineNum);
		boolean isSelectedByMySelft = isSelectedByMySelft(colNum, lineNum);
		
		if(isSold || isSelectedByMySelft){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 是否本人选中的座位
	 * @param colNum
	 * @param lineNum
	 * @return
	 */
	private boolean isSelectedByMySelft(int colNum, int lineNum){
		// Compares parsed Colnum/Linenum of each selected seat. A non-numeric value throws
		// NumberFormatException to the caller.
		boolean isSelectedByMySelft = false;
		
		if(selectedSeatsList != null){
			for(int i = 0; i < selectedSeatsList.size(); i++){
				int selColNum = Integer.valueOf(selectedSeatsList.get(i).getColnum());
				int selLineNum = Integer.valueOf(selectedSeatsList.get(i).getLinenum());
				if(colNum == selColNum && lineNum == selLineNum){
					isSelectedByMySelft = true;
					break;
				}
			}
			
		}
		
		return isSelectedByMySelft;
	}
	
	/**
	 * 获取本行最大的列
	 * @param colNum
	 * @param lineNum
	 * @return
	 */
	private int getLineMaxColNum(int colNum, int lineNum){
		// Largest Colnum among seats with the given Linenum, read from arrayColNum/arrayLineNum,
		// which the calling rule must rebuild first. The colNum parameter is not read, and a row
		// with no seats gives 0.
		int lineMaxColNum = 0;
		
		if(arrayColNum == null && arrayLineNum == null){
			return 0;
		}
		
		if(arrayColNum != null || arrayLineNum != null){
			
			for(int i = 0; i < arrayLineNum.length; i++){
				if(arrayLineNum[i] == lineNum){
					if(lineMaxColNum < arrayColNum[i]){
						lineMaxColNum = arrayColNum[i];
					}
				}
			}
		}
		
		return lineMaxColNum;
	}
	
	/**
	 * 获取本行最小的列
	 * @param colNum
	 * @param lineNum
	 * @return
	 */
	private int getLineMinColNum(int colNum, int lineNum){
		// Starts at 9999 so the first matching seat replaces it. A row with no seats returns 9999,
		// while missing arrays return 0.
		int lineMinColNum = 9999;
		
		if(arrayColNum == null && arrayLineNum == null){
			return 0;
		}
		
		if(arrayColNum != null || arrayLineNum != null){
			for(int i = 0; i < arrayLineNum.length; i++){
				if(arrayLineNum[i] == lineNum){
					if(lineMinColNum > arrayColNum[i]){
						lineMinColNum = arrayColNum[i];
					}
				}
			}
		}
		
		return lineMinColNum;
	}
	
	/**
	 * 是否已售
	 * @param colNum
	 * @param lineNum
	 * @return
	 */
	private boolean isSoldSeat(int colNum, int lineNum){
		// Compares with arraySoldX and arraySoldY (the shifted grid x and the raw yCoord), indexed
		// in step with soldSeatsList. If an entry fails to parse, the previous entry's numbers are
		// compared again.
		boolean isSoldSeat = false;
		
		if(soldSeatsList != null){
			int soldColNum = 0;
			int soldLineNum = 0;
			
			for(int i = 0; i < soldSeatsList.size(); i++){
				try {
					soldColNum = Integer.valueOf(arraySoldX[i]);
					soldLineNum = Integer.valueOf(arraySoldY[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(lineNum == soldLineNum && colNum == soldColNum){
					isSoldSeat = true;
					return isSoldSeat;
				}
			}
		}
		
		return isSoldSeat;
	}
	

	/**
	 * 判断中间空位
	 * @return
	 */
	private boolean selectSeatsRuleMiddleEmptySeat(){
		
		//判断最大列和最小列
		if(allSeatsList != null){
			// Returns true after a toast when a one-seat gap is left inside the selection, which
			// makes the confirm button stop.
			arrayColNum = new int[allSeatsList.size()];
			arrayLineNum = new int[allSeatsList.size()];
			
			for(int i = 0; i < allSeatsList.size(); i++){
				try {
					arrayColNum[i] = Integer.valueOf(allSeatsList.get(i).getColnum());
					arrayLineNum[i] = Integer.valueOf(allSeatsList.get(i).getLinenum());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		Map<Integer,List<Integer>> colNumMap = new HashMap<Integer,List<Integer>>();
		
		colNumMap = getColNumMap();
		boolean isMiddleHaveEmptySeat = isMiddleHaveEmptySeat(colNumMap);
		if(isMiddleHaveEmptySeat){
			String msg_content = context.getResources().getString(R.string.choose_seats_middle_empty_seats_tips);
			ToastUtil.showMessage(context, msg_content);
			return true;
		}
		
		return false;
	}
	
	private boolean isMiddleHaveEmptySeat(Map colNumMap){
		boolean isMiddleHaveEmptySeat = false;
		int lineNum;
		
		if(colNumMap != null){
			Iterator iter = colNumMap.entrySet().iterator(); 
			while (iter.hasNext()) { 
			    Map.Entry entry = (Map.Entry) iter.next(); 
			    Object key = entry.getKey(); 
			    Object val = entry.getValue(); 
			    lineNum = 0;
			    List<Integer> colNumList = new ArrayList<Integer>();
			    try {
			    	lineNum = (Integer) key;
			    	colNumList = (List<Integer>)val;
				} catch (Exception e) {
					e.printStackTrace();
				}
			    
			    List<SeatInfoMy> temp = new ArrayList<SeatInfoMy>();
			    if(colNumList != null && colNumList.size() > 1){
			    	int[] colNumArrayLine = toArrayColNum(colNumList);
			    	int[] colNumArrayLineSorted = sort(colNumArrayLine);
			    	
			    	if(colNumArrayLineSorted != null){
			    		for(int j = 0; j < colNumArrayLineSorted.length; j++){
			    			if(j + 1 < colNumArrayLineSorted.length){
							   
							    // The first gap of exactly two ends the whole method, so later
							    // pairs and later lines are not checked. Wider gaps, such as 3 and
							    // 6, are not flagged.
							    if(colNumArrayLineSorted[j + 1] - colNumArrayLineSorted[j] == 2){
							    	
							    	boolean isSoldSeat = isSoldSeat(colNumArrayLineSorted[j]+1, lineNum);
							    	
							    	if(!isSoldSeat && !isSelectedByMySelft(colNumArrayLineSorted[j]+1, lineNum)){
							    		return true;
							    	}
							    	//只判断第一个相隔一位的空位
							    	return isMiddleHaveEmptySeat;
							    }
			    			}
			    		}
			    	}
			    	
			    }
			}
		}
		return isMiddleHaveEmptySeat;
	}
	/**
	 * 查找colNum的map
	 * @return
	 */
	private Map getColNumMap(){
		// Groups selected column numbers by line. Example: seats (5, 12), (5, 13) and (6, 3) give
		// {5=[12, 13], 6=[3]}, and a second seat in the same line rebuilds and overwrites an equal
		// list. Returns null with no selection list; unparsable numbers count as 0.
		int lineNum;
		Map<Integer,List<Integer>> colNumMap = new HashMap<Integer,List<Integer>>();
		List<Integer> colNumList = new ArrayList<Integer>();
		
		if(selectedSeatsList == null){
			return null;
		}
		
		for(int i = 0; i < selectedSeatsList.size(); i++){
			
			lineNum = 0;
			try {
				lineNum = Integer.valueOf(selectedSeatsList.get(i).getLinenum());
			} catch (Exception e) {
				e.printStackTrace();
			} 
			
			//查找某lineNum的所有colNum
			for(int j = 0; j < selectedSeatsList.size(); j++){
				int colNumj = 0;
				int lineNumj = 0;
				try {
					colNumj = Integer.valueOf(selectedSeatsList.get(j).getColnum());
					lineNumj = Integer.valueOf(selectedSeatsList.get(j).getLinenum());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if(lineNumj == lineNum){
					colNumList.add(colNumj);
				}
			}
			
			//放入map
			colNumMap.put(lineNum, colNumList);
			// A new list per outer seat keeps each map value separate.
			colNumList = new ArrayList<Integer>();
		}
		
		return colNumMap;
	}
	/**
	 * 转换为数组
	 * @param colNumList
	 * @return
	 */
	private int[] toArrayColNum(List<Integer> colNumList){
		int[] colNumArray = null;
		if(colNumList == null){
			colNumArray = null;
		}else{
			colNumArray = new int[colNumList.size()];
			for(int i = 0; i < colNumList.size(); i++){
				colNumArray[i] = colNumList.get(i);
			}
		}
		return colNumArray;
	}
	
	/**
	 * 排序
	 * @return
	 */
	private int[] sort(int[] values){
		// Sorts in place ascending with a bubble sort and returns the same array, so the caller's
		// array is changed too; null stays null.
		int temp;
		
		if(values == null){
			values = null;
		}else{
			for(int i = 0; i < values.length; i++){
				for(int j = 0; j < values.length - i - 1; j++){
					if(values[j] > values[j+1]){
						temp = values[j];
						values[j] = values[j+1];
						values[j+1] = temp;
						continue;
					}
				}
			}
		}
		
		
		return values;
	}
	
	/**
	 * 判断边上空位
	 * @return
	 */
	private boolean selectSeatsRuleSideEmptySeat(){
		
		//判断最大列和最小列
		if(allSeatsList != null){
			// Same structure as the middle check, but for a single free seat left between an end
			// of the selection and a sold seat. The rebuilt arrays are needed because the row
			// min/max lookups read them.
			arrayColNum = new int[allSeatsList.size()];
			arrayLineNum = new int[allSeatsList.size()];
			
			for(int i = 0; i < allSeatsList.size(); i++){
				try {
					arrayColNum[i] = Integer.valueOf(allSeatsList.get(i).getColnum());
					arrayLineNum[i] = Integer.valueOf(allSeatsList.get(i).getLinenum());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		Map<Integer,List<Integer>> colNumMap = new HashMap<Integer,List<Integer>>();
		
		colNumMap = getColNumMap();
		boolean isMiddleHaveEmptySeat = isSideHaveEmptySeat(colNumMap);
		if(isMiddleHaveEmptySeat){
			String msg_content = context.getResources().getString(R.string.choose_seats_side_empty_seats_tips);
			ToastUtil.showMessage(context, msg_content);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Per line in HashMap order: if isBothSidesSoldHaveEmptySeat holds, the whole method returns
	 * false at once without checking other lines. Otherwise a single gap at the low or high end
	 * returns true.
	 */
	private boolean isSideHaveEmptySeat(Map colNumMap){
		boolean isSideHaveEmptySeat = false;
		int lineNum;
		
		if(colNumMap != null){
			Iterator iter = colNumMap.entrySet().iterator(); 
			while (iter.hasNext()) { 
			    Map.Entry entry = (Map.Entry) iter.next(); 
			    Object key = entry.getKey(); 
			    Object val = entry.getValue();
			    lineNum = 0;
			    List<Integer> colNumList = new ArrayList<Integer>();
			    try {
			    	lineNum = (Integer) key;
			    	colNumList = (List<Integer>)val;
				} catch (Exception e) {
					e.printStackTrace();
				}
			    
			    List<SeatInfoMy> temp = new ArrayList<SeatInfoMy>();
			    if(colNumList != null ){
			    	int[] colNumArrayLine = toArrayColNum(colNumList);
			    	int[] colNumArrayLineSorted = sort(colNumArrayLine);
			    	
			    	if(colNumArrayLineSorted != null && colNumArrayLineSorted.length > 0){
			    		//判断两边是否都有座
			    		boolean isBothSidesSoldHaveEmptySeat = isBothSidesSoldHaveEmptySeat(lineNum, colNumArrayLineSorted);
			    		if(isBothSidesSoldHaveEmptySeat){
			    			return false;
			    		}
			    		
			    		//判断最小列是否有空位
			    		boolean isMinSideHaveEmptySeat = isMinSideHaveEmptySeat(lineNum, colNumArrayLineSorted);
			    		if(isMinSideHaveEmptySeat){
			    			return true;
						}
			    		
			    		//判断最大列是否有空位
			    		boolean isMaxSideHaveEmptySeat = isMaxSideHaveEmptySeat(lineNum, colNumArrayLineSorted);
			    		if(isMaxSideHaveEmptySeat){
			    			return true;
						}
			    	}
			    	
			    }
			}
		}
		return isSideHaveEmptySeat;
	}
	
	/**
	 * 判断最小列是否有空位
	 * @param lineNum 行
	 * @param colNumArrayLineSorted 已选order排序的列有序数组
	 * @return
	 */
	private boolean isMinSideHaveEmptySeat(int lineNum, int[] colNumArrayLineSorted){
		// Example: the row starts at 1 and the selection at 5; with 4 free and unselected and 3
		// sold, one free seat would be stranded, so the method returns true. The check runs only
		// when at least two numbers separate the selection from the row start.
		boolean isMinSideHaveEmptySeat = false;
		int lineMinColNum = getLineMinColNum(0, lineNum);
		int lineBetweenMinAndMyColNum;
		
		lineBetweenMinAndMyColNum = colNumArrayLineSorted[0] - lineMinColNum;
		if(lineBetweenMinAndMyColNum >= 2){
			int colNumTemp = 0;
			int colNumTempSecond = 0;
			boolean isSelectedByMySelft = false;
			boolean isSoldSeat = false;
			boolean isSoldSeatFirstSecond;
			
			// When the selection starts at column 1 or 2, the neighbour numbers that would fall at
			// or below 0 stay 0.
			if(colNumArrayLineSorted[0] > 1){
				colNumTemp = colNumArrayLineSorted[0] - 1;
			}
			
			if(colNumArrayLineSorted[0] > 2){
				colNumTempSecond = colNumArrayLineSorted[0] - 2;
			}
			
			//是否选中或者已售
			isSelectedByMySelft = isSelectedByMySelft(colNumTemp, lineNum);
			isSoldSeat = isSoldSeat(colNumTemp, lineNum);
			
			if(!isSelectedByMySelft && !isSoldSeat){
				isSoldSeatFirstSecond = isSoldSeat(colNumTempSecond, lineNum);
				if(isSoldSeatFirstSecond){
					return true;
				}
			}
			
		}
		
		return isMinSideHaveEmptySeat;
	}
	
	/**
	 * 判断最大列是否有空位
	 * @param lineNum 行
	 * @param colNumArrayLineSorted 已选order排序的列有序数组
	 * @return
	 */
	private boolean isMaxSideHaveEmptySeat(int lineNum, int[] colNumArrayLineSorted){
		// Mirror of the low-end check. Example: the row ends at 20 and the selection at 15; with
		// 16 free and 17 sold, the method returns true.
		boolean isMaxSideHaveEmptySeat = false;
		int lineMaxColNum = getLineMaxColNum(0, lineNum);
		
		int colNumArrayLineLast = colNumArrayLineSorted[colNumArrayLineSorted.length - 1];
		
		int lineBetweenMaxAndMyColNum = lineMaxColNum - colNumArrayLineLast;
		
		if(lineBetweenMaxAndMyColNum >= 2){
			int colNumTemp = colNumArrayLineLast + 1;
			int colNumTempSecond = colNumArrayLineLast + 2;
			boolean isSelectedByMySelft = false;
			boolean isSoldSeat = false;
			boolean isSoldSeatFirstSecond;
			
			//是否选中或者已售
			isSelectedByMySelft = isSelectedByMySelft(colNumTemp, lineNum);
			isSoldSeat = isSoldSeat(colNumTemp, lineNum);
			
			if(!isSelectedByMySelft && !isSoldSeat){
				isSoldSeatFirstSecond = isSoldSeat(colNumTempSecond, lineNum);
				if(isSoldSeatFirstSecond){
					return true;
				}
			}
			
		}
		
		return isMaxSideHaveEmptySeat;
	}
	
	
	/**
	 * 判断两边是否都有座
	 * @param lineNum 行
	 * @param colNumArrayLineSorted 已选order排序的列有序数组
	 * @return
	 */
	private boolean isBothSidesSoldHaveEmptySeat(int lineNum, int[] colNumArrayLineSorted){
		
		// Returns true when the seat just past one end is sold and, at the other end, the next
		// seat is free and the one after it is sold; for example, selection 5 to 6 with 4 sold, 7
		// free and 8 sold. The caller treats this as allowed. Neighbours are looked up only when
		// the row runs at least two numbers past that end; otherwise their flags stay false.
		int lineMinColNum = getLineMinColNum(0, lineNum);
		
		int lineBetweenMinAndMyColNum;
		int colNumMinFirst = 0;
		int colNumMinSecond = 0;
		int colNumMaxSecond = 0;
		
		boolean isSelectedByMySelftMaxFirst = false;
		boolean isSoldSeatMaxFirst = false;
		boolean isSoldSeatMaxSecond;
		
		boolean isSelectedByMySelftMinFirst = false;
		boolean isSoldSeatMinFirst = false;
		boolean isSoldSeatMinSecond;
		
		lineBetweenMinAndMyColNum = colNumArrayLineSorted[0] - lineMinColNum;
	
		int lineMaxColNum = getLineMaxColNum(0, lineNum);
		int colNumArrayLineLast = colNumArrayLineSorted[colNumArrayLineSorted.length - 1];
		int lineBetweenMaxAndMyColNum = lineMaxColNum - colNumArrayLineLast;
		
		if(lineBetweenMinAndMyColNum >= 2){
			if(colNumArrayLineSorted[0] > 1){
				colNumMinFirst = colNumArrayLineSorted[0] - 1;
			}
			
			if(colNumArrayLineSorted[0] > 2){
				colNumMinSecond = colNumArrayLineSorted[0] - 2;
			}
			//最小列的第一个
			//是否选中或者已售
			isSelectedByMySelftMinFirst = isSelectedByMySelft(colNumMinFirst, lineNum);
			isSoldSeatMinFirst = isSoldSeat(colNumMinFirst, lineNum);

		}
		
		if(lineBetweenMaxAndMyColNum >= 2){
			int colNumMaxFirst = colNumArrayLineLast + 1;
			colNumMaxSecond = colNumArrayLineLast + 2;
			//最大列的第一个
			//是否选中或者已售
			isSelectedByMySelftMaxFirst = isSelectedByMySelft(colNumMaxFirst, lineNum);
			isSoldSeatMaxFirst = isSoldSeat(colNumMaxFirst, lineNum);
		}
			
		//最小列第一个已售且最大列第一个未选未售时，判断最大列第二个是否已售
		if(isSoldSeatMinFirst && !isSelectedByMySelftMaxFirst && !isSoldSeatMaxFirst){
			isSoldSeatMaxSecond = isSoldSeat(colNumMaxSecond, lineNum);
			if(isSoldSeatMaxSecond){
				return true;
			}
							
		}else if(isSoldSeatMaxFirst && !isSelectedByMySelftMinFirst && !isSoldSeatMinFirst){
			isSoldSeatMinSecond = isSoldSeat(colNumMinSecond, lineNum);
			if(isSoldSeatMinSecond){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 缓存所有座位信息到数据库
	 * @param cinemaId
	 * @param planId
	 * @param seatListJson
	 */
	private void saveAllSeats(String cinemaId, String planId, String seatListJson){
		// Stores the layout JSON with the current time in milliseconds as text, which isTimeOut
		// later compares with now.
		DatabaseAdapter da = new DatabaseAdapter(context);
		da.saveSeatList(cinemaId, planId, new Date().getTime() + "", seatListJson);
	}
	
	/**
	 * 得到缓存所有座位信息
	 * @param cinemaId
	 * @param planId
	 * @return
	 */
	private String[] getCacheAllSeats(String cinemaId, String planId){
		// Callers read index 0 as the JSON and index 1 as the save time.
		DatabaseAdapter da = new DatabaseAdapter(context);
		String[] ret = da.getSeatList(cinemaId, planId);
		return ret;
	}
	
	/**
	 * 是否存在缓存所有座位信息
	 * @return
	 */
	private boolean isExistCacheAllSeats(){
		// Also keeps the lookup in allSeatsArray, which doAllSeats and sendMessage read
		// afterwards, so this must run before them.
		allSeatsArray = getCacheAllSeats(cinemaId, planId);
		if(allSeatsArray != null){
			if(allSeatsArray.length == 2 && allSeatsArray[0] != null && !allSeatsArray[0].equals("") 
					&& allSeatsArray[1] != null && !allSeatsArray[1].equals("")){//判断是否缓存座位信息
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
	
	/**
	 * 加载全部座位
	 */
	private void doAllSeats(){
		// A cache time that does not parse is treated as 0, which makes isTimeOut report expiry
		// and forces a network load.
		boolean isExist = isExistCacheAllSeats();
		if(isExist){
			//是否已经过期了
			long cacheTime = 0;
			try {
				cacheTime = Long.valueOf(allSeatsArray[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			boolean isTimeOut = isTimeOut(cacheTime);
			
			if(isTimeOut){//过期了
				loadDataAllSeats();
			}else{
				sendMessage();
			}
		}else{
			loadDataAllSeats();
		}
	}
	
	/**
	 * 是否已过期
	 * @param cacheTime
	 * @return
	 */
	private boolean isTimeOut(long cacheTime){
		// Example: cached at 1,000,000 ms and now 7,300,000 ms gives 6,300,000, below 7,200,000,
		// so the cache is used. A cache time later than now gives a difference of 0 and also
		// counts as fresh.
		boolean isTimeOutCatch = false;
		long currentTime = new Date().getTime(); 
		long betweenTime = 0; //毫秒
		if(currentTime >= cacheTime){
			betweenTime = currentTime - cacheTime;
		}

		if(betweenTime >= maxCacheTime){//时间超过了
			isTimeOutCatch = true;
		}else{
			isTimeOutCatch = false;
		}
		
		return isTimeOutCatch;
	}
	
	/**
	 * 发送消息
	 */
	private void sendMessage(){
		// Reads the cached JSON; if it is missing or does not parse, an empty AllSeatFromVC is
		// posted instead.
		String strJson = "";
		try {
			strJson = allSeatsArray[0];//json串
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		AllSeatFromVC allSeatFromVC = new AllSeatFromVC();
		if(strJson != null && !strJson.equals("")){
			try {
				allSeatFromVC = gson.fromJson(strJson, AllSeatFromVC.class);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		
		Message msg = Message.obtain();
		// Code 1 routes the cached layout through the same case as a fetched one, which re-saves
		// it, builds the grid arrays and requests the sold seats.
		msg.what = 1;
		msg.obj = allSeatFromVC;
		handler.sendMessage(msg);
	}
}
