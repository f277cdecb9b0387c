/*
 * Shows the user's consumption list. onCreate binds the list and message views, opens a progress
 * dialog on AccountGroup.instance and starts ConsumptionLoader on a new thread with this activity.
 * Through the static getters and setters, the loader and ConsumptionHandler read and replace
 * private state such as preferences, items and adapter. Back and search keys are passed on to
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

import unnamed.ConsumptionAdapter;
import unnamed.ConsumptionHandler;
import unnamed.ConsumptionLoader;

public class ConsumptionActivity extends Activity {

	private ListView listView;
	private TextView messageView;
	/**
	 * Built during field initialization, so it already exists when onCreate starts the loader
	 * thread.
	 */
	public Handler handler = new ConsumptionHandler(this);
	private ProgressDialog progressDialog;
	private SharedPreferences preferences;
	private ConsumptionAdapter adapter;
	private List items;
	
	
	
	public static SharedPreferences getPrefs(ConsumptionActivity ca) {
		return ca.preferences;
	}

	public static SharedPreferences setPrefs(ConsumptionActivity ca,SharedPreferences preferences) {
		return ca.preferences = preferences;
	}

	

	
	

	public static ConsumptionAdapter setAdapter(ConsumptionActivity ca,ConsumptionAdapter adapter) {
		return ca.adapter = adapter;
	}

	public static List setItems(ConsumptionActivity ca,List items) {
		return ca.items = items;
	}

	

	public static List getItems(ConsumptionActivity ca) {
		return ca.items;
	}

	public static ProgressDialog getProgressDialog(ConsumptionActivity ca) {
		return ca.progressDialog;
	}

	public static TextView getMessageView(ConsumptionActivity ca) {
		return ca.messageView;
	}

	public static ConsumptionAdapter getAdapter(ConsumptionActivity ca) {
		return ca.adapter;
	}

	

	public static ListView getListView(ConsumptionActivity ca) {
		return ca.listView;
	}

	
	
	

	/**
	 * 将系统返回键交给AccountGroup处理
	 */
	public void onBackPressed() {
		AccountGroup.instance.onBackPressed();
	}

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consumption);

		listView = (ListView) findViewById(R.id.consumption_list_view);
		messageView = (TextView) findViewById(R.id.consumption_list_text);
		// AccountGroup.instance is the dialog's context, so that static must be set before this
		// activity is created. The dialog is stored so other classes can reach it through
		// getProgressDialog.
		progressDialog = ProgressDialog.show(AccountGroup.instance, "请稍后",
				"正在连接服务器...");
		new Thread(new ConsumptionLoader(this)).start();
	}


	@Override
	public boolean onSearchRequested() {
		return AccountGroup.instance.onSearchRequested();
	}
}
