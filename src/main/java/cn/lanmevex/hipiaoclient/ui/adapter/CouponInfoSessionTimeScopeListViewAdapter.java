/*
 * Lists the showtime windows a ticket coupon is valid for, one row per TimeList shown as
 * start-end. Rows are recycled through a ViewHolder tag. update only swaps the list reference, so
 * the caller must refresh the view.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.hipiao.bean.unuseredpackages.TimeList;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.StringUtil;

import java.util.List;

/**
 * 电影票优惠券适用场次时间
 */
public class CouponInfoSessionTimeScopeListViewAdapter extends BaseAdapter {
	private Context context;
	private List<TimeList> timeLists;

	public CouponInfoSessionTimeScopeListViewAdapter(Context context,
			List<TimeList> timeLists) {
		this.context = context;
		this.timeLists = timeLists;
	}

	public void update(List<TimeList> timeLists) {
		this.timeLists = timeLists;
	}

	public int getCount() {
		return timeLists != null ? timeLists.size() : 0;
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position; rows are only reachable
	 * through getView.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.coupon_info_session_time_item, null);
			holder.tv_session_time = (TextView) convertView
					.findViewById(R.id.tv_session_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A start of "10:00" and an end of "12:00" give the text "10:00-12:00".
		String start = timeLists.get(position).getStart();
		String end = timeLists.get(position).getEnd();
		// Concatenation runs before checkNull, so checkNull always gets a non-null string even
		// when start or end is null.
		String sessionTime = start + "-" + end;

		holder.tv_session_time.setText(StringUtil.checkNull(sessionTime));
		return convertView;
	}

	class ViewHolder {
		TextView tv_session_time;
	}
}
