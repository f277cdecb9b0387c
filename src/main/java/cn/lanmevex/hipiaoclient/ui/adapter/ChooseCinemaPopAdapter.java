/*
 * Adapts a list of plain strings to a cinema pick list, one TextView row per entry. Recycled rows
 * are reused through a ViewHolder kept in the row's tag. A null list counts as zero rows, and the
 * item id is simply the position.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;

import java.util.List;

/**
 * 选择影院下拉框, 每行一条文字
 */
public class ChooseCinemaPopAdapter extends BaseAdapter {

	private Context context;
	private List<String> contentList;

	public ChooseCinemaPopAdapter(Context context, List<String> contentList) {
		this.context = context;
		this.contentList = contentList;
	}

	@Override
	public int getCount() {
		return contentList != null ? contentList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder in the tag, so findViewById runs once per
		// inflated row, not once per bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_cinema_pop_item, null);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_content.setText(contentList.get(position));
		return convertView;
	}

	/**
	 * Caches the row's text view between binds.
	 */
	class ViewHolder {
		TextView tv_content;
	}
}
