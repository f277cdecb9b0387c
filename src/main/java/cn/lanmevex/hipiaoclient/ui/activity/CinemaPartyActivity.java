/*
 * Web page screen: it opens the URL from the Intent in a WebView with JavaScript on and a
 * JSInterface exposed to the page as "Android", shows loading progress in a bar, and makes Back
 * step through the page history first. While alive, the activity stays in the shared
 * Contant.activityList, added in initView and removed in onDestroy.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.city.model.JSInterface;

import java.util.ArrayList;

/**
 * 约影页面：网页由JS传入的地址打开
 */
public class CinemaPartyActivity extends BaseActivity {

    private static final String TAG = CinemaPartyActivity.class.getSimpleName();
    private Context context;
    private String targetUrl;
    private WebView webView;//网页
    private ProgressBar pb;//进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.cinema_party_activity);
        setTitleText(getResources().getString(R.string.cinema_party_title));
        setBgColor(getResources().getColor(R.color.general_bg));
        context = this;
        // The URL comes in as a Serializable extra under bundle_key_url and is loaded as is.
        targetUrl = (String) getIntent().getExtras().getSerializable("bundle_key_url");
        initView();
        loadWebView();
    }

    private void initView() {
        // 分享时取列表中最后一个activity
        if (Contant.activityList == null) {
            // Created here if no screen has made the shared list yet.
            Contant.activityList = new ArrayList<>();
        }
        // Appended last, so while this page is the newest screen it is the list's last entry.
        Contant.activityList.add(this);
        webView = (WebView) findViewById(R.id.cinema_party_webview);
        pb = (ProgressBar) findViewById(R.id.cinema_party_progressbar);
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    private void loadWebView() {
        webView.loadUrl(targetUrl);
        webView.setWebChromeClient(new WebViewClients());
        WebSettings setting = webView.getSettings();
        // 支持运行时JavaScript代码
        setting.setJavaScriptEnabled(true);
        // 编码类型
        setting.setDefaultTextEncodingName("UTF-8");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Page scripts call the JSInterface methods through the name "Android".
        webView.addJavascriptInterface(new JSInterface(context), "Android");

        // 返回键在网页内后退
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a Back press while the page has history is consumed; otherwise false lets
                // the activity handle Back and close.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK
                        && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Contant.activityList == null) {
            // Guarded as in initView so remove never meets a null list.
            Contant.activityList = new ArrayList<>();
        }
        Contant.activityList.remove(this);
    }

    private class WebViewClients extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            // The bar hides at 100; any lower value, as when a new page starts loading, shows it
            // again.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
