/*
 * Shows a bottom popup that lets the user apply tickets, coupons and a third voucher list to an
 * order, one grid per list, up to the number of selected seats. The constructor stores the lists
 * and the seat price, reads the seat count from the seat-selection screen, sizes the window for
 * the display and calls initView, which calls initData to bind one TicketAdapter per grid. Taps go
 * through the itemX listeners to ticketLogic. ticketLogic toggles a Ticket's selected flag, keeps
 * the shared Constant.selectTicketCount and Constant.selectedList in step, and pushes each price
 * change to BuyOrderActivity.intance, which must exist while the popup is open.
 */
package cn.lanmevex.hipiaoclient.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.BuyOrderActivity;
import cn.lanmevex.hipiaoclient.MoviceSelectSeatActivity;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.Snacks;
import cn.lanmevex.hipiaoclient.bean.Ticket;
import cn.lanmevex.hipiaoclient.db.DBManager;
import cn.lanmevex.hipiaoclient.util.Constant;
import cn.lanmevex.hipiaoclient.util.Dp2pxUtil;

import java.util.ArrayList;
import java.util.List;

public class TickeksWindow_1 extends PopupWindow {
    /**
     * Grid 1 lists ticketList, grid 2 lists couponsList and grid 3 lists gticketList; the adapter
     * and layout with the same number belong to the same list.
     */
    private MyGridView gridView1, gridView2, gridView3;
    private TicketAdapter adapter1, adapter2, adapter3;
    private Context context;
    private View view;
    private List<Ticket> ticketList = new ArrayList<Ticket>();
    List<Ticket> gticketList = new ArrayList<Ticket>();
    List<Ticket> couponsList = new ArrayList<Ticket>();
    private LinearLayout layout1, layout2, layout3;
    /**
     * Price given to every type 1 ticket when it is selected, overwriting its own money value.
     */
    private double seatPrice;
	/**
	 * Most tickets that can be selected at once, summed over all three grids; fixed when the popup
	 * is built.
	 */
	private int seatCount;
	private FramworkApplication mApp;

    /**
     * Takes an Activity rather than a Context because it needs getWindowManager for the display
     * size and getApplication for the device string.
     */
    public TickeksWindow_1(Activity context, List<Ticket> tickets, List<Ticket> gTickets, List<Ticket> coupons, double sPrice) {
        super(context);
        this.context = context;
        ticketList = tickets;
        gticketList = gTickets;
        couponsList = coupons;
        seatPrice = sPrice;
        // A null seat list counts as zero seats, so no ticket can then be selected.
        seatCount = MoviceSelectSeatActivity.selectedSeats == null ? 0 : MoviceSelectSeatActivity.selectedSeats.size();
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mApp = (FramworkApplication) context.getApplication();
        view = inflater.inflate(R.layout.select_ticket, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Each later height check overrides the earlier ones, so the pixel-height cases win over
        // the device-string case; for example a display 854 pixels high gets dip2px of 854 - 356 =
        // 498 dp.
        this.setHeight(Dp2pxUtil.dip2px(context, 560));
        if(mApp.device.contains("Nexus 5"))
        	this.setHeight(Dp2pxUtil.dip2px(context, 510));
        if (dm.heightPixels == 854)
            this.setHeight(Dp2pxUtil.dip2px(context, (dm.heightPixels - 356)));
        if (dm.heightPixels == 800)
            this.setHeight(Dp2pxUtil.dip2px(context, (dm.heightPixels - 333)));
        if (dm.heightPixels == 480)
            this.setHeight(Dp2pxUtil.dip2px(context, 410));
        Log.e("屏幕高度 --- --- ---》》》", dm.heightPixels + "");
        // Focusable plus outside-touchable lets a tap outside the popup close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_window_bg));
        initView();
    }

    /**
     * Every lookup and binding needs the inflated view, so nothing is wired when it is null;
     * initData must run before the listeners are set because it creates the adapters the grids
     * use.
     */
    private void initView() {
        if (view != null) {
            layout1 = (LinearLayout) view.findViewById(R.id.layout1);
            layout2 = (LinearLayout) view.findViewById(R.id.layout2);
            layout3 = (LinearLayout) view.findViewById(R.id.layout3);
            gridView1 = (MyGridView) view.findViewById(R.id.grid1);
            gridView2 = (MyGridView) view.findViewById(R.id.grid2);
            gridView3 = (MyGridView) view.findViewById(R.id.grid3);
            initData();
            gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView2.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView3.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView1.setOnItemClickListener(itemX1);
            gridView2.setOnItemClickListener(itemX2);
            gridView3.setOnItemClickListener(itemX3);
        }
    }

    /**
     * A section is shown only when its list is non-null and non-empty; section 3 ends up GONE in
     * both branches, whatever the lists and the cart hold.
     */
    private void initData() {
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
        // The type passed here decides which text rows each grid item shows; see
        // TicketAdapter.getView.
        adapter1.setValues(ticketList, 1);
        adapter2.setValues(couponsList, 2);
        adapter3.setValues(gticketList, 3);
    }

    /**
     * The position indexes the same list this grid's adapter shows; setType records which section
     * the ticket came from before it joins the shared selection.
     */
    AdapterView.OnItemClickListener itemX1 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long pos) {
            Ticket t = ticketList.get(position);
            t.setType(1);
            ticketLogic(t, 1, view);
        }
    };
    AdapterView.OnItemClickListener itemX2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long pos) {
            Ticket t = couponsList.get(position);
            t.setType(2);
            ticketLogic(t, 2, view);
        }
    };
    AdapterView.OnItemClickListener itemX3 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long pos) {
            Ticket t = gticketList.get(position);
            t.setType(3);
            ticketLogic(t, 3, view);
        }
    };

    /**
     * Toggles one ticket and restyles the tapped cell directly, without refreshing the adapter.
     * Selecting increments the shared count first and rolls the whole change back if it then
     * exceeds seatCount: with 2 seats and 2 already chosen the count reaches 3, so the ticket is
     * unselected again and nothing is added. A successful selection adds the ticket to
     * Constant.selectedList and adds its money to the order total; deselecting removes it and
     * subtracts the same amount.
     */
    private void ticketLogic(Ticket t, int type, View view) {
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        if (!t.isSelcted()) {
            t.setSelcted(true);
            view.setBackgroundResource(R.drawable.select_seat_click);
            tv_name.setTextColor(Color.parseColor("#FFFFFF"));
            Constant.selectTicketCount++;
            if (Constant.selectTicketCount > seatCount) {
                t.setSelcted(false);
                view.setBackgroundResource(R.drawable.order_btn);
                tv_name.setTextColor(Color.parseColor("#82AA00"));
                Constant.selectTicketCount--;
            } else {
                switch (type) {
                    case 1:
                        // Only type 1 entries take the seat price; coupons and type 3 entries keep
                        // their own money.
                        t.setMoney(seatPrice);
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                }
                Constant.selectedList.add(t);
                BuyOrderActivity.intance.changeTotalMoney(true, t.getMoney());
            }
        } else {
            t.setSelcted(false);
            view.setBackgroundResource(R.drawable.order_btn);
            tv_name.setTextColor(Color.parseColor("#82AA00"));
            // Deselecting a type 1 or type 2 entry lowers the shared count; a type 3 entry leaves
            // it unchanged.
            switch (type) {
                case 1:
                    Constant.selectTicketCount--;
                    break;
                case 2:
                    Constant.selectTicketCount--;
                    break;
                case 3:
                    break;
            }
            Constant.selectedList.remove(t);
            BuyOrderActivity.intance.changeTotalMoney(false, t.getMoney());
        }
    }

    /**
     * Binds one list to one grid; the type set through setValues is the section number from
     * initData.
     */
    class TicketAdapter extends BaseAdapter {
        private List<Ticket> list = null;
        private Context mContext;
        private int type;

        public TicketAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public void setValues(List<Ticket> list, int t) {
            this.list = list;
            type = t;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Assumes setValues has been given a non-null list.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.select_ticket_item_1, null);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_cinema = (TextView) convertView.findViewById(R.id.tv_cinema);
                holder.tv_film = (TextView) convertView.findViewById(R.id.tv_film);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                // Visibility is set only when a row view is first inflated; recycled views keep
                // it, which holds because each adapter keeps a single type. Type 1 shows cinema,
                // film and time; other types hide cinema and film and leave time as the layout has
                // it.
                if ((type != 1)) {
                    holder.tv_cinema.setVisibility(View.GONE);
                    holder.tv_film.setVisibility(View.GONE);
                } else {

                    holder.tv_cinema.setVisibility(View.VISIBLE);
                    holder.tv_film.setVisibility(View.VISIBLE);
                    holder.tv_time.setVisibility(View.VISIBLE);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Ticket t = list.get(position);
            if (t != null) {
                holder.tv_name.setText(t.getName());
                holder.tv_cinema.setText(t.getCanUseCinema());
                holder.tv_film.setText(t.getCanUseFilm());
                holder.tv_time.setText(t.getExpireDate());
                // The style comes from the ticket's selected flag, so redrawn rows match the state
                // that ticketLogic set.
                if (t.isSelcted()) {
                    holder.ll.setBackgroundResource(R.drawable.select_seat_click);
                    holder.tv_name.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.ll.setBackgroundResource(R.drawable.order_btn);
                    holder.tv_name.setTextColor(Color.parseColor("#82AA00"));
                }
            }
            return convertView;
        }

    }

    /**
     * Holds the child views of one row so recycled rows skip repeated findViewById calls.
     */
    static final class ViewHolder {
        TextView tv_name, tv_cinema, tv_film, tv_time;
        LinearLayout ll;
    }
}
