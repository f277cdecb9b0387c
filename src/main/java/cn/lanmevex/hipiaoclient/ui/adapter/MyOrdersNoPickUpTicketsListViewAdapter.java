/*
 * Renders orders not yet picked up, one recycled row per OrderList entry, with the same price
 * breakdown as the finished-orders list: six money strings are parsed, five deductions are
 * subtracted from the paid amount, the result is clamped at zero, and each non-zero deduction line
 * is shown. It adds a refund status line driven by the order's cancel code through refreshRefund.
 * Unlike getItemId, getItem returns an order from the backing list. Rows keep their views in a
 * ViewHolder stored in the view tag.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.hipiao.bean.memberOrderById.OrderList;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.HLog;
import cn.lanmevex.hipiaoclient.utils.MathUtil;
import cn.lanmevex.hipiaoclient.utils.StringUtil;

import java.util.List;

public class MyOrdersNoPickUpTicketsListViewAdapter extends BaseAdapter {
	private final String TAG = MyOrdersNoPickUpTicketsListViewAdapter.class.getSimpleName();
	private Context context;
	private List<OrderList> orderListNoPick;
	
	public MyOrdersNoPickUpTicketsListViewAdapter(Context context,
			List<OrderList> orderListNoPick) {
		super();
		this.context = context;
		this.orderListNoPick = orderListNoPick;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never asks getView for a position.
		return orderListNoPick != null ? orderListNoPick.size() : 0;
	}

	@Override
	public OrderList getItem(int pos) {
		// positions from 1 on are shifted back by one
		if(pos >= 1){
			pos = pos -1;
		}
		// Traced: positions 0 and 1 both read index 0, and a position equal to the list size reads
		// the last element; an empty list throws IndexOutOfBoundsException for any position.
		return orderListNoPick.get(pos);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_orders_no_pickup_tickets_item, null);
			holder.tv_film_name = (TextView)convertView.findViewById(R.id.tv_film_name);
			holder.tv_film_format = (TextView)convertView.findViewById(R.id.tv_film_format);
			holder.tv_cinema_name = (TextView)convertView.findViewById(R.id.tv_cinema_name);
			holder.tv_play_time = (TextView)convertView.findViewById(R.id.tv_play_time);
			holder.tv_seat_names = (TextView)convertView.findViewById(R.id.tv_seat_names);
			holder.tv_ticket_code = (TextView)convertView.findViewById(R.id.tv_ticket_code);
			holder.tv_serial_num = (TextView)convertView.findViewById(R.id.tv_serial_num);
			holder.tv_phone = (TextView)convertView.findViewById(R.id.tv_phone);
			holder.tv_total_price = (TextView)convertView.findViewById(R.id.tv_total_price);
			
			holder.tv_discount = (TextView)convertView.findViewById(R.id.tv_discount);
			holder.tv_red_package = (TextView)convertView.findViewById(R.id.tv_red_package);
			holder.tv_hipiao = (TextView)convertView.findViewById(R.id.tv_hipiao);
			holder.tv_coupon = (TextView)convertView.findViewById(R.id.tv_coupon);
			holder.tv_vc = (TextView)convertView.findViewById(R.id.tv_vc);
			holder.tv_refund = (TextView) convertView.findViewById(R.id.tv_refund);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// These fields are used without StringUtil.checkNull, so in the concatenated lines below a
		// null field prints as the text null.
		holder.tv_film_name.setText(orderListNoPick.get(pos).getFilmName());
		holder.tv_film_format.setText(orderListNoPick.get(pos).getTypeName());
		holder.tv_cinema_name.setText("影院："+orderListNoPick.get(pos).getCname());
		holder.tv_play_time.setText("场次："+orderListNoPick.get(pos).getPalyTime());
		String cinemaSeat = orderListNoPick.get(pos).getCinemaSeat();
		// Both visibility states are set below because a recycled row may still show another
		// order's serial line.
		String serialNum = StringUtil.checkNull(orderListNoPick.get(pos).getSerialNum());
		if(serialNum!=null && !serialNum.equals("")){
			holder.tv_serial_num.setVisibility(View.VISIBLE);
			holder.tv_serial_num.setText("序列号："+serialNum);
		}else{
			holder.tv_serial_num.setVisibility(View.GONE);
		}
		holder.tv_seat_names.setText("座次："+orderListNoPick.get(pos).getHall()+"  "+cinemaSeat);
		holder.tv_ticket_code.setText("取票码："+orderListNoPick.get(pos).getTicketCode());
		holder.tv_phone.setText("手机号："+orderListNoPick.get(pos).getPhone());
		// Temporary text; the computed amount replaces it further down.
		holder.tv_total_price.setText(orderListNoPick.get(pos).getTradePrice());
		
		double couponPay = 0;
		double discount = 0;
		double paid = 0;
		double redPackagePay = 0;
		double hipiaoPay = 0;
		double balancePay = 0;
		// One try covers all six parses, so a value Double.valueOf rejects leaves that amount and
		// every later one at 0, and the row still renders.
		try {
			if(orderListNoPick.get(pos).getCouponPay()!=null && !orderListNoPick.get(pos).getCouponPay().equals("")){
				couponPay = Double.valueOf(orderListNoPick.get(pos).getCouponPay());
			}
			if(orderListNoPick.get(pos).getDiscount()!=null && !orderListNoPick.get(pos).getDiscount().equals("")){
				discount = Double.valueOf(orderListNoPick.get(pos).getDiscount());
			}
			if(orderListNoPick.get(pos).getPaid()!=null && !orderListNoPick.get(pos).getPaid().equals("")){
				paid = Double.valueOf(orderListNoPick.get(pos).getPaid());
			}
			if(orderListNoPick.get(pos).getRedpackagePay()!=null && !orderListNoPick.get(pos).getRedpackagePay().equals("")){
				redPackagePay = Double.valueOf(orderListNoPick.get(pos).getRedpackagePay());
			}
			if(orderListNoPick.get(pos).getHipiaoPay()!=null && !orderListNoPick.get(pos).getHipiaoPay().equals("")){
				hipiaoPay = Double.valueOf(orderListNoPick.get(pos).getHipiaoPay());
			}
			if(orderListNoPick.get(pos).getBalancePay()!=null && !orderListNoPick.get(pos).getBalancePay().equals("")){
				balancePay = Double.valueOf(orderListNoPick.get(pos).getBalancePay());
			}
			// The logs sit inside the try after the parses, so a failed parse skips them.
			HLog.d(TAG, "-->>balancePay="+pos+","+orderListNoPick.get(pos).getBalancePay());
			HLog.d(TAG, "-->>balancePay="+pos+","+orderListNoPick.get(pos).getCinemaSeat());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: paid 80, hipiao 20 and balance 15 with the rest 0 gives 45, which goes through
		// MathUtil.double2TwoDecimal; any result at or below 0 is clamped below.
		double payPrice = paid - couponPay - discount - redPackagePay - hipiaoPay - balancePay;
		String payPriceStr = "";
		// A zero or negative result becomes 0 and is printed by double concatenation as 0.0, not
		// through the two-decimal formatter.
		if(payPrice <= 0){
			payPrice = 0;
			payPriceStr = payPrice+"";
		}else{
			payPriceStr = MathUtil.double2TwoDecimal(payPrice);
		}
		// A deduction line is hidden only at exactly 0, and both states are set each time because
		// rows are recycled.
		if(couponPay == 0){
			holder.tv_coupon.setVisibility(View.GONE);
		}else{
			holder.tv_coupon.setVisibility(View.VISIBLE);
		}
		if(discount == 0){
			holder.tv_discount.setVisibility(View.GONE);
		}else{
			holder.tv_discount.setVisibility(View.VISIBLE);
		}
		if(redPackagePay == 0){
			holder.tv_red_package.setVisibility(View.GONE);
		}else{
			holder.tv_red_package.setVisibility(View.VISIBLE);
		}
		if(hipiaoPay == 0){
			holder.tv_hipiao.setVisibility(View.GONE);
		}else{
			holder.tv_hipiao.setVisibility(View.VISIBLE);
		}
		if(balancePay == 0){
			holder.tv_vc.setVisibility(View.GONE);
		}else{
			holder.tv_vc.setVisibility(View.VISIBLE);
		}
		// Amounts are appended as raw doubles, so 5 prints as 5.0; hidden lines still receive
		// their text.
		holder.tv_coupon.setText("兑换券抵扣："+couponPay+"元");
		holder.tv_discount.setText("优惠抵扣："+discount+"元");
		holder.tv_red_package.setText("代金券抵扣："+redPackagePay+"元");
		holder.tv_hipiao.setText("哈票账户余额抵扣："+hipiaoPay+"元");
		holder.tv_vc.setText("VC账户余额抵扣："+balancePay+"元");
		holder.tv_total_price.setText(payPriceStr);
		// refreshRefund writes tv_refund on every path, so a recycled row never keeps another
		// order's refund label.
		String isCancelOrder = orderListNoPick.get(pos).getIsCancelOrder();
		refreshRefund(holder, isCancelOrder);
		return convertView;
	}
	
	/**
	 * Codes 1 to 4 map to apply, in progress, failed and done; any other non-empty code clears the
	 * text. A null or empty code also clears the text.
	 */
	private void refreshRefund(ViewHolder holder, String isCancelOrder){
		if(isCancelOrder!=null && !isCancelOrder.equals("")){
			String content = "";
			if(isCancelOrder.equals("1")){
				content = "申请退票";
			}else if(isCancelOrder.equals("2")){
				content = "退票中";
			}else if(isCancelOrder.equals("3")){
				content = "退票失败";
			}else if(isCancelOrder.equals("4")){
				content = "退票完成";
			}
			holder.tv_refund.setText(content);
		}else{
			holder.tv_refund.setText("");
		}
	}
	
	/**
	 * Holds every view looked up for a row, so reuse skips the findViewById calls.
	 */
	class ViewHolder{
		TextView tv_refund, tv_serial_num, tv_film_name, tv_film_format, tv_cinema_name, tv_play_time, 
		tv_seat_names, tv_ticket_code, tv_phone, tv_total_price, tv_discount, tv_red_package,
		tv_hipiao, tv_coupon, tv_vc;
	}
}
