/*
 * Shows coupon cards as rows with validity period, film scope and cinema scope, and lets the user
 * toggle coupons by tapping each row's icon. The selection is a list of card IDs held in
 * selectedList, which the constructor or update supplies. A tap edits that list through
 * doSelectedList and redraws the rows; getView then picks each icon through isSelectedItem. The
 * handler then receives the list as the obj of a SELECTED_LIST message. Selected IDs are capped at
 * seatCount.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.hipiao.bean.effectivecard.CouponCards;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.ui.activity.AvailableCouponActivity;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 获取可用优惠券列表 ListView适配器
 */

public class AvailableCouponListViewAdapter extends BaseAdapter {
	private final static String TAG = AvailableCouponListViewAdapter.class
			.getSimpleName();

	private Context context;
	private Handler handler;
	private List<CouponCards> couponCardsList;

	private int seatCount = 0;// 已选座位数量

	/**
	 * A card's film and cinema scope are compared with these; any other value leaves that scope
	 * text empty.
	 */
	private final String SCOPE_ALL = "1";// 全部
	private final String SCOPE_PART = "2";// 部分

	/**
	 * Kept by reference and edited in place, so a list passed in by the caller shows the same
	 * changes the handler is told about.
	 */
	private List<String> selectedList;// 被选中的优惠券列表

	public AvailableCouponListViewAdapter(Context context, Handler handler,
			List<CouponCards> couponCardsList, int seatCount,
			List<String> selectedList) {
		this.context = context;
		this.handler = handler;
		this.couponCardsList = couponCardsList;
		this.seatCount = seatCount;
		this.selectedList = selectedList;
	}

	/**
	 * 通过此方法更新数据
	 */
	public void update(List<CouponCards> couponCardsList, List<String> tempList) {
		// Only the references are swapped; rows redraw after notifyDataSetChanged is called.
		this.couponCardsList = couponCardsList;
		this.selectedList = tempList;
	}

	@Override
	public int getCount() {
		return couponCardsList != null ? couponCardsList.size() : 0;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.available_coupon_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_valid = (TextView) convertView
					.findViewById(R.id.tv_valid);
			holder.iv_select = (ImageView) convertView
					.findViewById(R.id.iv_select);
			holder.tv_film_scope = (TextView) convertView
					.findViewById(R.id.tv_film_scope);
			holder.tv_cinema_scope = (TextView) convertView
					.findViewById(R.id.tv_cinema_scope);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// If a conversion throws, the catch keeps whichever raw strings were not yet replaced, so
		// a formatted start can appear beside a raw end.
		String start = couponCardsList.get(position).getUseStartTime();
		String end = couponCardsList.get(position).getUseEndTime();

		try {
			Date date = DateTimeUtil.ConverToDate(start);
			start = StringUtil.checkNull(DateTimeUtil.ConverToStringPoint(date));
			Date endDate = DateTimeUtil.ConverToDate(end);
			end = StringUtil.checkNull(DateTimeUtil
					.ConverToStringPoint(endDate));
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		String valid = "有效期：" + start + "-" + end;
		holder.tv_valid.setText(valid);

		String filmScope = "";
		String cinemaScope = "";
		String filmScopeStr = "";
		String cinemaScopeStr = "";
		filmScopeStr = StringUtil.checkNull(couponCardsList.get(position)
				.getFilmScope());
		cinemaScopeStr = StringUtil.checkNull(couponCardsList.get(position)
				.getCinemaScope());

		// Example: scope "2" with a film count of "3" gives "适用影片：3部", while scope "1" gives "全部".
		if (filmScopeStr.equals(SCOPE_ALL)) {
			// 全部

			filmScope = "全部";

		} else if (filmScopeStr.equals(SCOPE_PART)) {
			// 部分

			filmScope = StringUtil.checkNull(couponCardsList.get(position)
					.getFilmCount()) + "部";

		}

		if (cinemaScopeStr.equals(SCOPE_ALL)) {
			// 全部

			cinemaScope = "全部";

		} else if (cinemaScopeStr.equals(SCOPE_PART)) {
			// 部分

			cinemaScope = StringUtil.checkNull(couponCardsList.get(position)
					.getCinemaCount()) + "家";

		}

		holder.tv_film_scope.setText("适用影片：" + filmScope);
		holder.tv_cinema_scope.setText("适用影院：" + cinemaScope);

		// Each getView call installs a new listener with this ID, so a recycled row always toggles
		// the card it currently shows.
		final String couponId = couponCardsList.get(position).getCardId();

		boolean isSelectedItem = isSelectedItem(couponId);
		int resId = 0;
		if (isSelectedItem) {
			resId = R.drawable.available_coupon_selected_icon;
		} else {
			resId = R.drawable.available_coupon_unselected_icon;
		}
		holder.iv_select.setImageResource(resId);

		holder.iv_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list is edited before redrawing so every icon reflects the new state, and
				// the message carries the same list object the adapter holds.
				doSelectedList(couponId);

				notifyDataSetChanged();

				// 通知刷新已选优惠券
				Message msg = Message.obtain();
				msg.what = AvailableCouponActivity.SELECTED_LIST;
				msg.obj = selectedList;
				handler.sendMessage(msg);
			}
		});

		return convertView;
	}

	/**
	 * A matching ID is removed and the method returns; otherwise the ID is added only while fewer
	 * than seatCount are selected, else a tip is toasted. Example with seatCount 2 and [a, b]:
	 * tapping a leaves [b], tapping c shows the tip.
	 */
	private void doSelectedList(String couponId) {

		// Created on first use when none was passed in; this new list is not the caller's object.
		if (selectedList == null) {
			selectedList = new ArrayList<String>();
		}

		for (int i = 0; i < selectedList.size(); i++) {
			String tempId = selectedList.get(i);

			if (tempId != null && !tempId.equals("") && tempId.equals(couponId)) {
				// "选中"的优惠券重复点击,取消选择
				selectedList.remove(i);
				return;
			}
		}

		if (selectedList.size() < seatCount) {
			// 选中的优惠券个数 不能超过座位数量
			selectedList.add(couponId);
		} else {
			String msg_content = context
					.getString(R.string.available_coupon_tip_coupon_num);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	/**
	 * Null or empty IDs never count as selected; otherwise each stored ID is compared with equals.
	 */
	private boolean isSelectedItem(String couponId) {
		boolean flag = false;
		if (couponId == null || couponId.equals("")) {
			return flag;
		}

		if (selectedList != null) {
			for (int i = 0; i < selectedList.size(); i++) {
				if (selectedList.get(i).equals(couponId)) {
					return true;
				}
			}
		}
		return flag;
	}

	private class ViewHolder {
		TextView tv_name;// 名字
		TextView tv_valid;// 有效期
		TextView tv_film_scope;// 影片范围
		TextView tv_cinema_scope;// 影院范围
		ImageView iv_select;// 选中图标
	}

}
