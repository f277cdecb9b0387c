/*
 * Shows the confirmation screen after a ticket purchase. onCreate reads the show plan, booked seat
 * IDs, chosen seat labels, phone, ticket number and remaining balance from the launching Intent,
 * and writes them into the layout's text views. It computes the total as unit price times seat
 * count. The eight seat views are gathered into one list so the seat labels can be written by
 * index. The back key is ignored, so the confirm button's listener is the way off this screen.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.utils.ScreenManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.PaidSuccessClickListener;
import unnamed.CinemaPlan;
import unnamed.TicketBean;

/**
 * 确认购票成功页
 */
public class PaidSuccessActivity  extends Activity{
	
	private TextView movieNameView ,cinemaInfoView,seatView1,seatView2,seatView3,seatView4
	, seatView5,seatView6, seatView7, seatView8, priceView, countView, totalView, phoneView, ticketNumberView, remnantView;
	private Button confirmButton;
	/**
	 * Holds seat1 to seat8 in order, so seatList[i] lands in the i-th view. At most eight seat
	 * labels can be shown.
	 */
	private List seatViews = new ArrayList();
	private CinemaPlan plan;
	private String ticketSeats,cinemaName,date,type,selectedSeats,
	movieName,language,weekDay,phone,ticketNumber,remnantMoney;
	private String[] seatList;
	/**
	 * Forces two decimals but no integer digit. For example, 105 prints as "105.00" and 0.5 prints
	 * as ".50".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("####.00");//票价格式化,取小数点后两位
	private  double price ;//单价
	private int seatCount;//座位数

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉title栏
        ScreenManager.getScreenManager().pushActivity(this);
		setContentView(R.layout.paid_success);
		
		Intent intent = getIntent();
		plan = (CinemaPlan) intent.getSerializableExtra("plan"); //影片时段对象
		// The ticket count below comes from these comma-separated IDs, not from the length of
		// seatList.
		ticketSeats = ((TicketBean) intent.getSerializableExtra("ticketBean")).getSeatIds();//该场次已预定的座位 
		cinemaName = intent.getStringExtra("cinemaname");
		language = intent.getStringExtra("language");
		weekDay = intent.getStringExtra("weekDay");
		date = intent.getStringExtra("date");
		type = intent.getStringExtra("type");
		selectedSeats = intent.getStringExtra("selectedseate");//该场次已选择的座位
		movieName = intent.getStringExtra("fileName");
		seatList = intent.getStringArrayExtra("seatList_cn");
		phone = intent.getStringExtra("phone");
		ticketNumber = intent.getStringExtra("ticketNumber");
		remnantMoney = intent.getStringExtra("remnantMoney");
		
		
		movieNameView = (TextView) findViewById(R.id.mName);
		cinemaInfoView = (TextView) findViewById(R.id.cinemaInfo);
		priceView = (TextView) findViewById(R.id.price); //价格
		countView = (TextView) findViewById(R.id.num); //数量
		totalView = (TextView) findViewById(R.id.sum);	//合计
		phoneView = (TextView) findViewById(R.id.mobile);	//预留手机
		ticketNumberView = (TextView) findViewById(R.id.txtTicketNumber);	//小票号
		remnantView = (TextView) findViewById(R.id.txt_remnant);	//余额
		confirmButton = (Button) findViewById(R.id.confirm); //确定按钮
		confirmButton.setOnClickListener(new PaidSuccessClickListener(this, null));
		
		seatView1 = (TextView) findViewById(R.id.seat1);
		seatView2 = (TextView) findViewById(R.id.seat2);
		seatView3 = (TextView) findViewById(R.id.seat3);
		seatView4 = (TextView) findViewById(R.id.seat4);
		seatView5 = (TextView) findViewById(R.id.seat5);
		seatView6 = (TextView) findViewById(R.id.seat6);
		seatView7 = (TextView) findViewById(R.id.seat7);
		seatView8 = (TextView) findViewById(R.id.seat8);
		seatViews.add(seatView1);
		seatViews.add(seatView2);
		seatViews.add(seatView3);
		seatViews.add(seatView4);
		seatViews.add(seatView5);
		seatViews.add(seatView6);
		seatViews.add(seatView7);
		seatViews.add(seatView8);
		
		movieNameView.setText(movieName);
		cinemaInfoView.setText(cinemaName + "\n" + date + "  " + weekDay + "  " + plan.getShowTime() +  
				"  " + plan.getHallName() + "    票价 " +plan.getPrice());
		// seatList must have no more entries than seatViews holds, which is eight.
		for(int i = 0; i < seatList.length; i++){
			((TextView) seatViews.get(i)).setText(seatList[i]);
		}
		priceView.setText(" " +plan.getPrice());
		// Strips the 元 suffix before parsing, so "35元" becomes 35.0. Any other non-numeric text in
		// the price makes parseDouble throw NumberFormatException.
		price = Double.parseDouble(plan.getPrice().replaceAll("元", ""));
		// For example, "12,13,14" splits into 3 tickets, and the total is then 35.0 × 3, shown as
		// "105.00元".
		seatCount = ticketSeats.split(",").length;
		countView.setText(seatCount + "张");
		totalView.setText(" " + priceFormat.format(price * seatCount) + "元");
		// remnantMoney must be a plain number string; a missing extra makes parseDouble throw.
		remnantView.setText(priceFormat.format(Double.parseDouble(remnantMoney)) + "元");
		phoneView.setText(phone);
		ticketNumberView.setText(ticketNumber);
		
	}
	
	/**
	 * Back presses are dropped, leaving the confirm button as the only exit from this screen.
	 */
	@Override
	public void onBackPressed() {
		//屏蔽返回键
	}
	
}
