package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.hipiao.bean.allSeatFromVC.Data;

import cn.lanmevex.hipiaoclient.R;

import java.util.List;

/**
 * 选座页已选座位, 每格显示 "x排y号"
 */
public class ChooseSeatsSelectedSeatsAdapter extends BaseAdapter {

	private Context context;
	private List<Data> selectedSeatsList;

	public ChooseSeatsSelectedSeatsAdapter(Context context, List<Data> selectedSeatsList) {
		this.context = context;
		this.selectedSeatsList = selectedSeatsList;
	}

	@Override
	public int getCount() {
		return selectedSeatsList != null ? selectedSeatsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return selectedSeatsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_seats_selected_seats_gridview_item, null);
			holder = new ViewHolder();
			holder.tv_selected = (TextView) convertView.findViewById(R.id.tv_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Data data = selectedSeatsList.get(position);
		// getLinenum gives the row and getColnum the seat within it; both are concatenated exactly
		// as returned, with no padding.
		holder.tv_selected.setText(data.getLinenum() + "排" + data.getColnum() + "号");
		return convertView;
	}

	/**
	 * Caches the cell's text view so rebinding a recycled cell skips the lookup.
	 */
	class ViewHolder {
		TextView tv_selected;
	}
}
