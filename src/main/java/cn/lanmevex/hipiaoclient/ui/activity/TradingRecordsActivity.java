/*
 * Shows the logged-in member's money records in a pull-to-refresh, load-more XListView, fetched in
 * pages of ten. onCreate, onRefresh and onLoadMore all go through doQueryMoneyRecord with a flag
 * that ServiceClient hands back to handler. handler switches on that flag to decide whether the
 * response replaces or extends recordsList, then refreshListView passes the list to the adapter.
 * pageNo is shared between requests and responses: it is the page to ask for next, and it only
 * moves forward when a response brings records.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import base.hipiao.bean.querymoneyrecord.QueryMoneyRecord;
import base.hipiao.bean.querymoneyrecord.Records;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.MyApplication;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.adapter.TradingRecordsListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.xlistview.view.XListView;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TradingRecordsActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private Context context;
	private LoadingDialog loadingDialog;

	private XListView mListView;
	private TradingRecordsListViewAdapter mAdapter;
	private ArrayList<String> items = new ArrayList<String>();

	private Handler mHandler;
	private int start = 0;
	private int refreshCnt = 0;

	/**
	 * Pages are 1-based. pageNo starts at the first page, and onRefresh resets it there.
	 */
	private final int PAGE_NO_INIT = 1;
	private int pageNo = PAGE_NO_INIT;
	private final int PAGE_SIZE = 10;
	/**
	 * The first doQueryMoneyRecord call that finds a network clears this flag, so the loading
	 * dialog is shown for that first request only, never for a refresh or load-more.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Holds the rows given to the adapter. Initial and refresh responses replace it, and load-more
	 * responses append to it.
	 */
	private List<Records> recordsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.trading_records_activity);
		setTitleText(getResources().getString(R.string.trading_records_title));
		context = this;
		initXListView();
		initView();
		// Requests the first page; its response reaches handler under SUCCESS_LOAD.
		doQueryMoneyRecord(SUCCESS_LOAD, MyApplication.getMemberId(), pageNo, PAGE_SIZE);
	}

	private void initXListView() {
		geneItems();

		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);

		mAdapter = new TradingRecordsListViewAdapter(context, recordsList);
		mListView.setAdapter(mAdapter);
		mListView.setFooterDividersEnabled(false);
		mListView.setXListViewListener(this);
		// Only delays the pull callbacks; network results go to the separate handler field.
		mHandler = new Handler();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		recordsList = new ArrayList<Records>();
	}

	private void geneItems() {
		for (int i = 0; i < 20; ++i) {
			items.add("refresh cnt " + i);
		}
	}

	/**
	 * Stops the header and footer indicators and stamps the refresh time. The pull callbacks call
	 * this right after sending the request, so the indicators end before the response arrives.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Resetting pageNo makes the refresh fetch page 1 again; a non-empty response then
				// moves it to 2, as after the first load.
				pageNo = 1;
				doQueryMoneyRecord(SUCCESS_REFRESH, MyApplication.getMemberId(), pageNo, PAGE_SIZE);
				onLoad();
			}
		}, 200);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Asks for pageNo as the last response left it. After a first load of 10 records
				// pageNo is 2, so this fetches records 11 to 20. If a page came back empty, pageNo
				// stayed put and the next pull asks for the same page.
				doQueryMoneyRecord(SUCCESS_MORE, MyApplication.getMemberId(), pageNo, PAGE_SIZE);
				onLoad();

			}
		}, 200);
	}

	/**
	 * These are constant variables, which lets them serve as switch labels in handler; each is
	 * sent as the flag and comes back as msg.what.
	 */
	private final int SUCCESS_LOAD = 10001;
	private final int SUCCESS_MORE = 10002;
	private final int SUCCESS_REFRESH = 10003;

	/**
	 * Runs on the thread that created the activity and reads msg.obj as a QueryMoneyRecord. A null
	 * obj only dismisses the dialog. A status other than "ok" shows the server's message and
	 * leaves the list untouched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_LOAD:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				QueryMoneyRecord queryMoneyRecord = (QueryMoneyRecord) msg.obj;
				if (queryMoneyRecord != null) {
					if (queryMoneyRecord.getStatus().equals("ok")) {
						List<Records> tempListLoad = queryMoneyRecord.getRecords();

						// pageNo advances only when records arrived, e.g. from 1 to 2 after the
						// first page; a null or empty page leaves it unchanged.
						if (tempListLoad != null && tempListLoad.size() != 0) {
							pageNo++;
						}
						// Replaces the list, so the adapter receives the response's own list, null
						// included.
						recordsList = tempListLoad;
						refreshListView();
					} else {
						ToastUtil.showMessage(context, queryMoneyRecord.getMeg());
					}
				}
				break;
			case SUCCESS_MORE:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				QueryMoneyRecord queryMoneyRecordMore = (QueryMoneyRecord) msg.obj;
				if (queryMoneyRecordMore != null) {
					if (queryMoneyRecordMore.getStatus().equals("ok")) {
						// A load-more reply can arrive while recordsList is still null, so it is
						// created before appending.
						if (recordsList == null) {
							recordsList = new ArrayList<Records>();
						}
						
						List<Records> tempListMore = queryMoneyRecordMore.getRecords();

						if (tempListMore != null && tempListMore.size() != 0) {
							pageNo++;
						}
						if (tempListMore != null) {
							// Appends rather than replaces: a second page of 10 after a first page
							// of 10 gives 20 rows.
							recordsList.addAll(tempListMore);
						}
						refreshListView();
					} else {
						ToastUtil.showMessage(context, queryMoneyRecordMore.getMeg());
					}
				}
				break;
			case SUCCESS_REFRESH: {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				QueryMoneyRecord queryMoneyRecordRefresh = (QueryMoneyRecord) msg.obj;
				if (queryMoneyRecordRefresh != null) {
					if (queryMoneyRecordRefresh.getStatus().equals("ok")) {
						List<Records> tempListLoad = queryMoneyRecordRefresh.getRecords();

						if (tempListLoad != null && tempListLoad.size() != 0) {
							pageNo++;
						}
						// The list ends up as the response's list; the two assignments before it
						// are overwritten.
						recordsList = null;
						recordsList = new ArrayList<Records>();
						recordsList = tempListLoad;
						refreshListView();
					} else {
						ToastUtil.showMessage(context, queryMoneyRecordRefresh.getMeg());
					}
				}
				break;
			}
			}
		};
	};

	private void doQueryMoneyRecord(int flag, String memberId, int pageNo,
			int pageSize) {
		// With no network nothing is sent, so no response ever reaches handler for this flag.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null && isFirstLoad == true) {
				loadingDialog.show();
				isFirstLoad = false;
			}
			// Page number and size go out as strings; handler expects the flag back as msg.what.
			ServiceClient.doQueryMoneyRecord(handler, flag, memberId,
					String.valueOf(pageNo), String.valueOf(pageSize));
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Gives the adapter the current list and redraws; every successful response ends here.
	 */
	private void refreshListView() {
		mAdapter.update(recordsList);
		mAdapter.notifyDataSetChanged();
	}

}
