/*
 * Shows a 200dp bottom popup listing snacks. Each row has a toggle that shows or hides its
 * description, and plus and minus buttons that change the quantity and write it through DBManager
 * at once. The constructor stores the caller's list, inflates the layout and runs initView then
 * initData, which hands that same list to a SnacksAdapter. Rows edit the Snacks objects in place,
 * so the caller's list carries the changed type and count values.
 */
package cn.lanmevex.hipiaoclient.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.bean.Snacks;
import cn.lanmevex.hipiaoclient.db.DBManager;
import cn.lanmevex.hipiaoclient.util.Dp2pxUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择零食窗口
 *
 */
public class SnacksWindow extends PopupWindow{
	private Context context;
	private View view;
	private ListView listview;
	/**
	 * Replaced by the constructor argument; the adapter then holds this same reference, not a
	 * copy.
	 */
	private List<Snacks> list = new ArrayList<Snacks>();
	private List<Snacks> selectedList = new ArrayList<Snacks>();
	private SnacksAdapter adapter;
	
	public SnacksWindow(){
		
	}

	public SnacksWindow(Activity context,List<Snacks> l){
		super(context);
		this.context = context;
		this.list = l;
		/* 获取屏幕的高宽 */
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		d.getMetrics(dm);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.select_xm_window, null);
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(Dp2pxUtil.dip2px(context, 200));
		// With focus and outside touch both off, touching outside the popup does not dismiss it.
		this.setFocusable(false);
		this.setOutsideTouchable(false);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_window_bg));
		initView();
	}
	
	private void initView(){
		if(view != null){
			listview = (ListView)view.findViewById(R.id.listView1);
			initData();
		}
	}
	
	private void initData(){
		adapter = new SnacksAdapter(context);
		listview.setAdapter(adapter);
		// setValues only stores the reference, so notifyDataSetChanged is what makes the list draw
		// its rows.
		adapter.setValues(list);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Binds one row per Snacks and reattaches every listener on each bind, so a recycled row
	 * always acts on the snack at its current position.
	 */
	class SnacksAdapter extends BaseAdapter {
		private List<Snacks> list = null;
		private Context mContext;

		public SnacksAdapter(Context mContext) {
			this.mContext = mContext;
		}
		
		public void setValues(List<Snacks> list){
			this.list = list;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.select_xm_item,
						null);
				holder.layout = (RelativeLayout)convertView.findViewById(R.id.layout);
				holder.up_btn = (Button)convertView.findViewById(R.id.up_btn);
				holder.snacks_name = (TextView)convertView.findViewById(R.id.snacks_name);
				holder.snacks_price = (TextView)convertView.findViewById(R.id.snacks_price);
				holder.jia_btn = (Button)convertView.findViewById(R.id.btn_jia);
				holder.jian_btn = (Button)convertView.findViewById(R.id.btn_jian);
				holder.count = (EditText)convertView.findViewById(R.id.count);
				holder.details_layout = (LinearLayout)convertView.findViewById(R.id.details_layout);
				holder.details = (TextView)convertView.findViewById(R.id.details);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Snacks snacks = list.get(position);
			// The Snacks type doubles as the expand flag: 0 hides the description and shows the
			// down arrow, and any other value shows it with the up arrow.
			if(snacks.getType() == 0){
				holder.details_layout.setVisibility(View.GONE);
				holder.up_btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.down_selector));
			}else{
				holder.up_btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.up_selector));
				holder.details_layout.setVisibility(View.VISIBLE);
			}
			holder.snacks_name.setText(snacks.getName());
			holder.snacks_price.setText(snacks.getPrice()+"元/份");
			holder.details.setText(snacks.getDesc());
			holder.up_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Flips between 1 and 0, then redraws all rows so the branch above shows the
					// new state.
					if(snacks.getType() == 1){
						snacks.setType(0);
					}else{
						snacks.setType(1);
					}
					adapter.notifyDataSetChanged();
				}
			});
			final TextView numView = holder.count;
			numView.setText(String.valueOf(snacks.getCount()));
			holder.jia_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The start value is read back from the field's text, so whatever the row
					// currently shows decides it; the cap is 10, e.g. 9 becomes 10 and is saved,
					// while at 10 a click changes nothing.
					int num = Integer.parseInt(numView.getText().toString());
					if(num < 10){
						num ++;
						numView.setText(num+"");
						snacks.setCount(num);
						DBManager.getInstance(context).insertSnacks(snacks);
					}
				}
			});
			holder.jian_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
						int num = Integer.parseInt(numView.getText().toString());
						// Going from 1 to 0 stores count 0 and deletes the cart entry by goodId
						// instead of saving it; above 1 the lowered count is saved; at 0 the
						// delete is sent again.
						if(num > 0){
							num --;
							numView.setText(num+"");
							if(num <= 0){
								snacks.setCount(0);
								DBManager.getInstance(context).deleteCar(snacks.getGoodId());
							}else{
								snacks.setCount(num);
								DBManager.getInstance(context).insertSnacks(snacks);
							}
						}else{
							DBManager.getInstance(context).deleteCar(snacks.getGoodId());
						}
				}
			});
			
			return convertView;
		}
		
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
	}
	
	/**
	 * Keeps a row's child views in its tag so recycled rows skip the findViewById lookups.
	 */
	static final class ViewHolder {
		RelativeLayout layout;
		Button up_btn;
		TextView snacks_name;
		TextView snacks_price;
		Button jia_btn;
		Button jian_btn;
		EditText count;
		LinearLayout details_layout;
		TextView details;
	}
}
