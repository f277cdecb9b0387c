/*
 * Runs the launch sequence: a splash image, an optional advertisement image, a three-page
 * first-run guide, an automatic login from stored credentials, and then the hand-off to the main
 * or city list screen. Timers and image-loader callbacks all report to the single handler, whose
 * message codes pick the next step, so control runs doAd, doExistAdPic, doWelcome and then
 * goToMain. The shared flags isExistAdPic and isInMain record whether an ad image loaded and
 * whether navigation has already started. Login and promotion replies update the global login
 * state in Contant and broadcast badge visibility flags.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.hipiao.a.exceptionreport.UncaughtExceptionHandler;
import base.hipiao.bean.memberLogin.Member;
import base.hipiao.bean.memberLogin.MemberLogin;
import base.hipiao.bean.openLogin.MemberInfo;
import base.hipiao.bean.openLogin.OpenLogin;
import base.hipiao.bean.promotionandredpackage.PromotionAndRedPackage;
import base.hipiao.bean.queryAds.Ads;
import base.hipiao.bean.queryAds.QueryAds;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.service.ServiceClient2;
import cn.lanmevex.hipiaoclient.ui.adapter.StartGuideAdapter;
import cn.lanmevex.hipiaoclient.utils.HLog;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.PushUtil;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoaderInputSize2;

import com.baidu.android.pushservice.PushManager;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class AppStartActivity extends BaseActivity {

    private final String TAG = AppStartActivity.class.getSimpleName();
    /**
     * Milliseconds before doAd runs. setDelayTime overwrites it before startDelayed reads it, so
     * the initial 600 is never used.
     */
    private int START_DELAYED = 600;
    private final int START_DELAYED_LISTENER = 6000;
    /**
     * Stored welcome type meaning the guide has been seen. doWelcome skips the pager when the
     * preference equals this value.
     */
    private final String WELCOME_TYPE_GONE = "1";
    private ImageView iv_appstart, iv_ad;
    private Runnable runnable;
    private Context context;
    private ViewGroup main, group;
    private ViewPager viewPager;
    private ImageView imageView;
    private ImageView[] imageViews;
    private ArrayList<View> list;
    private String welcomeType;
    private LoadingDialog loadingDialog;
    /**
     * Set once navigation starts, so later calls to toCityAndMenuActivity do nothing. goToMain can
     * be reached more than once because both the local and the queried ad loads end in
     * doExistAdPic.
     */
    private boolean isInMain = false;
    /**
     * Becomes true only on SUCCESS_AD_PIC and is never reset, so after one ad loads, any later
     * loader callback also takes the ad path.
     */
    private boolean isExistAdPic = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appstart_activity);
        context = this;
        // Must run before startDelayed so the delay is set when the timer is posted and
        // welcomeType is set before doWelcome checks it.
        setDelayTime();
        initView();
        iv_appstart.setVisibility(View.VISIBLE);
        // The delayed local ad path and the remote ad query in getStartPic both start here and run
        // independently, each ending in doExistAdPic through the handler.
        startDelayed();
        getStartPic();

        // Setting the package makes this action-named intent explicit to this app.
        Intent intent = new Intent("cn.lanmevex.hipiaoclient.service.NetConnectionService");
        intent.setPackage(context.getPackageName());
        context.startService(intent);

        //异常上报
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(this));
        //推送
        initPush();
    }

    private void initPush() {
        PushManager.startWork(getApplicationContext(), 0,
                PushUtil.getMetaValue(this, "api_key"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        iv_appstart = (ImageView) findViewById(R.id.iv_appstart);
        iv_ad = (ImageView) findViewById(R.id.iv_ad);
        initViewPager();
    }

    private void doLogin(String mobile, String password) {
        if (NetConnectionService.isNetConnected(context)) {
            ServiceClient.doLogin(handler, mobile, password);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    private void toCityAndMenuActivity() {
        // The empty branch makes a second call a no-op.
        if (isInMain) {

        } else {
            isInMain = true;
            // A non-empty city id in Contant.CityInfo means a city was already chosen, so the main
            // screen opens; otherwise the city list opens first.
            if (Contant.CityInfo.cityId != null && !Contant.CityInfo.cityId.equals("")) {
                ToActivity.goToMainActivity(context, true);
            } else {
                ToActivity.goToCityListActivity(context, true);
            }
        }
    }

    private void startDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doAd();
            }
        }, START_DELAYED);
    }


    /**
     * Copies the open-login member fields into the Member type used by Contant.LoginInfo. A null
     * input yields a Member with no fields set.
     */
    private Member memberInfo2Member(MemberInfo memberInfo) {
        Member member = new Member();
        if (memberInfo != null) {
            member.setBirthday(memberInfo.getBirthday());
            member.setId(memberInfo.getId());
            member.setIntegral(memberInfo.getIntegral());
            member.setMobile(memberInfo.getMobile());
            member.setNickName(memberInfo.getNickName());
            member.setOpenAppId(memberInfo.getOpenAppId());
            member.setPassword(memberInfo.getPassword());
            member.setBalancePassword(memberInfo.isBalancePassword());
            member.setBindHipiao(memberInfo.isBindHipiao());
        }
        return member;
    }

    /**
     * Tries one automatic login, preferring the stored mobile and password, then a stored
     * open-login set where expires_in, openid and access_token are all non-empty. With neither, it
     * only queries promotions. Navigation at the end does not wait for the login reply, which
     * arrives later through the handler and updates Contant.
     */
    private void goToMain() {
        //本地获取 判断是否已经登录  从配置文件中读取到 手机号 密码 是否有值   有值直接登录
        String mobile = SharedPreferencesUtil.getMemberMobile(context);
        String password = SharedPreferencesUtil.getMemberPassword(context);
        String expires_in = SharedPreferencesUtil.getExpiresIn(context);
        String openid = SharedPreferencesUtil.getOpenId(context);
        String access_token = SharedPreferencesUtil.getAccessToken(context);
        String open_from = SharedPreferencesUtil.getOpenFrom(context);
        if ((mobile != null && !mobile.equals("")) &&
                (password != null && !password.equals(""))) {
            doLogin(mobile, password);
        } else if ((expires_in != null && !expires_in.equals("")) &&
                (openid != null && !openid.equals("")) &&
                (access_token != null && !access_token.equals(""))) {
            long l = System.currentTimeMillis();
            l = l + 1000 * Long.parseLong(expires_in);
            // The reply comes back to the handler as message 12, and the stored expires_in string
            // is sent unchanged.
            ServiceClient.doOpenLogin(handler, 12, access_token, openid, null, open_from, expires_in, "4");
        } else {
            //促销 红包查询
            loadDataPromotionAndRedPackage();
        }
        toCityAndMenuActivity();
    }

    /**
     * true shows the splash and hides the guide pager; false does the reverse.
     */
    private void changeAppstartAndWelcome(boolean isShowAppStart) {
        if (isShowAppStart) {
            iv_appstart.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            iv_appstart.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the stored welcome type for doWelcome and sets START_DELAYED, which is 1000 ms in
     * either branch.
     */
    private void setDelayTime() {
        welcomeType = SharedPreferencesUtil.getWelcomeType(context);
        if (welcomeType != null && welcomeType.equals(WELCOME_TYPE_GONE)) {//	开启程序多次不显示欢迎界面
            START_DELAYED = 1000;
        } else {
            START_DELAYED = 1000;
        }
    }


    /**
     * 促销 优惠查询
     */
    private void loadDataPromotionAndRedPackage() {
        if (NetConnectionService.isNetConnected(context)) {
            // An empty member id is sent when no member is logged in.
            String memberId = "";
            if (Contant.LoginInfo.member != null) {
                memberId = Contant.LoginInfo.member.getId();
            }
            ServiceClient.doPromotionAndRedPackage(handler,
                    SUCCESS_PROMOTION_REDPACKAGES, memberId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * Sends three broadcasts, one per flag, each carrying its boolean under its own bundle key.
     * The register and unregister calls are wrapped so that a failure there cannot stop the
     * broadcasts.
     */
    private void boradcast(boolean isMenuTipVisible, boolean isItemActivitiesVisible, boolean isItemMyVisible) {
        try {
            registerBoradcastReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mySendBoradcast("menu_activity_tip_refresh", "bundle_key_menu_activity_tip", isMenuTipVisible);
        mySendBoradcast("menu_item_activities_tip_refresh", "bundle_key_menu_item_activities_tip", isItemActivitiesVisible);
        mySendBoradcast("menu_item_my_tip_refresh", "bundle_key_menu_item_my_tip", isItemMyVisible);
        try {
            mUnregisterReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerBoradcastReceiver() {

    }

    private void mUnregisterReceiver() {
    }

    /**
     * Builds an intent with the given action and a single boolean extra stored under bundle_key.
     */
    private void mySendBoradcast(String action_name, String bundle_key, boolean isVisible) {
        Intent mIntent = new Intent(action_name);
        Bundle bundle = new Bundle();
        bundle.putBoolean(bundle_key, isVisible);
        mIntent.putExtras(bundle);
        sendBroadcast(mIntent);
    }

    /**
     * Message codes are handed to ServiceClient, the image loader and the guide adapter, so their
     * results arrive in handleMessage under these values.
     */
    private final int SUCCESS_PROMOTION_REDPACKAGES = 10001;
    private final int SUCCESS_GET_START_PIC = 10002;
    private final int SUCCESS_AD_PIC = 10003;
    private final int SUCCESS_AD_PIC_NO = 10005;
    private final int SUCCESS_GUIDE_CLICK = 10006;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Password-login reply. On status ok, the member becomes the global logged-in
                // member, a success toast shows, and the promotion query runs with that member's
                // id.
                case 1:
                    MemberLogin memberLogin = (MemberLogin) msg.obj;
                    if (memberLogin != null) {
                        if (memberLogin.getStatus().equals("ok")) {
                            String msg_content = context.getResources().getString(R.string.login_success);
                            Contant.LoginInfo.isLogin = true; //登录成功
                            Contant.LoginInfo.member = memberLogin.getMember();
                            ToastUtil.showMessage(context, msg_content);
                            //促销 红包查询
                            loadDataPromotionAndRedPackage();
                        }
                    }
                    break;
                case SUCCESS_PROMOTION_REDPACKAGES://促销 红包查询结果
                    PromotionAndRedPackage material = (PromotionAndRedPackage) msg.obj;
                    if (material != null) {
                        String promotion = material.getPromotion();//促销
                        String redpackage = material.getRedpackage();//红包
                        HLog.d(TAG, "-->>promotion=" + promotion);
                        HLog.d(TAG, "-->>redpackage=" + redpackage);
                        // Both counts default to 0. A non-numeric promotion throws before
                        // redpackage is parsed, which leaves both at 0. Example: promotion "2" and
                        // redpackage "" give activity true, red false and the menu tip shown.
                        int promotion_exist = 0;
                        int redpackage_exist = 0;
                        try {
                            if (promotion != null && !promotion.equals("")) {
                                promotion_exist = Integer.valueOf(promotion);
                            }
                            if (redpackage != null && !redpackage.equals("")) {
                                redpackage_exist = Integer.valueOf(redpackage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean activity = false;
                        if (promotion_exist != 0) {
                            activity = true;
                        }
                        // Stored globally as well as sent in the broadcast.
                        Contant.isItemActivitiesVisible = activity;
                        boolean red = false;
                        if (redpackage_exist != 0) {
                            red = true;
                        }
                        boolean isMenuTipVisible = false;
                        if (activity || red) {
                            isMenuTipVisible = true;
                        }
                        boradcast(isMenuTipVisible, activity, red);

                    }
                    break;
                // Reply to the remote ad query; refreshUIPic uses only the first ad in the list.
                case SUCCESS_GET_START_PIC:
                    QueryAds sqlResult = (QueryAds) msg.obj;
                    if (sqlResult != null) {
                        if (sqlResult.getAds() != null) {
                            List<Ads> picList = sqlResult.getAds();
                            refreshUIPic(picList);
                        }
                    }
                    break;
                // Both image loader outcomes continue the sequence; the success case first marks
                // that an ad can be shown.
                case SUCCESS_AD_PIC:
                    isExistAdPic = true;
                    doExistAdPic();
                    break;
                case SUCCESS_AD_PIC_NO:
                    doExistAdPic();
                    break;
                // Posted by the guide adapter. Saving the type makes later launches skip the guide
                // in doWelcome.
                case SUCCESS_GUIDE_CLICK:
                    SharedPreferencesUtil.saveWelcomeType(context, WELCOME_TYPE_GONE);
                    goToMain();
                    break;
                // Only a non-null reply with status "ok" counts as a successful open login.
                case 12:
                    OpenLogin openLogin2 = (OpenLogin) msg.obj;
                    if (openLogin2 != null && "ok".equals(openLogin2.getStatus())) {
                        String msg_content = context.getResources().getString(R.string.login_success);
                        Contant.LoginInfo.member = memberInfo2Member(openLogin2.getMemberinfo());
                        Contant.LoginInfo.isLogin = true;
                        ToastUtil.showMessage(context, msg_content);
                        loadDataPromotionAndRedPackage();
                    }
                    break;
            }
        }
    };

    private void getStartPic() {
        if (NetConnectionService.isNetConnected(context)) {
            ServiceClient2.getQueryAds(handler, SUCCESS_GET_START_PIC, "1");
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    private void refreshUIPic(List<Ads> picList) {
        if (picList != null && picList.size() != 0) {
            String url = picList.get(0).getImgUrl();
            if (url != null && !url.equals("") && url.startsWith("http://")) {
                ImageLoaderInputSize2 imageLoaderInputSize2 = new ImageLoaderInputSize2(url, iv_ad,
                        true, 500, handler, SUCCESS_AD_PIC, SUCCESS_AD_PIC_NO, context);
                imageLoaderInputSize2.displayImage2();
            }
        }
    }


    private void refreshUIPicLocal() {
        String url = Contant.URL_AD;
        if (url != null && !url.equals("")) {
            if (!url.startsWith("http://")) {
                url = "http://img.cinema-assets.example:8080/resource/" + url;
            }
            ImageLoaderInputSize2 imageLoaderInputSize2 = new ImageLoaderInputSize2(
                    url, iv_ad, true, 500, handler, SUCCESS_AD_PIC, SUCCESS_AD_PIC_NO, context);
            // This path uses displayImage, while refreshUIPic uses displayImage2; both loaders get
            // the same success and failure codes.
            imageLoaderInputSize2.displayImage();
        } else {
            doExistAdPic();
        }
    }

    private void doAd() {
        refreshUIPicLocal();
    }

    /**
     * If the guide was already seen, go straight to login and navigation; otherwise show the guide
     * pager and wait for SUCCESS_GUIDE_CLICK.
     */
    private void doWelcome() {
        if (welcomeType != null && welcomeType.equals(WELCOME_TYPE_GONE)) {//	开启程序多次不显示欢迎界面
            goToMain();
        } else {
            changeAppstartAndWelcome(false);
        }
    }

    /**
     * Keeps the ad on screen for 2000 ms before doWelcome runs.
     */
    private void AdDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doWelcome();
            }
        }, 2000);
    }

    /**
     * Shows the ad in place of the splash when one has loaded; otherwise moves on immediately.
     */
    private void doExistAdPic() {
        if (isExistAdPic) {
            iv_appstart.setVisibility(View.GONE);
            iv_ad.setVisibility(View.VISIBLE);
            AdDelayed();
        } else {
            doWelcome();
        }
    }


    /**
     * Builds three guide pages from the same item layout with images page0 to page2. The adapter
     * gets the handler and SUCCESS_GUIDE_CLICK so it can post that code back.
     */
    private void initViewPager() {
        LayoutInflater inflater = getLayoutInflater();
        list = null;
        list = new ArrayList<View>();
        View view = inflater.inflate(R.layout.start_guide_item, null);
        ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        iv_pic.setImageResource(R.drawable.page0);
        list.add(view);

        view = inflater.inflate(R.layout.start_guide_item, null);
        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        iv_pic.setImageResource(R.drawable.page1);
        list.add(view);

        view = inflater.inflate(R.layout.start_guide_item, null);
        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        iv_pic.setImageResource(R.drawable.page2);
        list.add(view);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        StartGuideAdapter adapter = new StartGuideAdapter(list, SUCCESS_GUIDE_CLICK, handler);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyListener());
    }

    class MyListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    /**
     * 广播 监听网络断开 连接
     */
    class NetState extends BroadcastReceiver {
        /**
         * Checks the mobile and Wi-Fi networks and shows a dialog with a single dismiss button.
         * The disconnected message appears when neither network is connected, and the connected
         * message appears otherwise.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            AlertDialog.Builder ab = null;

            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // 判断是否网络连接断开状态
            if (!gprs.isConnected() && !wifi.isConnected()) {
                ab = new AlertDialog.Builder(context);
                ab.setMessage("网络连接断开，请检查网络");
                ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                ab = new AlertDialog.Builder(context);
                ab.setMessage("网络连接成功");
                ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).show();
            }
        }
    }

    public class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {

                default:
                    break;
            }
        }

    }

    private static int c_id = 0;
    @SuppressWarnings("unused")
    private static Tencent mTencent;



}
