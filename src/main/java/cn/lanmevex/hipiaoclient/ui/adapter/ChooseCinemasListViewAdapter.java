/*
 * Fills each cinema row with name, address, remaining showings, lowest price, a refund icon and
 * the distance from the user's location. getView reads the Data item at the position and hides any
 * part whose value is empty, zero or unparsable. doLocation then computes the distance from the
 * stored BDLocation through BaiduLocation.getDistance. Rows are recycled through ViewHolder, so
 * each branch sets visibility both ways and a previous row's state does not carry over. update
 * swaps the list and location together.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.hipiao.bean.cinemaListByCityIdAndFilmId.Data;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.prirarel.baidu.location.BaiduLocation;

import com.baidu.location.BDLocation;

import java.util.List;

public class ChooseCinemasListViewAdapter extends BaseAdapter {

	private Context context;
	private List<Data> mCinemasList;
	/**
	 * Current position of the user; when null, its coordinates count as zero and every distance is
	 * hidden.
	 */
	private BDLocation locationInfo;

	public ChooseCinemasListViewAdapter(Context context,
			List<Data> mCinemasList, BDLocation locationInfo) {
		this.context = context;
		this.mCinemasList = mCinemasList;
		this.locationInfo = locationInfo;
	}

	/**
	 * 通过此方法更新数据
	 * 
	 */
	public void update(List<Data> mCinemasList, BDLocation locationInfo) {
		// Only the references change; rows redraw after notifyDataSetChanged is called.
		this.mCinemasList = mCinemasList;
		this.locationInfo = locationInfo;
	}

	@Override
	public int getCount() {
		return mCinemasList == null ? 0 : mCinemasList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCinemasList.get(position);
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
					R.layout.choose_cinemas_list_item, null);
			holder.tv_cinema_name = (TextView) convertView
					.findViewById(R.id.tv_cinema_name);
			holder.tv_cinema_address = (TextView) convertView
					.findViewById(R.id.tv_cinema_address);
			holder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.tv_today_remain = (TextView) convertView
					.findViewById(R.id.tv_today_remain);
			holder.tv_lowest_price = (TextView) convertView
					.findViewById(R.id.tv_lowest_price);
			holder.rl_lowest_price = (RelativeLayout) convertView
					.findViewById(R.id.rl_lowest_price);
			holder.iv_refund = (ImageView) convertView
					.findViewById(R.id.iv_refund);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String cinema = StringUtil.checkNull(mCinemasList.get(position)
				.getCname());// 影院名
		String address = StringUtil.checkNull(mCinemasList.get(position)
				.getAddress());// 影院地址
		String filmMinPrice = StringUtil.checkNull(mCinemasList.get(position)
				.getFilmMinPrice());// 价格
		// Parsed only to decide visibility; the raw string is what gets displayed. Example: "35.5"
		// shows 35.5, while "0" or "abc" (parse fails, value stays 0.0) hides the price area.
		Double filmMinPriceD = 0.0;
		if (filmMinPrice != null && !filmMinPrice.equals("")) {
			try {
				filmMinPriceD = Double.valueOf(filmMinPrice);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Counts the plans in the item; three plans give "今日余3场", and a null plan list shows 0.
		String remainderPlan = "0";// 今日剩余场次
		if (mCinemasList.get(position).getFilmPlan() != null) {
			remainderPlan = mCinemasList.get(position).getFilmPlan().size()
					+ "";
		}

		holder.tv_cinema_name.setText(cinema);
		if (address != null && !address.equals("")) {
			holder.tv_cinema_address.setVisibility(View.VISIBLE);
			holder.tv_cinema_address.setText(address);
		} else {
			holder.tv_cinema_address.setVisibility(View.GONE);
		}

		holder.tv_today_remain.setText("今日余" + remainderPlan + "场");

		if (filmMinPriceD == 0.0) {
			holder.rl_lowest_price.setVisibility(View.GONE);
		} else {
			holder.rl_lowest_price.setVisibility(View.VISIBLE);
			holder.tv_lowest_price.setText(filmMinPrice);
		}

		String isCancelOrder = StringUtil.checkNull(mCinemasList.get(position)
				.getIsCancelOrder());
		// Only the exact value "1" shows the refund icon.
		if (isCancelOrder != null && !isCancelOrder.equals("")
				&& isCancelOrder.equals("1")) {
			holder.iv_refund.setVisibility(View.VISIBLE);
		} else {
			holder.iv_refund.setVisibility(View.GONE);
		}

		String longitude = mCinemasList.get(position).getLongitude();// 影院经度
		String latitude = mCinemasList.get(position).getLatitude();// 纬度

		// 计算并显示距离
		doLocation(longitude, latitude, holder);

		return convertView;
	}

	/**
	 * 计算影院与当前位置的距离并显示
	 * 
	 */
	private void doLocation(String longitude, String latitude, ViewHolder holder) {
		// 经纬度默认值
		double d_longitude = 0;
		double d_latitude = 0;
		// 当前位置的经纬度
		double d_mLongitude = 0;
		double d_mLatitude = 0;
		// Zero marks a missing value for all four coordinates, so a null location leaves the
		// current values at 0.
		if (locationInfo != null) {
			d_mLongitude = locationInfo.getLongitude();
			d_mLatitude = locationInfo.getLatitude();
		}

		try {
			if (longitude != null && !longitude.equals("")) {
				d_longitude = Double.valueOf(longitude);
			}
			if (latitude != null && !latitude.equals("")) {
				d_latitude = Double.valueOf(latitude);
			}
			// A zero in any coordinate hides the distance; otherwise the cinema's latitude and
			// longitude are passed first, then the current ones.
			if (d_latitude == 0 || d_longitude == 0 || d_mLatitude == 0
					|| d_mLongitude == 0) {
				holder.tv_distance.setVisibility(View.GONE);
			} else {
				// 获取距离差数据
				String distance = BaiduLocation.getDistance(d_latitude,
						d_longitude, d_mLatitude, d_mLongitude);
				holder.tv_distance.setText(distance);
				holder.tv_distance.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// A malformed coordinate string makes Double.valueOf throw; the distance is then
			// hidden instead of the row failing.
			e.printStackTrace();
			holder.tv_distance.setVisibility(View.GONE);
		}
	}

	private class ViewHolder {
		TextView tv_cinema_name;// 影院名字
		TextView tv_cinema_address;// 影院地址
		TextView tv_distance;// 距离
		TextView tv_today_remain;// 今日剩余
		TextView tv_lowest_price;// 最低价格
		RelativeLayout rl_lowest_price;// 最低价格区域
		ImageView iv_refund;// 退票 标识
	}

}
