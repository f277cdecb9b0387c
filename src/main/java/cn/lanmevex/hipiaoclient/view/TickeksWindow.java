/*
 * Lets the user pick tickets and coupons for an order from up to three grids in a 200dp bottom
 * popup, each backed by its own TicketAdapter tagged 1, 2 or 3. Selections live in shared static
 * state: Constant.selectedList holds the checked tickets, and Constant.selectTicketCount counts
 * checked type 1 and 2 items, which may not exceed the number of seats picked in
 * MoviceSelectSeatActivity. Every accepted check or uncheck also calls
 * BuyOrderActivity.intance.changeTotalMoney, so that instance must be set before any box changes.
 * The constructor reads the seat count once, then initView finds the views and initData sets
 * section visibility and binds the adapters.
 */
package cn.lanmevex.hipiaoclient.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.lanmevex.hipiaoclient.BuyOrderActivity;
import cn.lanmevex.hipiaoclient.MoviceSelectSeatActivity;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.bean.Snacks;
import cn.lanmevex.hipiaoclient.bean.Ticket;
import cn.lanmevex.hipiaoclient.db.DBManager;
import cn.lanmevex.hipiaoclient.util.Constant;
import cn.lanmevex.hipiaoclient.util.Dp2pxUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券窗口
 * 
 */
public class TickeksWindow extends PopupWindow {
	private Context context;
	private View view;
	private GridView gridView1,gridView2,gridView3;
	private List<Ticket> ticketList = new ArrayList<Ticket>();
	List<Ticket> gticketList = new ArrayList<Ticket>();
	List<Ticket> couponsList = new ArrayList<Ticket>();
	private TicketAdapter adapter1,adapter2,adapter3;
	private LinearLayout layout1,layout2,layout3;
	/**
	 * Price of one seat; a checked type 1 ticket takes this amount as its money.
	 */
	private double seatPrice;
	private int seatCount;

	public TickeksWindow(Activity context, List<Ticket> l,List<Ticket> g,List<Ticket> c,double seatPrice) {
		super(context);
		this.context = context;
		this.ticketList = l;
		this.gticketList = g;
		this.couponsList = c;
		this.seatPrice = seatPrice;
		// Read once here, so seats changed after the popup is built do not move the limit.
		this.seatCount = MoviceSelectSeatActivity.selectedSeats == null ? 0 : MoviceSelectSeatActivity.selectedSeats.size();
		/* 获取屏幕的高宽 */
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		d.getMetrics(dm);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.select_ticket, null);
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(Dp2pxUtil.dip2px(context, 200));
		this.setFocusable(true); // 获取焦点
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_window_bg));
		initView();
	}

	private void initView() {
		if (view != null) {
			layout1 = (LinearLayout)view.findViewById(R.id.layout1);
			layout2 = (LinearLayout)view.findViewById(R.id.layout2);
			layout3 = (LinearLayout)view.findViewById(R.id.layout3);
			gridView1 = (GridView) view.findViewById(R.id.grid1);
			gridView2 = (GridView) view.findViewById(R.id.grid2);
			gridView3 = (GridView) view.findViewById(R.id.grid3);
			initData();
		}
	}

	private void initData() {
		// A section is hidden when its list is null or empty.
		if (ticketList != null && ticketList.size() > 0) {
			layout1.setVisibility(View.VISIBLE);
		} else {
			layout1.setVisibility(View.GONE);
		}
		if (couponsList != null && couponsList.size() > 0) {
			layout2.setVisibility(View.VISIBLE);
		} else {
			layout2.setVisibility(View.GONE);
		}
		List<Snacks> carList = DBManager.getInstance(context).getCarList();
		if (gticketList != null && gticketList.size() > 0 && carList != null && carList.size() > 0) {
			layout3.setVisibility(View.GONE);
		} else {
			layout3.setVisibility(View.GONE);
		}
		adapter1 = new TicketAdapter(context);
		adapter2 = new TicketAdapter(context);
		adapter3 = new TicketAdapter(context);
		gridView1.setAdapter(adapter1);
		gridView2.setAdapter(adapter2);
		gridView3.setAdapter(adapter3);
		// The tag given here decides whether checks on that grid count toward the seat limit and
		// which type is set on the ticket.
		adapter1.setValues(ticketList, 1);
		adapter2.setValues(couponsList, 2);
		adapter3.setValues(gticketList, 3);
	}
	

	class TicketAdapter extends BaseAdapter {
		private List<Ticket> list = null;
		private Context mContext;
		private int type;

		public TicketAdapter(Context mContext) {
			this.mContext = mContext;
		}

		/**
		 * t is 1 for the first grid, 2 for the coupon grid and 3 for the third grid; only 1 and 2
		 * count toward the seat limit.
		 */
		public void setValues(List<Ticket> list, int t) {
			this.list = list;
			this.type = t;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.select_ticket_item, null);
				holder.box = (CheckBox) convertView.findViewById(R.id.checkbox);
				holder.rl = (RelativeLayout) convertView
						.findViewById(R.id.rl);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Ticket t = list.get(position);
			if (t != null) {
				// Without a cinema restriction only the name is shown; otherwise the label adds
				// cinema, film and expiry lines, with the expiry in red.
				if(TextUtils.isEmpty(t.getCanUseCinema())){
					holder.box.setText(t.getName());
				}else{
					holder.box.setText(Html.fromHtml("<b><font>" + t.getName() + "</font></b><br/><small>"+ t.getCanUseCinema()+"</small><br/><small>"+t.getCanUseFilm()+"</small><br/><small><font color='red'>" + t.getExpireDate() + "</font></small>"));
				}
				
			}
			final CheckBox cb = holder.box;
			// The listener is removed before the checked state is restored from selectedList, so
			// rebinding a recycled row does not run the counting and total logic a second time.
			cb.setOnCheckedChangeListener(null);
			cb.setChecked(t != null && Constant.selectedList.contains(t));
			// Checked rows use white text and unchecked rows use the generl color.
			cb.setTextColor(context.getResources().getColor(cb.isChecked() ? R.color.white : R.color.generl));
			holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					if (isChecked) {
						if (type == 1 || type == 2) {
							Constant.selectTicketCount++;
						}
						// Example: with 2 seats and 2 tickets already checked, a third check
						// raises the count to 3, which exceeds 2, so the box is unchecked again,
						// the count returns to 2 and the total is not touched.
						if (Constant.selectTicketCount > seatCount) {
							// The listener is detached while unchecking here, so the unchecked
							// branch does not run and the count is decremented only once.
							buttonView.setOnCheckedChangeListener(null);
							cb.setChecked(false);
							buttonView.setOnCheckedChangeListener(this);
							Constant.selectTicketCount--;
						} else {
							if(TextUtils.isEmpty(t.getCanUseCinema())){
								cb.setText(t.getName());
								cb.setTextColor(context.getResources().getColor(R.color.white));
							}else{
								cb.setTextColor(context.getResources().getColor(R.color.white));
								cb.setText(Html.fromHtml("<b><font color='white'>" + t.getName() + "</font></b><br/><small>"+ t.getCanUseCinema()+"</small><br/><small>"+t.getCanUseFilm()+"</small><br/><small><font color='red'>" + t.getExpireDate() + "</font></small>"));
							}
							// A type 1 ticket is priced at one seat, so changeTotalMoney receives
							// seatPrice for it; types 2 and 3 keep the money already on the
							// ticket.
							switch (type) {
							case 1:
								t.setType(1);
								t.setMoney(seatPrice);
								break;
							case 2:
								t.setType(2);
								break;
							case 3:
								t.setType(3);
								break;
							}
							Constant.selectedList.add(t);
							// Passes true with the ticket's money; the unchecked branch passes
							// false with the same money value.
							BuyOrderActivity.intance.changeTotalMoney(true,t.getMoney());
						}

					} else {
						cb.setTextColor(context.getResources().getColor(R.color.generl));
						if(TextUtils.isEmpty(t.getCanUseCinema())){
							cb.setText(t.getName());
						}else{
							cb.setText(Html.fromHtml("<b><font>" + t.getName() + "</font></b><br/><small>"+ t.getCanUseCinema()+"</small><br/><small>"+t.getCanUseFilm()+"</small><br/><small><font color='red'>" + t.getExpireDate() + "</font></small>"));
						}
						// Mirrors the check path: only types 1 and 2 give back a slot, and the
						// ticket leaves selectedList through remove.
						if (type == 1 || type == 2) {
							Constant.selectTicketCount--;
						}
						switch (type) {
						case 1:
							t.setType(1);
							break;
						case 2:
							t.setType(2);
							break;
						case 3:
							t.setType(3);
							break;
						}
						Constant.selectedList.remove(t);
						BuyOrderActivity.intance.changeTotalMoney(false,t.getMoney());
					}
				}
			});

			return convertView;
		}

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Holds the checkbox and row layout, kept in each recycled row's tag.
	 */
	static final class ViewHolder {
		CheckBox box;
		RelativeLayout rl;
	}
}
