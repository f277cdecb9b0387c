/*
 * Shows two film lists in one fragment, now playing and upcoming, with only one visible at a time
 * as chosen by changeListView. Views, adapters, data, flags and the reply handler are static, so
 * the static loaders, changeListView and the broadcast receiver all act on whichever instance last
 * ran onViewCreated. Loading a list checks the network, shows a loading dialog unless a pull
 * refresh started it, and sends a request whose reply the handler stores and shows. After a
 * successful film reply it requests that list's ads, whose reply refreshes the adapter again. The
 * refresh broadcast marks a city change, reloads the visible list at once and lets the other
 * reload when it is next shown.
 */
package cn.lanmevex.hipiaoclient.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import base.hipiao.bean.futurefilmbypage.FutureFilmByPage;
import base.hipiao.bean.futurefilmbypage.FutureFilmByPageData;
import base.hipiao.bean.hotfilmbypage.Data;
import base.hipiao.bean.hotfilmbypage.HotFilmByPage;
import base.hipiao.bean.queryAds.Ads;
import base.hipiao.bean.queryAds.QueryAds;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.service.ServiceClient2;
import cn.lanmevex.hipiaoclient.ui.activity.MainActivity;
import cn.lanmevex.hipiaoclient.ui.adapter.HotFilmListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.adapter.UpcomingFilmListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.xlistview.view.XListView;
import cn.lanmevex.hipiaoclient.ui.xlistview.view.XListView2;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 最热
 */
@SuppressLint("ValidFragment")
public class TabHotFm extends Fragment implements XListView.IXListViewListener, XListView2.IXListViewListener2 {

    private static final String TAG = "TabHotFm";
    /**
     * Set by the constructor and read by the static loaders and handler for dialogs, toasts and
     * network checks.
     */
    private static Context context;
    private static XListView mListView;// XListView
    private static HotFilmListViewAdapter mAdapter;// ListView的适配器
    private static List<Data> hotFilmsList;// 正在热映电影列表数据
    private ArrayList<String> items = new ArrayList<String>();
    private Handler mHandler;// 不同操作之间跳转切换

    private static LoadingDialog loadingDialog;// 加载对话框


    private View parentView;
    /**
     * Ads for each list, passed to its adapter together with the films; each has its own reply
     * code so the two don't overwrite each other.
     */
    private static List<Ads> noticesList;
    private static List<Ads> noticesListUpcoming;

    /**
     * True means that list has not been requested since creation or the last city change, and
     * changeListView loads it only then. The loaders clear it when a request is sent, not when it
     * succeeds, so a failed request is not retried by switching lists, while one skipped for lack
     * of network is.
     */
    private static boolean isFirstLoad = true;
    private static boolean isFirstLoadUpcoming = true;

    private static final int SUCCESS_CINEMA_INFO = 10001;
    private static final int SUCCESS_FOCUS = 10005;
    private static final int SUCCESS_FOCUS_UPCOMING = 10006;


    /**
     * Set by the pull-refresh callbacks so the next load skips the loading dialog; the loader
     * clears it, and without a network it also stops that list's refresh header.
     */
    private static boolean isFromOnRefreshHot = false;
    private static boolean isFromOnRefreshUpcoming = false;

    /**
     * Tells the receiver which list is on screen and therefore which one to reload now.
     */
    public static boolean isHotShow = true;

    /**
     * 正在热映的广播接收器
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("tab_hot_fm_refresh")) {
                // TabCinemaFm reloads its cinemas on its next onResume.
                TabCinemaFm.isChangeCity = true;
                MainActivity.refreshCityName();
                // Both flags are reset so the hidden list reloads when next shown; the visible one
                // is reloaded below straight away.
                isFirstLoad = true;
                isFirstLoadUpcoming = true;
                if (isHotShow) {
                    // The old films are dropped before the reload, but the adapter keeps showing
                    // them until the reply calls update.
                    hotFilmsList = null;
                    hotFilmsList = new ArrayList<Data>();
                    isFirstLoadUpcoming = true;
                    loadDataHotFilmByPage();
                } else {
                    futureFilmByPageData = null;
                    futureFilmByPageData = new ArrayList<FutureFilmByPageData>();
                    isFirstLoad = true;
                    loadDataUpcomingByPage();
                }
            }
        }
    };

    public TabHotFm(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.tab_hot_fm, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView creates the lists handed to both adapters, and both views must exist before
        // changeListView toggles them. With a network, loadDataHotFilmByPage clears isFirstLoad,
        // so changeListView(true) then only sets visibility and sends no second request.
        initView(view);
        initXListView(view);
        initXListView2(view);
        loadDataHotFilmByPage();
        changeListView(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View v) {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        hotFilmsList = new ArrayList<Data>();
        futureFilmByPageData = new ArrayList<FutureFilmByPageData>();
        noticesList = new ArrayList<Ads>();
        noticesListUpcoming = new ArrayList<Ads>();
        // The static flags outlive a previous instance, so they are reset for the new views.
        isFirstLoad = true;
        isFirstLoadUpcoming = true;
        isFromOnRefreshUpcoming = false;
    }

    /**
     * @描述 初始化XListView
     */
    private void initXListView(View v) {
        mListView = (XListView) v.findViewById(R.id.xListView);
        mListView.setPullLoadEnable(false);// 禁止加载更多
        mListView.setPullRefreshEnable(true);// 可以下拉刷新
        mAdapter = new HotFilmListViewAdapter(context, hotFilmsList);
        mListView.setAdapter(mAdapter);
        mListView.setFooterDividersEnabled(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Appends twenty strings numbered 0 to 19 to items.
     */
    private void geneItems() {
        for (int i = 0; i != 20; ++i) {
            items.add("refresh cnt " + i);
        }
    }

    private static void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // After 200 ms the flag is set so the reload runs without the dialog; the list header
        // shows progress instead.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFromOnRefreshHot = true;
                loadDataHotFilmByPage();
            }
        }, 200);
    }

    @Override
    public void onLoadMore() {
        // Load-more is switched off for this list; if it still fires, only a message is shown and
        // no load follows.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage(context, "没有更多");
            }
        }, 200);
    }

    /**
     * @描述 获取
     */
    private static void loadDataFoucs() {
        // Both ad loaders send the same request and differ only in the reply code, which routes
        // the result to noticesList or noticesListUpcoming.
        if (NetConnectionService.isNetConnected(context)) {
            ServiceClient2.getQueryAds(handler, SUCCESS_FOCUS, "2");
        } else {
            ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * @描述 获取即将上映页的广告
     */
    private static void loadDataFoucsUpcoming() {
        if (NetConnectionService.isNetConnected(context)) {
            ServiceClient2.getQueryAds(handler, SUCCESS_FOCUS_UPCOMING, "2");
        } else {
            ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * @描述 正在热映电影列表
     */
    private static void loadDataHotFilmByPage() {
        // Any exception from the check, the dialog or the request call is printed and swallowed,
        // leaving the list as it was.
        try {
            if (NetConnectionService.isNetConnected(context)) {
                if (isFromOnRefreshHot) {
                    isFromOnRefreshHot = false;
                } else {
                    // loadingDialog is one shared field, so a dialog still showing is dismissed
                    // before the field is pointed at a new one.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
                    loadingDialog.show();
                }
                isFirstLoad = false;
                // The reply reaches the handler as PLAYING_MOVIES with a HotFilmByPage in msg.obj.
                ServiceClient.getHotFilmByPage(handler, PLAYING_MOVIES, Contant.CityInfo.cityId, "1", "999");// 电影
            } else {
                if (isFromOnRefreshHot) {
                    isFromOnRefreshHot = false;
                    onLoad();
                }
                ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @描述 即将上映
     */
    private static void loadDataUpcomingByPage() {
        if (NetConnectionService.isNetConnected(context)) {
            if (isFromOnRefreshUpcoming) {
                isFromOnRefreshUpcoming = false;
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
                loadingDialog.show();
            }

            isFirstLoadUpcoming = false;
            // The reply reaches the handler as UPCOMING_MOVIES with a FutureFilmByPage in msg.obj.
            ServiceClient.getFutureByPage(handler, UPCOMING_MOVIES, Contant.CityInfo.cityId, "1", "999");
        } else {
            if (isFromOnRefreshUpcoming) {
                isFromOnRefreshUpcoming = false;
                onLoad2();
            }
            ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * @描述 刷新数据
     */
    private static void refreshUI() {
        if (hotFilmsList == null || hotFilmsList.size() == 0) {
            ToastUtil.showMessage(context, context.getString(R.string.hot_no_hot));
        }
        // Runs twice per successful load: once with the new films and the ads held so far, and
        // again when the ad reply arrives.
        mAdapter.update(hotFilmsList, noticesList);
        mAdapter.notifyDataSetChanged();
    }

    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLAYING_MOVIES:
                    // Refresh header and dialog are stopped before the reply is checked so they
                    // end on failure too.
                    onLoad();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    HotFilmByPage hotFilmByPage = (HotFilmByPage) msg.obj;
                    if (hotFilmByPage != null) {
                        if (hotFilmByPage.getStatus().equals("ok")) {
                            hotFilmsList = hotFilmByPage.getData();

                            refreshUI();
                            // Ads are only requested after films load, and their reply calls
                            // refreshUI again.
                            loadDataFoucs();
                        } else {
                            ToastUtil.showMessage(context, "获取失败");
                        }
                    } else {
                        ToastUtil.showMessage(context, "获取失败");
                    }
                    break;
                case UPCOMING_MOVIES:
                    onLoad2();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    FutureFilmByPage futureFilmByPage = (FutureFilmByPage) msg.obj;
                    if (futureFilmByPage != null) {
                        if (futureFilmByPage.getStatus().equals("ok")) {
                            futureFilmByPageData = futureFilmByPage.getData();
                            refreshUIUpcoming();
                            loadDataFoucsUpcoming();
                        } else {
                            // Unlike the playing list, a non-ok upcoming reply shows the server's
                            // own message.
                            ToastUtil.showMessage(context, futureFilmByPage.getMeg());
                        }
                    } else {
                        ToastUtil.showMessage(context, "获取失败");
                    }
                    break;

                case SUCCESS_FOCUS:
                    QueryAds queryAds = (QueryAds) msg.obj;
                    if (queryAds != null) {
                        if (queryAds.getStatus().equals("ok")) {
                            // A non-ok ad reply leaves the previous ads in place.
                            noticesList = queryAds.getAds();
                            refreshUI();
                        }
                    }
                    break;

                case SUCCESS_FOCUS_UPCOMING:
                    QueryAds queryAdsUpcoming = (QueryAds) msg.obj;
                    if (queryAdsUpcoming != null) {
                        if (queryAdsUpcoming.getStatus().equals("ok")) {
                            noticesListUpcoming = queryAdsUpcoming.getAds();
                            refreshUIUpcoming();
                        }
                    }
                    break;

                default:
                    break;

            }
        }
    };

    public static final int PLAYING_MOVIES = 0;// 正在热映电影列表
    public static final int UPCOMING_MOVIES = 1;// 即将上映电影列表

    private Handler mHandler2;
    private static XListView2 mListView2;// XListView
    private static UpcomingFilmListViewAdapter mAdapter2;// ListView的适配器
    private static List<FutureFilmByPageData> futureFilmByPageData;// 即将上映电影列表数据

    /**
     * @描述 初始化XListView
     */
    private void initXListView2(View v) {
        // Mirrors initXListView for the upcoming list; as an IXListViewListener2, this fragment
        // gets onRefresh2 and onLoadMore2 from it.
        mListView2 = (XListView2) v.findViewById(R.id.xListView2);
        mAdapter2 = new UpcomingFilmListViewAdapter(context, futureFilmByPageData, noticesListUpcoming);
        mListView2.setAdapter(mAdapter2);
        mListView2.setPullLoadEnable(false);// 禁止加载更多
        mListView2.setFooterDividersEnabled(false);
        mListView2.setXListViewListener(this);
        mHandler2 = new Handler();
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    private static void onLoad2() {
        mListView2.stopRefresh();
        mListView2.stopLoadMore();
        mListView2.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh2() {
        mHandler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFromOnRefreshUpcoming = true;
                loadDataUpcomingByPage();
            }
        }, 200);}

    @Override
    public void onLoadMore2() {
        mHandler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage(context, "没有更多");
            }
        }, 200);
    }

    /**
     * The parameter hides the field, so the field is written through the class name. On a fresh
     * fragment, changeListView(false) hides the playing list, shows the upcoming one and, since
     * isFirstLoadUpcoming is true, loads it, which clears the flag; a second call with false only
     * switches visibility.
     */
    public static void changeListView(boolean isHotShow) {
        TabHotFm.isHotShow = isHotShow;
        if (isHotShow) {
            mListView.setVisibility(View.VISIBLE);
            mListView2.setVisibility(View.GONE);
            if (isFirstLoad) {
                loadDataHotFilmByPage();
            }
        } else {
            mListView.setVisibility(View.GONE);
            mListView2.setVisibility(View.VISIBLE);
            if (isFirstLoadUpcoming) {
                loadDataUpcomingByPage();
            }
        }
    }

    private static void refreshUIUpcoming() {
        // Same as refreshUI, for the upcoming list and its ads.
        if (futureFilmByPageData == null || futureFilmByPageData.size() == 0) {
            ToastUtil.showMessage(context, context.getString(R.string.hot_no_hot));
        }
        mAdapter2.update(futureFilmByPageData, noticesListUpcoming);
        mAdapter2.notifyDataSetChanged();
    }

}
