/*
 * Lists recharge records. onCreate finds the list and empty-state views, shows a progress dialog,
 * and starts a RechargeInfoLoader with this activity on a new thread. The loader and
 * RechargeInfoHandler get the record list, adapter, preferences, dialog and views through static
 * accessors and the public handler field. Back and search are both forwarded to
 * AccountGroup.instance.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import unnamed.RechargeInfoLoader;
import unnamed.RechargeInfoHandler;
import unnamed.RechargeInfoAdapter;

/**
 * 充值记录
 */
public class RechargeInfoActivity extends Activity {

	private ListView recordListView;
	private TextView emptyView;
	private List recordList;
	private ProgressDialog loadingDialog;
	/**
	 * Created at construction, so it is bound to the thread that creates the activity.
	 */
	public Handler handler = new RechargeInfoHandler(this);
	/**
	 * Not set in onCreate; it stays null until setPrefs is called.
	 */
	private SharedPreferences prefs;
	private RechargeInfoAdapter adapter;

	public static SharedPreferences getPrefs(RechargeInfoActivity activity) {
		return activity.prefs;
	}

	public static SharedPreferences setPrefs(RechargeInfoActivity activity,
			SharedPreferences setPrefs) {
		activity.prefs = setPrefs;
		return activity.prefs;
	}

	public static RechargeInfoAdapter setAdapter(RechargeInfoActivity activity,
			RechargeInfoAdapter adapter) {
		activity.adapter = adapter;
		return activity.adapter;
	}

	public static List setRecordList(RechargeInfoActivity activity, List list) {
		activity.recordList = list;
		return activity.recordList;
	}

	public static List getRecordList(RechargeInfoActivity activity) {
		return activity.recordList;
	}

	public static ProgressDialog getLoadingDialog(RechargeInfoActivity activity) {
		return activity.loadingDialog;
	}

	public static TextView getEmptyView(RechargeInfoActivity activity) {
		return activity.emptyView;
	}

	public static RechargeInfoAdapter getAdapter(RechargeInfoActivity activity) {
		return activity.adapter;
	}

	public static ListView getRecordListView(RechargeInfoActivity activity) {
		return activity.recordListView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_info);

		recordListView = (ListView) findViewById(R.id.chargeInfoListView);
		emptyView = (TextView) findViewById(R.id.emptyInfo);
		// Uses AccountGroup.instance as its context rather than this activity. It is shown before
		// the loader starts, so it is up for the whole request.
		loadingDialog = ProgressDialog.show(AccountGroup.instance, "请稍后",
				"正在连接服务器...");
		// The loader runs off the main thread and receives this activity to reach its state
		// through the accessors.
		new Thread(new RechargeInfoLoader(this)).start();
	}

	public void onBackPressed() {
		AccountGroup.instance.onBackPressed();
	}

	public boolean onSearchRequested() {
		return AccountGroup.instance.onSearchRequested();
	}
}
