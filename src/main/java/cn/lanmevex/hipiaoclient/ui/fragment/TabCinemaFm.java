/*
 * Shows the current city's cinemas in a pull-to-refresh list and, once a location fix is known,
 * orders them nearest first. When the view is created it asks for a location fix and for the
 * cinema list together. Both replies reach one handler, which stores location or cinemaList and
 * calls refreshListView, so sorting happens when the later of the two arrives, in either order. A
 * pull refresh repeats both requests without the loading dialog. The static isChangeCity flag, set
 * by TabHotFm when the city changes, makes onResume load the list again, and tapping a row opens
 * that cinema's detail screen.
 */
package cn.lanmevex.hipiaoclient.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import base.hipiao.bean.cinemaListByCityId.CinemaList;
import base.hipiao.bean.cinemaListByCityId.CinemaListByCityId;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.adapter.TabCinemaFmListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.xlistview.view.XListView;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.prirarel.baidu.location.BaiduLocation;
import cn.prirarel.utils.HLog;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 影院
 */
@SuppressLint("ValidFragment")
public class TabCinemaFm extends Fragment implements XListView.IXListViewListener {

    private final String TAG = TabCinemaFm.class.getSimpleName();
    private Context context;
    private XListView mListView;// XListView
    private TabCinemaFmListViewAdapter mAdapter;// ListView的适配器
    private Handler mHandler;// 不同操作之间跳转切换

    private LoadingDialog loadingDialog;// 加载对话框

    /**
     * Null until the first SUCCESS_LOCATION reply; while it is null or at 0/0 coordinates the list
     * is shown in the order the server sent it.
     */
    private BDLocation location;// 当前位置定位

    private CinemaListByCityId cinemaListByCityId;
    private List<CinemaList> cinemaList;

    /**
     * Set just before a pull-refresh load so loadDataCinemasList skips the loading dialog, since
     * the list header already shows progress; that method clears it again.
     */
    private boolean isFromOnRefresh = false;// 判断是否是从下拉刷新操作出来的

    /**
     * Static so TabHotFm can set it without holding this fragment. While true, each onResume
     * reloads the list; a successful list reply clears it and skips the empty-list toast for that
     * load.
     */
    public static boolean isChangeCity = false;//是否切换城市刷新

    private final int SUCCESS_CINEMALIST = 10001;// 影院列表
    private final int SUCCESS_LOCATION = 10002;

    public TabCinemaFm(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_cinema_fm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because loadDataCinemasList shows the dialog it creates, and
        // the list view must exist before any reply reaches the handler, which calls onLoad on it.
        initView();
        initXListView(view);
        startLocation();//定位当前地点
        loadDataCinemasList();
    }

    @Override
    public void onStart() {
        super.onStart();
        HLog.d(TAG, "-->>onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        HLog.d(TAG, "-->>onResume");
        if (isChangeCity) {
            loadDataCinemasList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
    }

    /**
     * @描述 初始化XListView
     */
    private void initXListView(View v) {
        mListView = (XListView) v.findViewById(R.id.xListView);
        mAdapter = new TabCinemaFmListViewAdapter(context, cinemaList, location);
        mListView.setAdapter(mAdapter);
        mListView.setPullLoadEnable(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by one, with position 1 being the first cinema: tapping
                // position 3 opens cinemaList.get(2), and position 0 is clamped to index 0.
                int mPos = 0;
                if (position >= 1) {
                    mPos = position - 1;
                }
                if (cinemaList == null || mPos >= cinemaList.size()) {
                    return;
                }
                ToActivity.goToCinemaInfoActivity(context, false, cinemaList.get(mPos).getId(), "-1");
            }
        });

    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // After 200 ms the flag is set before loading so no dialog appears, and a new location fix
        // is also requested so distances reflect where the user is now.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFromOnRefresh = true;
                startLocation();
                loadDataCinemasList();
            }
        }, 200);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 200);
    }

    /**
     * @描述 影院列表
     */
    private void loadDataCinemasList() {
        if (NetConnectionService.isNetConnected(context)) {
            if (!isFromOnRefresh) {
                loadingDialog.show();
            } else {
                isFromOnRefresh = false;
            }
            ServiceClient.getCinemasListByCityId(handler, SUCCESS_CINEMALIST);// 影院列表
        } else {
            // Without a network, no request is sent, so the list is left as it was and the refresh
            // header is stopped.
            isFromOnRefresh = false;
            onLoad();
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }

    }

    /**
     * @描述 按距离排序后刷新列表
     */
    private void refreshListView() {
        // Does nothing until both a list and the adapter exist, so a location fix that arrives
        // before the list is only stored.
        if (mAdapter != null && cinemaList != null) {
            List<CinemaList> sortFilterList = new ArrayList<CinemaList>();
            // doSortDistance reorders the list it receives in place; the result is then copied
            // into a fresh ArrayList that becomes cinemaList and is handed to the adapter with the
            // current location.
            sortFilterList.addAll(doSortDistance(cinemaList));

            cinemaList = null;
            cinemaList = new ArrayList<CinemaList>();
            cinemaList.addAll(sortFilterList);

            mAdapter.update(location, cinemaList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取当前经纬度
     */
    private void startLocation() {
        if (NetConnectionService.isNetConnected(context)) {
            // The fix is delivered to the handler as SUCCESS_LOCATION with a BDLocation in
            // msg.obj; without a network no fix is asked for and the old location is kept.
            new BaiduLocation(context, SUCCESS_LOCATION, handler);
        }
    }

    /**
     * @描述 数据整理
     */
    private List<CinemaList> doSortDistance(List<CinemaList> mCinemasListSortSmort) {
        List<Double> distanceList = new ArrayList<Double>();
        // Zero longitude or latitude counts as no fix, and then the list is returned unsorted.
        if (mCinemasListSortSmort != null && location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
            for (int i = 0; i < mCinemasListSortSmort.size(); i++) {
                // Fallback distance: if a cinema's coordinates can't be parsed or its distance
                // can't be computed, this large value sorts it after every cinema with a real
                // distance.
                double d = 999999999.99;
                try {
                    double cinemaLat = Double.valueOf(mCinemasListSortSmort.get(i).getLatitude());// 影院的纬度
                    double cinemaLng = Double.valueOf(mCinemasListSortSmort.get(i).getLongitude());// 影院的经度
                    d = BaiduLocation.getDistanceDouble(cinemaLat, cinemaLng, location.getLatitude(), location.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                distanceList.add(i, d);
            }
            mCinemasListSortSmort = bubble(distanceList, mCinemasListSortSmort);

            return mCinemasListSortSmort;
        } else {
            return mCinemasListSortSmort;
        }
    }

    /**
     * @描述 冒泡排序
     */
    private static List<CinemaList> bubble(List<Double> distanceList, List<CinemaList> mCinemasListSortSmort) {
        if (distanceList != null && mCinemasListSortSmort != null && distanceList.size() == mCinemasListSortSmort.size()) {
            // Ascending bubble sort: each pass moves the largest remaining distance to the end,
            // and each swap is applied to both lists so pairs stay matched. Distances [3.0, 1.0,
            // 2.0] become [1.0, 3.0, 2.0] and then [1.0, 2.0, 3.0] in the first pass. The strict >
            // keeps cinemas with equal distances in server order.
            for (int i = 0; i < distanceList.size() - 1; i++) {
                for (int j = 0; j < distanceList.size() - 1 - i; j++) {
                    if (distanceList.get(j) > distanceList.get(j + 1)) {
                        Double temp = distanceList.get(j);
                        distanceList.set(j, distanceList.get(j + 1));
                        distanceList.set(j + 1, temp);

                        CinemaList tempCinema = mCinemasListSortSmort.get(j);
                        mCinemasListSortSmort.set(j, mCinemasListSortSmort.get(j + 1));
                        mCinemasListSortSmort.set(j + 1, tempCinema);

                    }
                }
            }
        }
        return mCinemasListSortSmort;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS_CINEMALIST:
                    // The dialog and refresh header are stopped before the status check so they
                    // end even when the reply is empty or not ok.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    onLoad();
                    cinemaListByCityId = (CinemaListByCityId) msg.obj;
                    if (cinemaListByCityId != null && cinemaListByCityId.getStatus().equals("ok")) {
                        cinemaList = cinemaListByCityId.getCinemaList();
                        if (isChangeCity) {
                            isChangeCity = false;
                        } else {
                            if (cinemaList == null || cinemaList.size() == 0) {
                                ToastUtil.showMessage(context, "暂无影院");
                            }
                        }
                        refreshListView();
                    }
                    break;
                case SUCCESS_LOCATION:// 定位
                    location = (BDLocation) msg.obj;
                    refreshListView();
                    break;
                default:
                    break;
            }
        }
    };


}
