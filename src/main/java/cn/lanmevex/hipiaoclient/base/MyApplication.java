/*
 * Application subclass that prepares process-wide state at start-up. It initializes Frontia,
 * resets the login flags in Contant.LoginInfo, creates the shared activity list, loads the saved
 * city and ad URL into Contant, and configures the image loader singleton. The two static getters
 * read Contant.LoginInfo and return the member's id or mobile only while the user is logged in
 * with a member object; otherwise they return an empty string.
 */
package cn.lanmevex.hipiaoclient.base;

import android.content.SharedPreferences;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class MyApplication extends FramworkApplication {

    private static final String TAG = MyApplication.class.getSimpleName();


    @Override
    public void onCreate() {
        // super.onCreate runs first, so the parent application finishes its own set-up before
        // Contant is filled.
        super.onCreate();

        FrontiaApplication.initFrontiaApplication(getApplicationContext());
        //登录状态初始化
        Contant.LoginInfo.isLogin = false;
        Contant.LoginInfo.isLoginStatusChange = false;
        Contant.LoginInfo.isVIP = false;


        //初始化存放用户界面的集合，方便在用户退出或者保持之前打开的界面
        Contant.activityList = new ArrayList<>();

        //从本地获取保存的城市名，如第一次安装后（或者清除数据），那么为“无”
        Contant.CityInfo.cityName = getCityName();
        Contant.CityInfo.cityId = getCityId();
        Contant.URL_AD = SharedPreferencesUtil.getAdURL(this);
        // Image loader set-up runs last in onCreate; any image display attempted before this point
        // would find ImageLoader uninitialized.
        initBigPic();
    }

    /**
     * 初始化大图加载类图片设置
     */
    private void initBigPic() {

        // An empty URI and a failed load both show the same empty_photo drawable; loaded images
        // are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo)//空图
                .showImageOnFail(R.drawable.empty_photo)//加载失败图
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // The disk cache is capped at 50 * 1024 * 1024 = 52428800 bytes and at 100 files. Display
        // requests that pass no options of their own use the options built above.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)// 加载图片时的配置
                .discCacheSize(50 * 1024 * 1024)// 50Mb
                .discCacheFileCount(100)// 保存缓存文件的个数 100个
                .writeDebugLogs()
                .build();
        // Initializes the ImageLoader singleton for the process; its display calls cannot be used
        // until this has run.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取用户选择的城市名称
     */
    private String getCityName(){
        // The preferences file is named by CITY_NAME, and the same string is also the key inside
        // it.
        SharedPreferences sp = this.getSharedPreferences(Contant.SPKey.CITY_NAME, MODE_PRIVATE);
        // The default "无" matches the initial value of Contant.CityInfo.cityName, so a first
        // install shows the same name before and after start-up.
        String cityName = sp.getString(Contant.SPKey.CITY_NAME, "无");
        return cityName;
    }

    /**
     * 获取用户选择城市的id
     */
    private String getCityId(){
        SharedPreferences sp = this.getSharedPreferences(Contant.SPKey.CITY_NAME, MODE_PRIVATE);
        // Reads CITY_ID from the file named by CITY_NAME, so whatever writes the city must use
        // that same file; a missing entry gives an empty string.
        String cityId = sp.getString(Contant.SPKey.CITY_ID, "");
        return cityId;
    }

    /**
     * 获取会员ID
     */
    public static String getMemberId() {
        String memberId = "";
        // Both checks are needed: isLogin can be true while member is still null, and the null
        // check prevents a NullPointerException. If either fails, the result stays the empty
        // string.
        if (Contant.LoginInfo.isLogin && (null != Contant.LoginInfo.member)) {
            memberId = Contant.LoginInfo.member.getId();
        }
        return memberId;
    }

    /**
     * 获取手机号
     */
    public static String getMobile() {
        String mobile = "";
        // Uses the same guard as getMemberId, so a logged-out state or a missing member yields an
        // empty string.
        if (Contant.LoginInfo.isLogin && (null != Contant.LoginInfo.member)) {
            mobile = Contant.LoginInfo.member.getMobile();
        }
        return mobile;
    }
}
