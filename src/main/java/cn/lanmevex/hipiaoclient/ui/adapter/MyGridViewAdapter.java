/*
 * Feeds a grid of icon cells: each position shows the drawable at that index of iconList, a red
 * dot when the matching redTipList entry is non-zero, and, for the wallet icon only, an extra
 * badge that stays visible until a stored preference flag reads true. Cell views are inflated once
 * and then reused through a ViewHolder kept in the view tag.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter{
	private Context context;
	private List<Integer> iconList;
	private List<Integer> redTipList;
	
	public MyGridViewAdapter(Context context,
			List<Integer> iconList, List<Integer> redTipList) {
		super();
		this.context = context;
		this.iconList = iconList;
		this.redTipList = redTipList;
	}

	/**
	 * Only swaps the list reference; cells already on screen keep their dots until the grid
	 * redraws them.
	 */
	public void updateData(List<Integer> redTipList){
		this.redTipList = redTipList;
	}
	
	@Override
	public int getCount() {
		// redTipList is indexed by the same positions in getView, so it must hold at least as many
		// entries as iconList.
		return iconList!=null ? iconList.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_gridview_item, null);
			holder.iv_icon = (ImageView)convertView.findViewById(R.id.iv_icon);
			holder.iv_red_cicle = (ImageView)convertView.findViewById(R.id.iv_red_circle); 
			holder.iv_icon_hipiao = (ImageView)convertView.findViewById(R.id.iv_icon_hipiao); 
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.iv_icon.setImageResource(iconList.get(pos));
		// The Integer is unboxed for the comparison, so a null entry throws here rather than
		// hiding the dot.
		if(redTipList.get(pos) == 0){
			holder.iv_red_cicle.setVisibility(View.GONE);
		}else{
			holder.iv_red_cicle.setVisibility(View.VISIBLE);
		}
		// Every branch sets the badge visibility explicitly because a recycled cell may still
		// carry the state of a different icon.
		if(iconList.get(pos) == R.drawable.icon_my_wallet){
			boolean isClick = SharedPreferencesUtil.getMyFragmentWalletHipiaoIcon(context);
			if(isClick){
				holder.iv_icon_hipiao.setVisibility(View.GONE);
			}else{
				holder.iv_icon_hipiao.setVisibility(View.VISIBLE);
			}
		}else{
			holder.iv_icon_hipiao.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder{
		ImageView iv_icon, iv_red_cicle, iv_icon_hipiao;
	}
}
