/*
 * Shows one row per city key, with the theatre names mapped to that key listed beneath it. addData
 * supplies the keys, which fix the row order, and the map from key to names, then asks the list to
 * refresh.
 */
package cn.lanmevex.hipiaoclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;

import java.util.List;
import java.util.Map;

public class ThreaterAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;

	public ThreaterAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Zero until addData is called.
		return keys == null ? 0 : keys.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return keys == null ? 0 : keys.size();
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {

		// A new row is inflated on every call and convertView is ignored, so name views are never
		// appended twice to a reused row.
		view = inflater.inflate(R.layout.threateadapteritem, null);
		ViewHolder holder = new ViewHolder();

		holder.ll_city_threats = (LinearLayout) view
				.findViewById(R.id.ll_city_threats);
		holder.tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
		view.setTag(holder);
		holder.tv_city_name.setText(keys.get(i));
		
		// Each key must have a non-null list in the map; a missing entry makes size() throw
		// NullPointerException.
		List<String> currentCityThrateList = cityThreaters.get(keys.get(i));
		int threatNumber = currentCityThrateList.size();
		for (int index = 0; index < threatNumber; index++) {
			String currentThreatName = currentCityThrateList.get(index);
			View child = inflater.inflate(R.layout.threaname, null);
			TextView tv_city_name = (TextView) child
					.findViewById(R.id.tv_threa_name);
			tv_city_name.setText(currentThreatName);

			// Names are added in list order, one threaname view each.
			holder.ll_city_threats.addView(child, index);
		}
		return view;
	}

	Map<String, List<String>> cityThreaters;
	List<String> keys;

	/** 把数据显示到适配器上 */
	public void addData(List<String> keys,
			Map<String, List<String>> allCityTheats) {
		cityThreaters = allCityTheats;
		this.keys = keys;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		public TextView tv_city_name;
		public LinearLayout ll_city_threats;
	}
}
