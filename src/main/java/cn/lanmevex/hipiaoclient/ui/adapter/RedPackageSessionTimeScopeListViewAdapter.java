/*
 * Shows each time window in which a single red package may be used, one row per entry, as the
 * start and end joined by "-".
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
 * 单张红包适用时间段适配器
 *
 */
public class RedPackageSessionTimeScopeListViewAdapter extends BaseAdapter {
	private Context context;
	private List<TimeList> timeLists;
	
	public RedPackageSessionTimeScopeListViewAdapter(Context context,
			List<TimeList> timeLists) {
		super();
		this.context = context;
		this.timeLists = timeLists;
	}
	
	/**
	 * Only swaps the reference; the caller must call `notifyDataSetChanged` to redraw.
	 */
	public void update(List<TimeList> timeLists) {
		this.timeLists = timeLists;
	}
	
	@Override
	public int getCount() {
		return timeLists != null ? timeLists.size(): 0;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.coupon_info_session_time_item, null);
			holder.tv_session_time = (TextView) convertView.findViewById(R.id.tv_session_time);//红包适用时间段
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String start = timeLists.get(position).getStart();
		String end = timeLists.get(position).getEnd();
		// For example, start "10:00" and end "12:00" give "10:00-12:00". A null part appears as
		// the text "null" within the joined string.
		String sessionTime = start + "-" + end;
		holder.tv_session_time.setText(StringUtil.checkNull(sessionTime));
		
		return convertView;
	}

	class ViewHolder {
		public TextView tv_session_time;//红包适用时间段
	}
}
