/*
 * Lists a cinema's discounts as numbered lines of text, one per PreferentialList entry.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.hipiao.bean.cinemaPreferentialByCinemaID.PreferentialList;

import cn.lanmevex.hipiaoclient.R;

import java.util.List;

public class CinemaOfInfoDiscountListViewAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Held by reference; null gives zero rows.
	 */
	private List<PreferentialList> preferentialList;

	public CinemaOfInfoDiscountListViewAdapter(Context context, List<PreferentialList> preferentialList) {
		this.context = context;
		this.preferentialList = preferentialList;
	}
	
	class ViewHolder{
		TextView tv_discount_content;
	}

	@Override
	public int getCount() {
		return preferentialList != null ? preferentialList.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cinema_of_info_discount_item, null);
			holder.tv_discount_content = (TextView) convertView.findViewById(R.id.tv_discount_content);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null discount text becomes empty, so the row still shows its number.
		String content = preferentialList.get(position).getPreferentialContent();
		if (content == null) {
			content = "";
		}
		// Numbers start from 1: position 0 with text "A" shows "1、A".
		holder.tv_discount_content.setText((position+1) + "、" + content);
		return convertView;
	}

}
