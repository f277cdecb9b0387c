/*
 * Shows a cinema's services as rows, each with the service name and an icon picked by matching the
 * service id against the codes in FilmServiceType.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.hipiao.bean.serviceByCinemaID.CinemaServices;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.data.FilmServiceType;

import java.util.List;

public class CinemaOfInfoCharacteristicListViewAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Held by reference; null gives zero rows.
	 */
	private List<CinemaServices> cinemaServicesList;
	
	public CinemaOfInfoCharacteristicListViewAdapter(Context context, List<CinemaServices> cinemaServicesList) {
		this.context = context;
		this.cinemaServicesList = cinemaServicesList;
	}
	
	/**
	 * Cached icon and text views for one row, stored as the row view's tag.
	 */
	class ViewHolder{
		ImageView iv_service_icon;
		TextView tv_service_content;
	}
	
	@Override
	public int getCount() {
		return cinemaServicesList != null ? cinemaServicesList.size() : 0;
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
	 * Inflates a new row only when no view is offered for reuse; otherwise the tagged holder is
	 * reused and both its text and its icon are set again.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cinema_of_info_characteristic_item, null);
			holder.iv_service_icon = (ImageView) convertView.findViewById(R.id.iv_service_icon);
			holder.tv_service_content = (TextView) convertView.findViewById(R.id.tv_service_content);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null service name is shown as empty text.
		String content = cinemaServicesList.get(position).getServiceName();
		if (content == null) {
			content = "";
		}
		holder.tv_service_content.setText(content);
		// Must not be null, because each branch calls equals on it.
		String id = cinemaServicesList.get(position).getId();
		// Stays 0 when the id matches none of the service codes below.
		int resID = 0;
		// Each code is turned into a string by appending "", so an id "3" matches a service whose
		// getCode() is the number 3; the first match in this order wins.
		if (id.equals(FilmServiceType.wifi.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_wifi;
		}else if (id.equals(FilmServiceType.glasses3d.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_free_glasses;
		}else if (id.equals(FilmServiceType.giant_screen.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_giant_screen;
		}else if (id.equals(FilmServiceType.viphall.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_vip_hall;
		}else if (id.equals(FilmServiceType.imax.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_imax;
		}else if (id.equals(FilmServiceType.card.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_cards;
		}else if (id.equals(FilmServiceType.love_seat.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_love_seat;
		}else if (id.equals(FilmServiceType.park.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_park;
		}else if (id.equals(FilmServiceType.catering.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_catering;
		}else if (id.equals(FilmServiceType.entertainment.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_entertainment;
		}else if (id.equals(FilmServiceType.shopping.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_shopping;
		}else if (id.equals(FilmServiceType.sale.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_sale;
		}else if (id.equals(FilmServiceType.peripheral.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_peripheral;
		}else if (id.equals(FilmServiceType.rest_area.getCode()+"")) {
			resID = R.drawable.icon_cinema_of_info_rest_area;
		}
		// Any exception thrown while setting the icon is printed and the row is returned with its
		// text still set.
		try {
			holder.iv_service_icon.setImageResource(resID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
