/*
 * Hosts a web page whose base address comes from the intent extra bundle_key_url, with query
 * parameters that identify the logged-in member appended. getUrl picks a login type from the
 * stored open_from value, or from the mobile login when a password exists. loadUrl then adds the
 * member id, type, device id and an MD5 value. A missing member or any exception gives memberID=0.
 * loadWebView appends the version and a timestamp, enables JavaScript and exposes a JSInterface
 * under the name Android. Back presses and the refresh, left and right controls act on the WebView
 * history, and the activity keeps itself in the shared Contant.activityList while alive.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.hipiao.a.util.HHLog;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.city.model.JSInterface;
import cn.lanmevex.hipiaoclient.utils.AppInfo;
import cn.lanmevex.hipiaoclient.utils.Md5Util;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Date;

public class PartyActivity extends BaseActivity {
    public PartyActivity() {
    }

    private static final String TAG = PartyActivity.class.getSimpleName();
    /**
     * These fields are static because the static getUrl and loadUrl read them. Each onCreate
     * overwrites them, so the values of the most recently created instance are the ones used.
     */
    private static Context context = null;
    private static String targetUrl;
    private ProgressBar pb;//进度条
    private ImageView imageView;
    private ImageView download_bm;
    private static WebView webView = null;//网页
    private LinearLayout ll_bottom = null;//底部
    private TextView tv_refresh = null;//刷新
    private TextView tv_left = null;//左
    private TextView tv_right = null;//右
    private LinearLayout ll_top = null;
    private static String versionCode = null;//版本

    /**
     * Codes sent as the type query parameter. LOGINTYPE_MOBILE is used for the password login; the
     * other three correspond to the open_from values "qq", "wb" and "wx".
     */
    private static String LOGINTYPE_MOBILE="1";
    private static String LOGINTYPE_QQ="2";
    private static String LOGINTYPE_WB="3";
    private static String LOGINTYPE_WX="4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.party_activity);
        setTitleText(getResources().getString(R.string.tab_activity));
        setBgColor(getResources().getColor(R.color.general_bg));
        context = this;
        // The extras must carry bundle_key_url, because both URL builders concatenate onto this
        // value directly.
        targetUrl=this.getIntent().getExtras().getString("bundle_key_url");
        initView();
        loadWebView();
    }

    private void initView() {
        if(Contant.activityList==null){
            Contant.activityList=new ArrayList<>();
        }
        // Added here and removed in onDestroy by position, taking the last element, so the list
        // order must follow creation order for the right entry to go.
        Contant.activityList.add(this);
        versionCode = AppInfo.getVersionCode(context);
        webView = (WebView) findViewById(R.id.webview_af);
        imageView = (ImageView) findViewById(R.id.image_view_af);
        download_bm = (ImageView) findViewById(R.id.download_bm);
        pb = (ProgressBar) findViewById(R.id.webview_pb);
        ll_bottom = (LinearLayout) findViewById(R.id.activity_fragment_ll);
        ll_top = (LinearLayout) findViewById(R.id.layout_top);
        tv_refresh = (TextView) findViewById(R.id.activity_fragment_refresh);
        tv_left = (TextView) findViewById(R.id.activity_fragment_left_arrow);
        tv_right = (TextView) findViewById(R.id.activity_fragment_right_arrow);
        tv_refresh.setOnClickListener(new MyClickListener());
        tv_left.setOnClickListener(new MyClickListener());
        tv_right.setOnClickListener(new MyClickListener());
    }

    public class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_fragment_refresh:
                    // Each of the three actions also hides imageView.
                    webView.reload();
                    imageView.setVisibility(View.GONE);
                    break;
                case R.id.activity_fragment_left_arrow:
                    webView.goBack();
                    imageView.setVisibility(View.GONE);
                    break;
                case R.id.activity_fragment_right_arrow:
                    webView.goForward();
                    imageView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    private void loadWebView() {
        // getUrl always returns targetUrl followed by a query that starts with "?", so these
        // parameters are joined with "&". For example, with no member:
        // T?from=Android&memberID=0&versioncode=V&sssss=<millis>. The timestamp makes each load a
        // different URL.
        String url = getUrl()
                + "&versioncode=" + versionCode
                + "&sssss=" + (new Date()).getTime();//追加版本号和时间戳
        HHLog.d(TAG, "url-->>>" + url);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebViewClients());
        WebSettings setting = webView.getSettings();
        // 支持运行时JavaScript代码
        setting.setJavaScriptEnabled(true);
        // 编码类型
        setting.setDefaultTextEncodingName("UTF-8");
        // 隐藏滚动条
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Scripts in the loaded page reach the public methods of JSInterface through the
        // JavaScript name Android, so that name must match the page's scripts.
        webView.addJavascriptInterface(new JSInterface(context), "Android");//"Android"为和网页约定的（调H5可以调用APP的方法，看类JSInterface）

        // 返回键在网页内后退
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key-down BACK is consumed, and only when the WebView has history.
                // Otherwise false is returned so the activity handles the key as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK
                        && webView.canGoBack()) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                    return true;
                }
                return false;
            }
        });
    }

    private static String getUrl()
    {
        // Any exception, such as calling getId on a null member, falls to the catch and gives the
        // memberID=0 URL.
        String result=null;
        try{
            if(Contant.LoginInfo.member.getId()!=null && !Contant.LoginInfo.member.getId().equals("")){
                    String memberId=Contant.LoginInfo.member.getId();
                     String type=null;
                    String uid=null;
                    // A non-empty open_from takes precedence over the mobile login. Values other
                    // than "qq", "wb" and "wx" leave type null, and string concatenation then
                    // writes type=null into the URL.
                    if(SharedPreferencesUtil.getOpenFrom(context)!=null && !SharedPreferencesUtil.getOpenFrom(context).equals("")){
                        String open_from=SharedPreferencesUtil.getOpenFrom(context);
                        if(open_from.equals("qq")){
                            type=LOGINTYPE_QQ;
                        }else if(open_from.equals("wb")){
                            type=LOGINTYPE_WB;
                        }else if(open_from.equals("wx")){
                            type=LOGINTYPE_WX;
                        }
                        uid=SharedPreferencesUtil.getOpenId(context);
                        result=loadUrl(memberId,type,uid);
                    }else if(Contant.LoginInfo.member.getPassword()!=null){
                        type=LOGINTYPE_MOBILE;
                         uid=Contant.LoginInfo.member.getMobile();
                        result=loadUrl(memberId,type,uid);
                    }else{
                        result=targetUrl+"?from=Android&memberID="+ "0";
                    }
            }else{
                result=targetUrl+"?from=Android&memberID="+ "0";
            }

        }catch (Exception e){
            result=targetUrl+"?from=Android&memberID="+ "0";
        }

        return result;
    }

    /**
     * Builds ?from=Android&memberID=M&type=T&imei=I&md5=H, where H is Md5Util.generatePassword
     * applied to memberId+memberName+IMEI plus a fixed suffix. A failure here, such as a
     * SecurityException from getDeviceId, reaches the catch in getUrl.
     */
    private static String loadUrl(String memberId,String type,String memberName){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMEI = tm.getDeviceId();
         StringBuffer sb=new StringBuffer();
        sb.append("?from=Android&memberID="+memberId);
        sb.append("&type="+type);
        sb.append("&imei="+IMEI);
        sb.append("&md5="+ Md5Util.generatePassword(memberId+memberName+IMEI+"YOUR_MD5_SALT"));
        return targetUrl+sb.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(Contant.activityList==null){
            Contant.activityList=new ArrayList<>();
        }
        // Removes the last element by position, not this instance by identity.
        Contant.activityList.remove(Contant.activityList.size() - 1);
    }

    /**
     * Although named like a WebViewClient, this extends WebChromeClient and only tracks load
     * progress: the bar shows while loading and hides at 100.
     */
    private class WebViewClients extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
