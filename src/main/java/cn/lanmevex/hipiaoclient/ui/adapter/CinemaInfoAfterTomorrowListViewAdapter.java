/*
 * Holds the data for a cinema's showing list: cinema, film and promotion strings, a CinemaInfoByID
 * and its own copy of the PlanList items. The row count equals the number of copied plans. getView
 * hands back the convertView it receives unchanged, and getItem and getItemId return fixed values.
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

public class CinemaInfoAfterTomorrowListViewAdapter extends BaseAdapter {

	private Context context;
	private Handler handler;

	private String cinemaName;// 影院名字
	private String cinemaAddress;// 影院地址
	private String filmName;// 影片名字
	private String promotion;// 特惠购票
	private String promotionType;// 促销活动类型
	private String promotionValue;// 促销活动值

	private CinemaInfoByID cinemaInfoByID;

	/**
	 * Initialised here so the constructor can addAll into it; later changes to the caller's list
	 * do not alter this adapter's count.
	 */
	private List<PlanList> filmPlanList = new ArrayList<PlanList>();

	public CinemaInfoAfterTomorrowListViewAdapter(Context context,
			Handler handler, List<PlanList> filmPlanList, String filmName,
			String cinemaAddress, String cinemaName,
			CinemaInfoByID cinemaInfoByID, String promotion,
			String promotionType, String promotionValue) {

		this.context = context;
		this.handler = handler;
		// Copies the elements rather than keeping the reference; a null argument makes
		// ArrayList.addAll throw NullPointerException.
		this.filmPlanList.addAll(filmPlanList);
		this.filmName = filmName;
		this.cinemaAddress = cinemaAddress;
		this.cinemaName = cinemaName;
		this.cinemaInfoByID = cinemaInfoByID;
		this.promotion = promotion;
		this.promotionType = promotionType;
		this.promotionValue = promotionValue;

	}

	@Override
	public int getCount() {
		// The list is never null after construction, so the count is the number of plans copied.
		return filmPlanList != null ? (filmPlanList.size()) : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return convertView;
	}

	class ViewHolder {
		TextView tv_free_card_text;

		RelativeLayout rl_height;

		RelativeLayout rl_low;

		TextView tv;
		TextView startTime;
		TextView tv_format;
		TextView endTime;
		TextView tv_price;
		Button btn_buy;

		RelativeLayout rl_low_reduce;
		TextView startTime_not_support;
		TextView tv_format_not_support;
		TextView endTime_not_support;
		TextView tv_price_login_original;
		TextView tv_price_login_vip;
		TextView tv_hallname_not_support;
		TextView tv_sprice_reduce;
		TextView tv_sprice_reduce_promotion;
		TextView tv_hallname;

		TextView tv_sprice;

		View layout_cinemainfo_price_vip;
		View layout_cinemainfo_price_no_vip;
		View layout_cinemainfo_not_support_online_buy_tickets;
	}

}
