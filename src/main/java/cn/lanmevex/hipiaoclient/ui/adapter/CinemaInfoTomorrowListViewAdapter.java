/*
 * Defines an adapter for showing-plan rows that keeps its own copy of the plans along with film,
 * cinema and promotion details. Its row count follows the copied list, and its getView returns the
 * recycled view it is given without inflating or binding a row.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.hipiao.bean.cinemaInfoByID.CinemaInfoByID;
import base.hipiao.bean.filmPlan.PlanList;

import java.util.ArrayList;
import java.util.List;

public class CinemaInfoTomorrowListViewAdapter extends BaseAdapter {
	/**
	 * Filled by copying in the constructor, so changes the caller later makes to its own list are
	 * not seen here.
	 */
	private List<PlanList> filmPlanList = new ArrayList<PlanList>();
	private Context context;
	private Handler handler;
	private String filmName;
	private String cinemaAddress;
	private String cinemaName;
	private CinemaInfoByID cinemaInfoByID;
	private String promotion;
	private String promotionType;
	private String promotionValue;

	public CinemaInfoTomorrowListViewAdapter(Context context, Handler handler, List<PlanList> filmPlanList, String filmName, String cinemaAddress, String cinemaName, CinemaInfoByID cinemaInfoByID, String promotion, String promotionType, String promotionValue) {
		this.context = context;
		this.handler = handler;
		// addAll copies the elements into this adapter's list; a null argument throws
		// NullPointerException, so callers must pass a list, even an empty one.
		this.filmPlanList.addAll(filmPlanList);
		this.filmName = filmName;
		this.cinemaAddress = cinemaAddress;
		this.cinemaName = cinemaName;
		this.cinemaInfoByID = cinemaInfoByID;
		this.promotion = promotion;
		this.promotionType = promotionType;
		this.promotionValue = promotionValue;
	}

	/**
	 * Widget slots for a row layout with separate views for the plain price, the VIP price and
	 * plans where online purchase is not offered.
	 */
	class ViewHolder{
		TextView startTime;
		TextView endTime;
		TextView startTime_not_support;
		TextView endTime_not_support;
		TextView tv_format;
		TextView tv_format_not_support;
		TextView tv_hallname;
		TextView tv_hallname_not_support;
		TextView tv_price_login_original;
		TextView tv_price_login_vip;
		TextView tv;
		TextView tv_price;
		TextView tv_sprice;
		TextView tv_sprice_reduce;
		TextView tv_sprice_reduce_promotion;
		TextView tv_free_card_text;
		RelativeLayout rl_low;
		RelativeLayout rl_height;
		RelativeLayout rl_low_reduce;
		/**原价展示**/
		View layout_cinemainfo_price_no_vip;
		/**VIP展示**/
		View layout_cinemainfo_price_vip;
		/**不支持购票展示**/
		View layout_cinemainfo_not_support_online_buy_tickets;
		Button btn_buy;
	}

	/**
	 * The copied list is never null after construction, so this always returns the number of plans
	 * passed in.
	 */
	@Override
	public int getCount() {
		return filmPlanList != null?filmPlanList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Hands back convertView as is, which is null whenever the list has no row to recycle.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		return convertView;
	}
	
}
