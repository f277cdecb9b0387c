/*
 * Pops up a full-width list of strings directly under the given anchor view. Each initPop call
 * inflates, fills and shows a new popup and keeps no reference to it; a tapped item is only
 * logged.
 */
package cn.lanmevex.hipiaoclient.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.ui.adapter.ChooseCinemaPopAdapter;
import cn.prirarel.utils.HLog;

import java.util.List;

public class ChooseCinemaPop {

	public void initPop(Context context, View v, List<String> contentList) {
		View view = LayoutInflater.from(context).inflate(R.layout.choose_cinema_pop, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		@SuppressWarnings("unchecked")
		ChooseCinemaPopAdapter adapter = new ChooseCinemaPopAdapter(context, contentList);
		lv.setAdapter(adapter);
		// 创建一个PopuWidow对象
		PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
		// A background drawable, even an empty one, is what lets a PopupWindow handle dismiss
		// events on older platform versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		// 点击窗口外部不响应
		pop.setOutsideTouchable(false);
		// 设置弹出窗体可获得焦点
		pop.setFocusable(true);
		lv.setFocusable(true);
		// 显示窗口 作为下拉框的形式显示 在指定控件下方
		pop.showAsDropDown(v, 0, 0);
		// Applies the flag changes made after construction to the window already showing.
		pop.update();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the position is logged; the choice is not passed back to the caller.
				HLog.d("", "-->>position=" + position);
			}
		});
	}
}
