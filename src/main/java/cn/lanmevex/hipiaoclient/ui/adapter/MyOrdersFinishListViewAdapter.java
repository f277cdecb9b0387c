/*
 * Renders finished orders in a list, one recycled row per OrderList entry. getView fills the text
 * lines from the order's string fields and picks a status icon. It then parses six money fields
 * into doubles and derives the displayed price by subtracting five deductions from the paid
 * amount, clamped at zero. Each deduction line is shown only when its amount is non-zero. getItem
 * and getItemId return fixed values, so callers must read orders from their own list.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.hipiao.bean.memberOrderById.OrderList;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.MathUtil;
import cn.lanmevex.hipiaoclient.utils.StringUtil;

import java.util.List;

public class MyOrdersFinishListViewAdapter extends BaseAdapter {
	private Context context;
	private List<OrderList> orderListFinish;
	
	public MyOrdersFinishListViewAdapter(Context context,
			List<OrderList> orderListFinish) {
		super();
		this.context = context;
		this.orderListFinish = orderListFinish;
	}

	@Override
	public int getCount() {
		return orderListFinish != null? orderListFinish.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		// A new row is inflated and its views looked up once; later calls reuse the holder stored
		// in the tag.
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_orders_finish_item, null);
			holder.tv_film_name = (TextView)convertView.findViewById(R.id.tv_film_name);
			holder.tv_film_format = (TextView)convertView.findViewById(R.id.tv_film_format);
			holder.tv_cinema_name = (TextView)convertView.findViewById(R.id.tv_cinema_name);
			holder.tv_play_time = (TextView)convertView.findViewById(R.id.tv_play_time);
			holder.tv_seat_names = (TextView)convertView.findViewById(R.id.tv_seat_names);
			holder.tv_ticket_code = (TextView)convertView.findViewById(R.id.tv_ticket_code);
			holder.tv_serial_num = (TextView)convertView.findViewById(R.id.tv_serial_num);
			holder.tv_phone = (TextView)convertView.findViewById(R.id.tv_phone);
			holder.tv_total_price = (TextView)convertView.findViewById(R.id.tv_total_price);
			holder.iv_ticket_icon = (ImageView)convertView.findViewById(R.id.iv_ticket_icon);
			
			holder.tv_discount = (TextView)convertView.findViewById(R.id.tv_discount);
			holder.tv_red_package = (TextView)convertView.findViewById(R.id.tv_red_package);
			holder.tv_hipiao = (TextView)convertView.findViewById(R.id.tv_hipiao);
			holder.tv_coupon = (TextView)convertView.findViewById(R.id.tv_coupon);
			holder.tv_vc = (TextView)convertView.findViewById(R.id.tv_vc);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		String filmName = StringUtil.checkNull(orderListFinish.get(pos).getFilmName());
		String typeName = StringUtil.checkNull(orderListFinish.get(pos).getTypeName());
		String cinemaName = StringUtil.checkNull(orderListFinish.get(pos).getCname());
		String playTime = StringUtil.checkNull(orderListFinish.get(pos).getPalyTime());
		String hall = StringUtil.checkNull(orderListFinish.get(pos).getHall());
		String cinemaSeat = StringUtil.checkNull(orderListFinish.get(pos).getCinemaSeat());
		String ticketCode = StringUtil.checkNull(orderListFinish.get(pos).getTicketCode());
		String serialNum = StringUtil.checkNull(orderListFinish.get(pos).getSerialNum());
		String phone = StringUtil.checkNull(orderListFinish.get(pos).getPhone());
		String totalPrice = StringUtil.checkNull(orderListFinish.get(pos).getTradePrice());
		// Both visibility states are set on every call because a recycled row may still show
		// another order's serial line.
		if(serialNum!=null && !serialNum.equals("")){
			holder.tv_serial_num.setVisibility(View.VISIBLE);
			holder.tv_serial_num.setText("序列号："+serialNum);
		}else{
			holder.tv_serial_num.setVisibility(View.GONE);
		}
		holder.tv_film_name.setText(filmName);
		holder.tv_film_format.setText(typeName);
		holder.tv_cinema_name.setText("影院："+cinemaName);
		holder.tv_play_time.setText("场次："+playTime);
		holder.tv_seat_names.setText("座次："+hall+"  "+cinemaSeat);
		holder.tv_ticket_code.setText("取票码："+ticketCode);
		holder.tv_phone.setText("手机号："+phone);
		// Temporary text; the computed amount replaces it further down.
		holder.tv_total_price.setText(totalPrice);
		
		OrderList order = orderListFinish.get(pos);
		// The picked-up icon needs all three statuses to match exactly; anything else shows the
		// other icon. A null status counts as no match, since equals is called on the literal.
		if("2".equals(order.getDrawStatus()) && "3".equals(order.getLockStatus()) && "2".equals(order.getPayMentStatus())){
			holder.iv_ticket_icon.setImageResource(R.drawable.my_orders_icon_have_pick);
		}else{
			holder.iv_ticket_icon.setImageResource(R.drawable.my_orders_icon_have_exit);
		}
		// Each amount stays 0 unless its field is non-null and non-empty.
		double couponPay = 0;
		double discount = 0;
		double paid = 0;
		double redPackagePay = 0;
		double hipiaoPay = 0;
		double balancePay = 0;
		// One try covers all six parses, so a value Double.valueOf rejects leaves that amount and
		// every later one at 0, and the row still renders.
		try {
			if(orderListFinish.get(pos).getCouponPay()!=null && !orderListFinish.get(pos).getCouponPay().equals("")){
				couponPay = Double.valueOf(orderListFinish.get(pos).getCouponPay());
			}
			if(orderListFinish.get(pos).getDiscount()!=null && !orderListFinish.get(pos).getDiscount().equals("")){
				discount = Double.valueOf(orderListFinish.get(pos).getDiscount());
			}
			if(orderListFinish.get(pos).getPaid()!=null && !orderListFinish.get(pos).getPaid().equals("")){
				paid = Double.valueOf(orderListFinish.get(pos).getPaid());
			}
			if(orderListFinish.get(pos).getRedpackagePay()!=null && !orderListFinish.get(pos).getRedpackagePay().equals("")){
				redPackagePay = Double.valueOf(orderListFinish.get(pos).getRedpackagePay());
			}
			if(orderListFinish.get(pos).getHipiaoPay()!=null && !orderListFinish.get(pos).getHipiaoPay().equals("")){
				hipiaoPay = Double.valueOf(orderListFinish.get(pos).getHipiaoPay());
			}
			if(orderListFinish.get(pos).getBalancePay()!=null && !orderListFinish.get(pos).getBalancePay().equals("")){
				balancePay = Double.valueOf(orderListFinish.get(pos).getBalancePay());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: paid 50, discount 10, coupon 5 and the rest 0 gives 35, which goes through
		// MathUtil.double2TwoDecimal; paid 20 with a coupon of 30 gives -10 and is clamped below.
		double payPrice = paid - couponPay - discount - redPackagePay - hipiaoPay - balancePay;
		String payPriceStr = "";
		// A zero or negative result becomes 0 and is printed by double concatenation as 0.0,
		// bypassing the formatter used for positive amounts.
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
		return convertView;
	}
	
	class ViewHolder{
		ImageView iv_ticket_icon;
		TextView tv_serial_num, tv_film_name, tv_film_format, tv_cinema_name, tv_play_time, 
		tv_seat_names, tv_ticket_code, tv_phone, tv_total_price, tv_discount, tv_red_package,
		tv_hipiao, tv_coupon, tv_vc;
	}
}
