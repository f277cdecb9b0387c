/*
 * Checks a server endpoint for a newer app version and offers a download. isUpdate fetches and
 * parses the JSON on a new thread and posts the UpdateInfo, or null on any failure, to a Handler.
 * checkUpdate supplies a main-looper Handler that compares the versions and shows the dialog
 * there, because dialogs must be built on the UI thread. The download opens either the apkUrl
 * given at construction or the server's url through an ACTION_VIEW intent.
 */
package base.hipiao.a.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.net.URL;

import base.hipiao.a.config.Constants;
import base.hipiao.bean.appupdateinfo.UpdateInfo;

/**
 * 版本更新：取服务器上的最新版本号，比当前版本新时提示下载
 */
public class UpdateManager {

    private static final String URL_UPDATE_CHECK = Constants.SERVER + "update/check";

    private Context context;
    private String versionCode;
    private String apkUrl;

    public UpdateManager(Context context, String versionCode, String apkUrl) {
        this.context = context;
        this.versionCode = versionCode;
        this.apkUrl = apkUrl;
    }

    /**
     * 后台取版本信息，结果 Message{what, obj=UpdateInfo}，失败时 obj 为 null
     */
    public void isUpdate(final Handler handler, final int what) {
        new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = getUpdateInfo();
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 检查更新，有新版本时弹框提示
     */
    public void checkUpdate() {
        isUpdate(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                UpdateInfo info = (UpdateInfo) msg.obj;
                // Versions are compared as decimal numbers. 1.3 against 1.2 shows the dialog, but
                // 1.10 parses as 1.1 and so counts as lower than 1.9. parseFloat throws on text
                // that is not a number.
                if (info != null && Float.parseFloat(info.getVersion()) > Float.parseFloat(versionCode)) {
                    showNoticeDialog(info.getUrl());
                }
            }
        }, 0);
    }

    private UpdateInfo getUpdateInfo() {
        try {
            // Any failure, from connecting to parsing the JSON, is caught below and returns null,
            // which checkUpdate treats as no update.
            HttpURLConnection conn = (HttpURLConnection) new URL(URL_UPDATE_CHECK).openConnection();
            conn.setConnectTimeout(Constants.TIME_OUT);
            conn.setReadTimeout(Constants.TIME_OUT);
            try {
                String json = SubStringUtil.convertStreamToString(conn.getInputStream());
                HHLog.d("UpdateManager", json);
                return new Gson().fromJson(json, UpdateInfo.class);
            } finally {
                // Runs whether reading and parsing succeed or throw, so the connection is released
                // before the catch returns null.
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showNoticeDialog(final String downloadUrl) {
        new AlertDialog.Builder(context)
                .setTitle("软件版本更新")
                .setMessage("发现新版本，是否下载更新？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 交给浏览器/下载器下载安装包; 没指定地址时用服务器给的
                        String url = apkUrl != null && apkUrl.length() > 0 ? apkUrl : downloadUrl;
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
