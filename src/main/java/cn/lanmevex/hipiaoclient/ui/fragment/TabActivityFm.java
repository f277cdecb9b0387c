/*
 * Shows the activity tab as a vertical stack of ad banners, each opening its link in the party web
 * page when tapped. The context comes through the constructor and serves network checks, view
 * creation and navigation. onViewCreated finds the banner container and the empty-state text, then
 * requests the ads. The handler, on SUCCESS_ADS, rebuilds the banners from an ok reply or shows a
 * failure toast.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.hipiao.bean.queryAds.Ads;
import base.hipiao.bean.queryAds.QueryAds;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient2;
import cn.lanmevex.hipiaoclient.utils.HLog;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoaderInputSize;

import java.util.List;

/**
 * @描述 活动: 活动广告列表, 点击进入活动网页
 */
@SuppressLint("ValidFragment")
public class TabActivityFm extends Fragment {

    private final String TAG = TabActivityFm.class.getSimpleName();
    private Context context;
    private LinearLayout ll_ads;
    private TextView tv_no_data;

    private final int SUCCESS_ADS = 10001;

    /**
     * Every later call uses this stored context rather than the host activity.
     */
    public TabActivityFm(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_activity_fm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ll_ads = (LinearLayout) view.findViewById(R.id.ll_ads);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        // Requested only after the views are found, because refreshUI writes into ll_ads and
        // tv_no_data.
        loadDataAds();
    }

    /**
     * @描述 活动广告
     */
    private void loadDataAds() {
        if (NetConnectionService.isNetConnected(context)) {
            // No loading dialog is used here; the reply comes back through handler tagged
            // SUCCESS_ADS.
            ServiceClient2.getQueryAds(handler, SUCCESS_ADS, "2");
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    private void refreshUI(List<Ads> adsList) {
        // Old banners are cleared first so a repeated reply does not stack duplicates.
        ll_ads.removeAllViews();
        // Each banner is 150 dp tall converted to pixels by density, e.g. 150 × 2.0 = 300 px on a
        // density-2 screen; the cast drops any fraction.
        int height = (int) (150 * context.getResources().getDisplayMetrics().density);
        for (final Ads ads : adsList) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The default picture stays when the image URL is missing or does not start with http.
            iv.setImageResource(R.drawable.tickets_bigimg_default_image);
            ll_ads.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            if (ads.getImgUrl() != null && ads.getImgUrl().startsWith("http")) {
                new ImageLoaderInputSize(ads.getImgUrl(), iv, false, 300).displayImage();
            }
            // The link is read at tap time from the captured ad; a null or non-http link makes the
            // tap do nothing.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 和热映页广告一样, 只有http链接才打开
                    String targetUrl = ads.getLinkUrl();
                    HLog.d(TAG, "-->>activity url=" + targetUrl);
                    if (targetUrl != null && targetUrl.startsWith("http")) {
                        ToActivity.goToPartyActivity(context, false, targetUrl);
                    }
                }
            });
        }
        // The empty-state text shows only when the reply holds zero ads.
        tv_no_data.setVisibility(adsList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS_ADS:
                    QueryAds queryAds = (QueryAds) msg.obj;
                    if (queryAds != null && queryAds.getStatus().equals("ok") && queryAds.getAds() != null) {
                        refreshUI(queryAds.getAds());
                    } else {
                        // A null reply, a non-ok status or a missing ad list all end here with the
                        // same toast, and existing banners are kept.
                        ToastUtil.showMessage(context, "获取失败");
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
