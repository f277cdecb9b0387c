/*
 * An empty fragment that registers as an XListView listener; its refresh and load-more callbacks
 * do nothing.
 */
package cn.lanmevex.hipiaoclient.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import cn.lanmevex.hipiaoclient.ui.xlistview.view.XListView;

@SuppressLint("ValidFragment")
public class TicketsFragment extends Fragment implements XListView.IXListViewListener{
	

	
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}


}
