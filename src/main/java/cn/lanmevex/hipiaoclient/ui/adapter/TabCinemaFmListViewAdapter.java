/*
 * Binds a list of cinema records to list-view rows showing name, address, lowest price, a refund
 * icon and, when a device location is known, the distance from the user to each cinema. getView
 * inflates a row once and keeps its child views in a tag-stored holder, so a recycled row skips
 * the lookups and is only refilled. update swaps in a new location and a copy of the records. As
 * with any BaseAdapter, the list only redraws after the caller notifies the adapter of the change.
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

import base.hipiao.bean.cinemaListByCityId.CinemaList;

import cn.lanmevex.hipiaoclient.R;
import cn.prirarel.baidu.location.BaiduLocation;
import cn.prirarel.utils.StringUtil;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

public class TabCinemaFmListViewAdapter extends BaseAdapter {

	private Context context;
	private List<CinemaList> cinemaList;
	/**
	 * Null when no location is available, in which case every row hides its distance block.
	 */
	private BDLocation locationInfo;

	public TabCinemaFmListViewAdapter(Context context, List<CinemaList> cinemaList, BDLocation locationInfo) {
		super();
		this.context = context;
		this.cinemaList = cinemaList;
		this.locationInfo = locationInfo;
	}
	
	
	/**
	 * 更新数据
	 * @param cinemaList
	 */
	public void update(BDLocation locationInfo,List<CinemaList> cinemaList) {
		// Both values are replaced together, so the distances shown always pair the newest
		// location with the newest records.
		this.locationInfo = locationInfo;
		this.cinemaList = null;
		// The records are copied into a fresh list, so later changes to the caller's list do not
		// reach the adapter; the argument must be non-null because addAll is called on it.
		this.cinemaList = new ArrayList<CinemaList>();
		this.cinemaList.addAll(cinemaList);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position.
		return cinemaList != null ? cinemaList.size():0;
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
		// A null convertView means a new row; otherwise the holder stored in its tag is reused and
		// every field below must be reset, because the row may still show another cinema's data.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.tab_cinema_fm_listview_item, null);
			holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);
			holder.tv_cinema_address = (TextView) convertView.findViewById(R.id.tv_cinema_address);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.rl_location = (RelativeLayout) convertView.findViewById(R.id.rl_location);
			holder.tv_lowest_price = (TextView) convertView.findViewById(R.id.tv_lowest_price);
			holder.rl_lowest_price = (RelativeLayout) convertView.findViewById(R.id.rl_lowest_price);
			holder.iv_refund = (ImageView) convertView.findViewById(R.id.iv_refund);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String cinemaName = StringUtil.checkNull(cinemaList.get(position).getCname());
		String cinemAddress = StringUtil.checkNull(cinemaList.get(position).getAddress());
		String lowestPrice = StringUtil.checkNull(cinemaList.get(position).getLprice());
		boolean isShowPrice = isShowPrice(lowestPrice);
		
		holder.tv_cinema_name.setText(cinemaName);
		
		// Rows with an empty address hide the address line instead of leaving a blank gap.
		if(cinemAddress != null && !cinemAddress.equals("")){
			holder.tv_cinema_address.setVisibility(View.VISIBLE);
			holder.tv_cinema_address.setText(cinemAddress);
		}else{
			holder.tv_cinema_address.setVisibility(View.GONE);
		}
		holder.tv_cinema_address.setText(cinemAddress);
		
		// The price block appears only when isShowPrice finds a positive number.
		if(isShowPrice){
			holder.rl_lowest_price.setVisibility(View.VISIBLE);
			holder.tv_lowest_price.setText(lowestPrice);
		}else{
			holder.rl_lowest_price.setVisibility(View.GONE);
		}
		
		//退票
		String isCancelOrder = StringUtil.checkNull(cinemaList.get(position).getIsCancelOrder());
		// The refund icon appears only for the exact flag "1"; any other value, including an empty
		// one, hides it.
		if(isCancelOrder != null && !isCancelOrder.equals("") && isCancelOrder.equals("1")){
			holder.iv_refund.setVisibility(View.VISIBLE);
		}else{
			holder.iv_refund.setVisibility(View.GONE);
		}
		
		/**
		 * 不是LBS时无用户位置信息隐藏用户距离控件
		 */
		String longitude = cinemaList.get(position).getLongitude();
		String latitude = cinemaList.get(position).getLatitude();
		double d_longitude = 0;
		double d_latitude = 0;
		
		// Without a user location no distance can be computed, so the block is hidden.
		if(locationInfo == null){
			holder.rl_location.setVisibility(View.GONE);
		}else{
			double d_mLongitude = locationInfo.getLongitude();
			double d_mLatitude = locationInfo.getLatitude();
			// A cinema coordinate that fails to parse throws here and is caught below, which hides
			// the distance.
			try {
				if(longitude != null && !longitude.equals(""))
					d_longitude = Double.valueOf(longitude);
				if(latitude != null && !latitude.equals(""))
					d_latitude = Double.valueOf(latitude);
				// Zero counts as missing for both points; for example, an empty cinema latitude
				// leaves d_latitude at 0, so the distance stays hidden.
				if(d_latitude != 0 && d_longitude != 0
						&& d_mLatitude != 0 && d_mLongitude != 0){
					
					String distance = BaiduLocation.getDistance(d_latitude, d_longitude,d_mLatitude,d_mLongitude);
					holder.tv_distance.setText(distance);
					holder.rl_location.setVisibility(View.VISIBLE);
				}else{
					holder.rl_location.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				holder.rl_location.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Parses the price and reports whether it is above zero. Example: "35.5" gives true; "0" and
	 * "-1" give false; "abc" fails to parse, keeps 0.0 and gives false; null or "" give false
	 * without parsing.
	 */
	private boolean isShowPrice(String lowestPrice) {
		boolean isShow = false;
		if(lowestPrice != null){
			if(!lowestPrice.equals("")){
				Double lowestPriceD = 0.0;
				try {
					lowestPriceD = Double.valueOf(lowestPrice);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(lowestPriceD <= 0.0){
					isShow = false;
				}else{
					isShow = true;
				}
			}
		}
		return isShow;
	}

	/**
	 * Caches one row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder{
		TextView tv_cinema_name,tv_cinema_address,tv_distance,tv_lowest_price;
		RelativeLayout rl_location,rl_lowest_price;
		ImageView iv_refund;
	}
	
}
