/*
 * Lists the cinemas where a ticket coupon applies, one text row per CouponCinema showing its name.
 * getView reuses recycled rows through a ViewHolder stored as the row's tag. update only replaces
 * the list reference, so the caller has to refresh the list view afterwards.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.hipiao.bean.couponcardbyid.CouponCinema;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.StringUtil;

import java.util.List;

/**
 * 电影票优惠券适用影院
 */
public class CouponInfoCinemaScopeListViewAdapter extends BaseAdapter {
	private Context context;
	private List<CouponCinema> couponCinemaList;

	public CouponInfoCinemaScopeListViewAdapter(Context context,
			List<CouponCinema> couponCinemaList) {
		this.context = context;
		this.couponCinemaList = couponCinemaList;
	}

	public void update(List<CouponCinema> couponCinemaList) {
		this.couponCinemaList = couponCinemaList;
	}

	public int getCount() {
		return couponCinemaList != null ? couponCinemaList.size() : 0;
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so callers cannot look rows
	 * up through the adapter.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means no recycled row is available; the holder is stored as the tag
		// so later reuse skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.coupon_info_cinema_scope_item, null);
			holder.tv_cinema = (TextView) convertView
					.findViewById(R.id.tv_cinema);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_cinema.setText(StringUtil.checkNull(couponCinemaList.get(
				position).getCinemaName()));
		return convertView;
	}

	class ViewHolder {
		TextView tv_cinema;
	}
}
