/*
 * Shows one list row per member card, giving that card's cinema name. The cards are fixed at
 * construction. When the list is non-null, the constructor also fills openFlagList with one 0 per
 * card.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.hipiao.bean.memberCardById.Card;

import cn.lanmevex.hipiaoclient.R;

import java.util.ArrayList;
import java.util.List;

public class UserModifyMobileAdapter extends BaseAdapter {

	private Context context;

	private List<Integer> openFlagList;
	private List<Card> cardList;


	public UserModifyMobileAdapter(Context context, ArrayList<Card> arrayList) {
		this.context = context;
		this.cardList = arrayList;
		
		// A null card list leaves openFlagList null, and getCount then returns 0.
		if(cardList != null)
			initOpenFlagList(cardList.size());
	}

	@Override
	public int getCount() {
		return cardList != null ? cardList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the card itself and uses the position as its id.
		return cardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.user_modify_mobile_listview_item, null);
			vh = new ViewHolder();
			vh.tv_cName = (TextView) convertView.findViewById(R.id.user_modify_mobile_cinema_name);

			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// A null cinema name falls back to an empty string.
		String cinemaName = "";
		if(cardList.get(position).getCname() != null){
			cinemaName = cardList.get(position).getCname();
		}

		vh.tv_cName.setText(cinemaName);

		return convertView;

		
	}

	/**
	 * 用来标记列表子项的展开、隐藏；默认情况下都是隐藏。<br>
	 * 【备注】list长度由子项个数决定
	 */
	private void initOpenFlagList(int size) {
		openFlagList = new ArrayList<Integer>();
		for (int i = 0; i < size; i++) {
			openFlagList.add(0);
		}
	}
	

	/**
	 * Caches the row's cinema-name view so it is looked up only on inflation.
	 */
	class ViewHolder {
		TextView tv_cName;
	}
}
