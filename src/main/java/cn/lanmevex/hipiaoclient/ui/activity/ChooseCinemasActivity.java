/*
 * Lists the cinemas in the current city that show the film passed in, sorted nearest first once a
 * location fix exists. onCreate registers the activity in Contant.activityList, starts a Baidu
 * location request and loads the list through ServiceClient. Both replies reach the handler and
 * each calls refreshListView, so the list is re-sorted whichever of the two arrives second.
 * Pull-to-refresh reloads without the loading dialog, while pull-up loading is disabled and its
 * callback only reports that there is no more. Tapping a row opens the cinema info screen for that
 * cinema and film.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import base.hipiao.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import base.hipiao.bean.cinemaListByCityIdAndFilmId.Data;
import base.hipiao.bean.location.LocationInfo;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.MChooseCinemas;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.adapter.ChooseCinemasListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.xlistview.view.XListView;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.prirarel.baidu.location.BaiduLocation;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择影院界面
 * 
 */
public class ChooseCinemasActivity extends BaseActivity implements XListView.IXListViewListener {
	private static final String TAG = ChooseCinemasActivity.class.getSimpleName();
	private Context context;
	private MChooseCinemas mChooseCinemas;
	private XListView mListView;
	private ChooseCinemasListViewAdapter mAdapter;
	private List<Data> mCinemasList;
	private Handler mHandler;
	private LoadingDialog loadingDialog;
	private String filmId = "";
	private String filmName = "";
	private ImageView iv_default_no_data;
	/**
	 * Static, so it outlives this activity: a later instance sorts with the previous fix until a
	 * new one arrives.
	 */
	private static BDLocation location = null;
	private LocationInfo locationInfo = null;
	private final String BAIDU_SERVICE = "com.baidu.location.f";
	/**
	 * Set by onRefresh so that loadData skips the loading dialog; loadData clears it on both
	 * paths.
	 */
	private boolean isFromOnRefresh = false;
	private final int SUCCESS_CINEMASLIST = 10001;
	private final int SUCCESS_LOCATION = 10002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.choose_cinemas_activity);
		context = this;
		// If the serializable extra is missing, filmId and filmName stay "".
		mChooseCinemas = (MChooseCinemas) this.getIntent().getExtras()
				.getSerializable("bundle_key_mchoose_cinemas");
		if (mChooseCinemas != null) {
			filmId = mChooseCinemas.getFilmId();
			filmName = mChooseCinemas.getFilmName();
		}
		setTitleText(StringUtil.checkNull(filmName));
		initView();
		// Must run after initView, which creates the empty mCinemasList the adapter starts with.
		initXListView();
		// Location is requested before the list, but either reply may come first.
		startLocation();
		loadData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Removes the newest entry, which matches the add in initView while this activity is still
		// the last one registered.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	/***
	 * 初始化XListView
	 */
	private void initXListView() {
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mAdapter = new ChooseCinemasListViewAdapter(context, mCinemasList, location);
		mListView.setAdapter(mAdapter);
		mListView.setFooterDividersEnabled(false);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Positions are shifted down by one, so position 3 maps to index 2; position 0
				// also maps to index 0.
				int mPos = 0;
				if (position >= 1) {
					mPos = position - 1;
				}
				// mCinemasList is the same list the adapter got in refreshListView, so indexes
				// match the rows as displayed.
				ToActivity.goToCinemaInfoActivity(context, false, mCinemasList.get(mPos).getCinemaId(), filmId);
			}
		});

	}

	/**
	 * Stops the pull indicators; every reply path and the no-network path call this.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// The flag is set inside the delayed task, so loadData sees it when it runs 200 ms later.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isFromOnRefresh = true;
				loadData();
			}
		}, 200);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Nothing is fetched here; it only redraws and ends the indicator.
				mAdapter.notifyDataSetChanged();
				onLoad();
				ToastUtil.showMessage(context, "没有更多");
			}
		}, 200);

	}

	private void loadData() {
		if (NetConnectionService.isNetConnected(context)) {
			if (isFromOnRefresh) {
				isFromOnRefresh = false;
			} else {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
			}

			// The city comes from shared Contant.CityInfo; the reply arrives as
			// SUCCESS_CINEMASLIST.
			ServiceClient.getCinemaListByCityIdAndFilmId(handler, SUCCESS_CINEMASLIST,
					Contant.CityInfo.cityId, filmId);
		} else {
			// With no network no reply will come, so the flag is cleared and the indicator stopped
			// here.
			isFromOnRefresh = false;
			onLoad();
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}

	}

	/***
	 * 初始化控件
	 */
	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.add(this);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		mCinemasList = new ArrayList<Data>();
		iv_default_no_data = (ImageView) findViewById(R.id.iv_default_no_data);
	}

	/**
	 * doSortDistance reorders the given list in place; its contents are then copied into a fresh
	 * list that becomes both mCinemasList and the adapter's data, together with the current
	 * location.
	 */
	private void refreshListView() {
		if (mAdapter != null) {
			List<Data> sortFilterList = new ArrayList<Data>();
			sortFilterList.addAll(doSortDistance(mCinemasList));
			mCinemasList = null;
			mCinemasList = new ArrayList<Data>();
			mCinemasList.addAll(sortFilterList);
			mAdapter.update(mCinemasList, location);
			mAdapter.notifyDataSetChanged();
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 影院列表
			case SUCCESS_CINEMASLIST:
				onLoad();
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				CinemaListByCityIdAndFilmId cinemaListByCityIdAndFilmId = (CinemaListByCityIdAndFilmId) msg.obj;
				// A null reply or a non-"ok" status gives the same failure toast and leaves the
				// list as it was.
				if (cinemaListByCityIdAndFilmId != null && cinemaListByCityIdAndFilmId.getStatus().equals("ok")) {
					mCinemasList = cinemaListByCityIdAndFilmId.getData();
					// Null data is treated as empty: the placeholder image replaces the list, and
					// the adapter is not updated.
					if (mCinemasList == null) {
						mCinemasList = new ArrayList<Data>();
					}
					if (mCinemasList.size() == 0) {
						// 数据为空
						iv_default_no_data.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					} else {
						// 数据不为空
						iv_default_no_data.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						refreshListView();
					}

				} else {
					ToastUtil.showMessage(context, "获取失败");
				}
				break;
			case SUCCESS_LOCATION:
				// A new fix is stored and the current list, which may still be empty, is
				// re-sorted.
				location = (BDLocation) msg.obj;
				refreshListView();
				break;
			default:
				break;
			}
		}

	};

	/***
	 * 开启定位
	 */
	private void startLocation() {
		// No location request is made without a network; an exception from BaiduLocation is
		// printed and leaves location unchanged.
		if (NetConnectionService.isNetConnected(context)) {
			try {
				new BaiduLocation(context, SUCCESS_LOCATION, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/***
	 * 排序距离
	 * 
	 * @param mCinemasListSortSmort
	 * @return
	 */
	private List<Data> doSortDistance(List<Data> mCinemasListSortSmort) {
		// Sorts only when the fix has nonzero latitude and longitude; otherwise the list keeps
		// server order. A cinema whose coordinates fail to parse keeps 999999999.99, so it sorts
		// last.
		List<Double> distanceList = new ArrayList<Double>();
		if (mCinemasListSortSmort != null) {
			if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
				for (int i = 0; i < mCinemasListSortSmort.size(); i++) {
					double d = 999999999.99;
					try {
						double cinemaLat = Double.valueOf(mCinemasListSortSmort.get(i).getLatitude());
						double cinemaLng = Double.valueOf(mCinemasListSortSmort.get(i).getLongitude());
						d = BaiduLocation.getDistanceDouble(cinemaLat, cinemaLng, location.getLatitude(),
								location.getLongitude());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Since i equals the current size, this appends and keeps distances aligned
					// index by index with cinemas.
					distanceList.add(i, d);
				}
				mCinemasListSortSmort = bubble(distanceList, mCinemasListSortSmort);
			}
		}
		return mCinemasListSortSmort;

	}

	/***
	 * 冒泡排序
	 */
	private static List<Data> bubble(List<Double> distanceList, List<Data> mCinemasListSortSmort) {
		if (distanceList != null && mCinemasListSortSmort != null) {
			if (distanceList.size() == mCinemasListSortSmort.size()) {

				for (int i = 0; i < distanceList.size() - 1; i++) {
					for (int j = 0; j < distanceList.size() - 1 - i; j++) {
						if (distanceList.get(j) > distanceList.get(j + 1)) {
							Double temp = distanceList.get(j);
							distanceList.set(j, distanceList.get(j + 1));
							distanceList.set(j + 1, temp);

							Data tempCinema = mCinemasListSortSmort.get(j);
							mCinemasListSortSmort.set(j, mCinemasListSortSmort.get(j + 1));
							mCinemasListSortSmort.set(j + 1, tempCinema);
						}
					}
				}
			}
		}
		return mCinemasListSortSmort;

	}

}
