/*
 * Holds state shared across the process: the chosen city and cinema, the logged-in user with its
 * login flag, and the cinema name and number that screens put into requests. It also provides
 * shared UI helpers. These are a single tracked loading dialog shown by loading and removed by
 * closeLoadingDioalg, short toasts, and a general two-button dialog. That dialog's buttons either
 * call the given listeners or run a built-in action chosen by a type code. Every field is an
 * in-memory value that lasts only as long as the process.
 */
package cn.lanmevex.hipiaoclient.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.BindPhoneActivity;
import cn.lanmevex.hipiaoclient.MoviceActivity;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.bean.Cinema;
import cn.lanmevex.hipiaoclient.bean.CityModel;
import cn.lanmevex.hipiaoclient.bean.UserInfo;
import cn.lanmevex.hipiaoclient.db.DBManager;
import cn.lanmevex.hipiaoclient.util.Constant;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版界面的全局状态：已打开的界面、城市、影院、登录用户，以及加载框和提示框
 */
public class FramworkApplication extends FrontiaApplication {

    // 已打开的界面，退出时逐个关闭
    public static List<Activity> activities = new ArrayList<Activity>();

    // 机型
    public String device = Build.MODEL;
    /**
     * Stays null until some caller assigns it; this class never creates it.
     */
    public BMapManager mBMapManager = null;
    public String cinemaName;
    /**
     * Public and read directly by other screens; OtherLoginActivity sends a null cinemaNumber as
     * an empty string.
     */
    public String cinemaNumber;

    private CityModel city;
    private Cinema cinema;
    private UserInfo userInfo;
    /**
     * The login screens set this to true. LoginActivity checks it together with getUserInfo()
     * before skipping its form.
     */
    private boolean loginFlag;
    /**
     * Only one loading dialog is tracked at a time, so closeLoadingDioalg always closes the most
     * recent one.
     */
    private Dialog loadingDialog;

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Returns false both when the device gives no Wi-Fi network info and when Wi-Fi is not
        // connected.
        return wifi != null && wifi.isConnected();
    }

    // 地图引擎的网络、授权事件
    public static class MyGeneralListener implements MKGeneralListener {

        /**
         * Only logs the error codes and takes no other action.
         */
        public void onGetNetworkState(int iError) {
            Log.e("BMapManager", "network error " + iError);
        }

        public void onGetPermissionState(int iError) {
            Log.e("BMapManager", "permission error " + iError);
        }
    }

    // 显示旋转进度框
    public void loading(Activity activity) {
        // If a dialog is already showing, the call returns, so repeated calls do not stack
        // dialogs; a dismissed one is replaced by a new one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog(activity, R.style.LoadingDialogStyle);
        loadingDialog.show();
    }

    public void closeLoadingDioalg(Context context) {
        // Does nothing when no dialog is held. Clearing the field lets the next loading call
        // create a new dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 通用确认框。左键文字 sureText，右键文字 cancelText；给了监听就执行监听，否则按 type：
     * 3 绑定手机（右键），4 清空缓存（右键），9 切换大海报（左键“继续”）
     */
    public void showDialog(final Activity act, String title, String content, String sureText, String cancelText,
            final View.OnClickListener sureListener, final View.OnClickListener cancelListener,
            boolean cancelable, final int type) {
        final Dialog dialog = new Dialog(act, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_generl);
        // Empty or null content shows only the title, centered, and hides the content area.
        if (TextUtils.isEmpty(content)) {
            // 只有标题时居中显示
            dialog.findViewById(R.id.title_center_layout).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.dialog_center_title)).setText(title);
            dialog.findViewById(R.id.content_layout).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.dialog_content)).setText(content);
        }
        TextView mTextSure = (TextView) dialog.findViewById(R.id.dialog_button_sure);
        TextView mTextCancel = (TextView) dialog.findViewById(R.id.dialog_button_cancel);
        mTextSure.setText(sureText);
        mTextCancel.setText(cancelText);
        mTextSure.setTextColor(getResources().getColor(R.color.generl));
        mTextCancel.setTextColor(getResources().getColor(R.color.generl));

        // The left (sure) area first dismisses the dialog and then runs sureListener. Without a
        // listener, only type 9 has a built-in action: it clears Constant.FirstNotice and needs
        // act to be a MoviceActivity, or the cast fails.
        dialog.findViewById(R.id.dialog_btn_choose_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (sureListener != null) {
                    sureListener.onClick(v);
                } else if (type == 9) {
                    // 提示过一次后不再提示
                    Constant.FirstNotice = false;
                    ((MoviceActivity) act).transImgDisplay();
                }
            }
        });
        // The right (cancel) area works the same way, preferring cancelListener. Type 3 opens
        // BindPhoneActivity with the current user's phone, so a user must be set. Type 4 clears
        // the cached XML in DBManager and confirms with a toast. Any other type only closes the
        // dialog.
        dialog.findViewById(R.id.dialog_btn_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                } else if (type == 3) {
                    Intent intent = new Intent(act, BindPhoneActivity.class);
                    intent.putExtra("phone", userInfo.getPhone());
                    act.startActivity(intent);
                } else if (type == 4) {
                    DBManager.getInstance(act).delXml();
                    showMessage(act, "缓存已清空");
                }
            }
        });
        // cancelable decides whether Back or an outside touch can close the dialog without running
        // either action.
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    // 自动定位开关（更多页设置）
    public boolean isGps() {
        // Returns true when the setting has never been saved.
        return getSharedPreferences("isGps", 0).getBoolean("gpsFlag", true);
    }

    public CityModel getCity() {
        return city;
    }

    public void setCity(CityModel city) {
        this.city = city;
    }

    public Cinema getCinema() {
        return cinema;
    }

    public void setCinema(Cinema cinema) {
        this.cinema = cinema;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }
}
