/*
 * Lists the cinemas where a single red package can be used, showing at most two of them. Each row
 * shows the cinema name, its address and its distance from the device location. `update` supplies
 * both the location and a fresh copy of the cinema list. Until it is called, no location is set
 * and the distance stays blank.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.hipiao.bean.redpackagecinemas.Cinemas;

import cn.lanmevex.hipiaoclient.R;
import cn.prirarel.baidu.location.BaiduLocation;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 单张红包详细信息可用影院适配器
 *
 */
public class RedPackageMatchCinemaAdapter extends BaseAdapter {
	private Context context;
	private List<Cinemas> cinemaList;
	private BDLocation locationInfo;
	
	public RedPackageMatchCinemaAdapter(Context context, List<Cinemas> cinemaList) {
		super();
		this.context = context;
		this.cinemaList = cinemaList;
	}
	
	/**
	 * The cinemas are copied into a new list, so later changes to the caller's list don't reach
	 * the adapter. No redraw is triggered here, so the caller must call `notifyDataSetChanged`.
	 */
	public void update(BDLocation locationInfo, List<Cinemas> cinemaList) {
		this.locationInfo = locationInfo;
		this.cinemaList = null;
		this.cinemaList = new ArrayList<Cinemas>();
		this.cinemaList.addAll(cinemaList);
	}

	@Override
	public int getCount() {
		// 最多显示两家影院
		if (cinemaList != null && cinemaList.size() > 2) {
			// For example, with five cinemas only the first two become rows.
			return 2;
		} else {
			return cinemaList != null ? cinemaList.size(): 0;
		}
	}

	@Override
	public Cinemas getItem(int position) {
		// Positions are always below `getCount`, so this stays within the first two items.
		return cinemaList != null ? cinemaList.get(position) : null;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.redpackage_cinemas_item, null);
			holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name); // 电影院名字
			holder.tv_cinema_address = (TextView) convertView.findViewById(R.id.tv_cinema_address);// 电影院地址
			holder.tv_cinema_distance = (TextView) convertView.findViewById(R.id.tv_cinema_distance);// 电影院距离
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String address = "";
		String cinemaName = "";
		// Null or empty name and address fields fall back to an empty string.
		if (cinemaList.get(position) != null) {
			if (cinemaList.get(position).getAddress() != null && !cinemaList.get(position).getAddress().equals("")) {
				address = cinemaList.get(position).getAddress();
			}
			if (cinemaList.get(position).getCinemaName() != null && !cinemaList.get(position).getCinemaName().equals("")) {
				cinemaName = cinemaList.get(position).getCinemaName();
			}
		}
		
		holder.tv_cinema_name.setText(cinemaName);
		holder.tv_cinema_address.setText(address);
		String llatitude = cinemaList.get(position).getLatitude();
		String llongitude = cinemaList.get(position).getLongitude();
		String distance = "";
		if (locationInfo != null && llatitude != null && llongitude != null && (locationInfo.getLatitude() + "") != null && (locationInfo.getLongitude() + "") != null
				&& !llatitude.equals("") && !llongitude.equals("") && !(locationInfo.getLatitude() + "").equals("") && !(locationInfo.getLongitude() + "").equals("")) {
			// The cinema's coordinates are parsed from strings and passed first, followed by the
			// device's coordinates. The formatted string returned is shown as is.
			distance = BaiduLocation.getDistance(Double.parseDouble(cinemaList.get(position).getLatitude()), Double.parseDouble(cinemaList.get(position).getLongitude()),
					locationInfo.getLatitude(), locationInfo.getLongitude());
		}
		// The text is cleared when no distance could be computed, so a recycled row doesn't keep
		// another cinema's distance.
		if (distance != null && !distance.equals("")) {
			holder.tv_cinema_distance.setText(distance);
		} else {
			holder.tv_cinema_distance.setText("");
		}
		return convertView;
	}
	
	class ViewHolder {
		public TextView tv_cinema_name; // 电影院名字
		public TextView tv_cinema_address;// 电影院地址
		public TextView tv_cinema_distance;// 电影院距离
	}
}
