/*
 * Lists the red packages (coupons) a buyer can apply when paying, showing each one's amount,
 * validity period and a selection icon. The selection is a list of red package ids held in
 * `selectedList`. Tapping an icon toggles that id in the list, capped at the seat count, then
 * redraws the rows and posts message 20001 with the list to the supplied `Handler`. The row icons
 * are drawn from that same list, so the caller and the adapter share one selection state.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.hipiao.bean.redpackages.Reds;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.HLog;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择红包列表适配器
 *
 */
public class PaymentRedPackagesListViewAdapter extends BaseAdapter {
	private static final String TAG = PaymentRedPackagesListViewAdapter.class.getSimpleName();
	private Context context;
	private Handler handler;
	private List<Reds> redsList;
	/**
	 * Holds the ids of the chosen red packages. The adapter adds and removes entries on the very
	 * list object the caller passed, so the caller's list reflects each tap.
	 */
	private List<String> selectedList;
	private String packageCodeSelected;
	private List<Integer> redsSelectedList;
	/**
	 * Upper limit on how many red packages can be selected at once.
	 */
	private int seatCount;
	
	public PaymentRedPackagesListViewAdapter(Context context,
			Handler handler, List<Reds> redsList, int seatCount, List<String> selectedList) {
		super();
		this.seatCount = 0;
		this.context = context;
		this.handler = handler;
		this.redsList = redsList;
		this.seatCount = seatCount;
		this.selectedList = selectedList;
	}
	
	/**
	 * Only swaps the references; the caller must call `notifyDataSetChanged` for the rows to show
	 * the new data.
	 */
	public void updateAdapter(List<Reds> redsList, List<String> selectedList) {
		this.redsList = redsList;
		this.selectedList = selectedList;
	}
	
	@Override
	public int getCount() {
		return redsList != null ? redsList.size(): 0;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.payment_red_packages_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//优惠券名称
			holder.tv_redpackage_price = (TextView) convertView.findViewById(R.id.tv_redpackage_price);//优惠券金额
			holder.tv_redpackage_valid = (TextView) convertView.findViewById(R.id.tv_redpackage_valid);//优惠券有效期
			holder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);//优惠券是否被选择中
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The amount is shown with a "￥" prefix.
		holder.tv_redpackage_price.setText("￥" + StringUtil.checkNull(redsList.get(position).getRedMoney()));
		// If either time fails to parse or format, the validity text isn't set, so a recycled row
		// keeps whatever text it last showed. Otherwise the text reads "有效期：" followed by the
		// start time, "-" and the end time.
		try {
			Date useStartTime = DateTimeUtil.String2Date(redsList.get(position).getUseStartTime());
			Date useEndTime = DateTimeUtil.String2Date(redsList.get(position).getUseEndTime());
			String startTime = DateTimeUtil.ConverToStringPoint(useStartTime);
			String endTime = DateTimeUtil.ConverToStringPoint(useEndTime);
			String valid = startTime + "-" + endTime;
			holder.tv_redpackage_valid.setText("有效期：" + StringUtil.checkNull(valid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		final ImageView iv_selected = holder.iv_selected;
		final String redpackageId = redsList.get(position).getRedpackageId();
		// Each bind recomputes the icon from `selectedList`, so icons follow the shared list
		// rather than any per-row state.
		boolean isSelectedItem = isSelectedItem(redpackageId);
		holder.iv_selected.setImageResource(isSelectedItem ? R.drawable.available_coupon_selected_icon : R.drawable.available_coupon_unselected_icon);
		holder.iv_selected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is changed before the redraw so the new icons match. The handler then
				// gets message 20001 whose `obj` is the same list object, not a snapshot of it.
				doSelectedList(redpackageId);
				notifyDataSetChanged();
				Message msg = Message.obtain();
				msg.what = 20001;
				msg.obj = selectedList;
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	private void initRedsSelectedList() {
		if (redsList != null) {
			redsSelectedList = new ArrayList<Integer>();
			for (int i = 0; i < redsList.size(); i++) {
				if (packageCodeSelected != null && !packageCodeSelected.equals("")) {
					if (packageCodeSelected.equals(redsList.get(i).getRedpackageId())) {
						redsSelectedList.add(i, 1);
					} else {
						redsSelectedList.add(i, 0);
					}
					HLog.d(TAG, "-->>packageCodeSelected=" + packageCodeSelected + ",redsList.get(i).getPackageCode()=" + redsList.get(i).getRedpackageId());
				} else {
					redsSelectedList.add(i, 0);
				}
			}
		}
	}
	
	private void initRedsList() {
		if (redsList != null) {
			redsSelectedList = null;
			redsSelectedList = new ArrayList<Integer>();
			for (int i = 0; i < redsList.size(); i++) {
				redsSelectedList.add(i, 0);
			}
		}
	}
	
	/**
	 * A tap on an id that is already selected removes its first match and returns, so deselecting
	 * ignores the cap. A new id is added only while fewer than `seatCount` are selected. For
	 * example, with `seatCount` 2 and two ids chosen, tapping a third shows the limit toast and
	 * changes nothing. A null list is first replaced with an empty one, which is what the handler
	 * then receives.
	 */
	private void doSelectedList(String repackageId) {
		if (selectedList == null) {
			selectedList = new ArrayList<String>();
		}
		
		for (int i = 0; i < selectedList.size(); i++) {
			String tempId = selectedList.get(i);
			// Null or empty entries never match, so they are skipped.
			if (tempId != null && !tempId.equals("") && tempId.equals(repackageId)) {//如果已经选中了当前优惠券，则取消选中状态
				selectedList.remove(i);
				return;
			}
		}
		
		// 如果优惠券小于购票张数
		if (selectedList.size() < seatCount) {
			selectedList.add(repackageId);
		}else {
			String msg_content = context.getString(R.string.available_red_tip_coupon_num);
			ToastUtil.showMessage(context, msg_content);
		}
			
	}
	
	/**
	 * Null or empty ids count as unselected, and so does everything when no selection list exists
	 * yet.
	 */
	private boolean isSelectedItem(String couponId) {
		boolean selected = false;
		if (couponId != null && !couponId.equals("")) {
			if (selectedList != null) {
				for (int i = 0; i < selectedList.size(); i++) {
					if (selectedList.get(i).equals(couponId)) {
						return true;
					}
				}
			}
		}
		return selected;
	}

	class ViewHolder {
		public TextView tv_name;//优惠券名称
		public TextView tv_redpackage_price;//优惠券金额
		public TextView tv_redpackage_valid;//优惠券有效期
		public ImageView iv_selected;//优惠券是否被选择中
	}
}
