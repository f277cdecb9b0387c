/*
 * Lists a cinema's membership policies as numbered lines of text, one per PolicyList entry,
 * reusing recycled rows through a tagged holder.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.hipiao.bean.cinemaPolicyByCinemaID.PolicyList;

import cn.lanmevex.hipiaoclient.R;

import java.util.List;

public class CinemaOfInfoMemberPolicyListViewAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Held by reference; null gives zero rows.
	 */
	private List<PolicyList> policyList;

	public CinemaOfInfoMemberPolicyListViewAdapter(Context context, List<PolicyList> policyList) {
		this.context = context;
		this.policyList = policyList;
	}
	
	class ViewHolder{
		TextView tv_policy_content;
	}

	@Override
	public int getCount() {
		return policyList != null ? policyList.size() : 0;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cinema_of_info_member_policy_item, null);
			holder.tv_policy_content = (TextView) convertView.findViewById(R.id.tv_policy_content);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null policy text becomes empty, so only the number is shown.
		String content = policyList.get(position).getMembershipPolicyContent();
		if (content == null) {
			content = "";
		}
		// The number is position plus one, so position 2 with text "B" shows "3、B".
		holder.tv_policy_content.setText((position+1) + "、" + content);
		return convertView;
	}

}
