/*
 * Hosts the four bottom tabs (hot, cinema, activity, my) in one screen and keeps the shared header
 * in step with whichever tab is chosen. onCreate inflates the layout, stores the activity in a
 * static context, and builds the fragments in initView. It then hands them to FragmentTabAdapter
 * with the RadioGroup, and that adapter's callback drives changeTabText. Static fields
 * (MAIN_SELECTED, tv_title, tv_city) let other classes read the selected tab and rewrite the title
 * or city label once initView has run. The screen also handles double-back-to-exit, the hot tab's
 * left/right toggle and a version check at startup.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.hipiao.a.util.UpdateManager;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.ui.adapter.FragmentTabAdapter;
import cn.lanmevex.hipiaoclient.ui.fragment.TabActivityFm;
import cn.lanmevex.hipiaoclient.ui.fragment.TabCinemaFm;
import cn.lanmevex.hipiaoclient.ui.fragment.TabHotFm;
import cn.lanmevex.hipiaoclient.ui.fragment.TabMyFm;
import cn.lanmevex.hipiaoclient.utils.AppInfo;
import cn.lanmevex.hipiaoclient.utils.BroadcastUtil;
import cn.lanmevex.hipiaoclient.utils.HLog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {

    private final String TAG = MainActivity.class.getSimpleName() ;

    /**
     * Tab indexes that match the order fragments are added in initView and the cases in
     * changeTabText.
     */
    public final static int MAIN_SELECTED_TAB_HOT_FM = 0 ;
    public final static int MAIN_SELECTED_TAB_CINEMA_FM = 1 ;
    /**
     * Index of the tab that is currently highlighted. It is static, so it outlives this instance,
     * and initView resets it on every create.
     */
    public static int MAIN_SELECTED = MAIN_SELECTED_TAB_HOT_FM ;

    /**
     * Set in onCreate before initView, because the fragments and changeTabText both read it.
     */
    private static Context context;

    private RadioGroup rgs;
    /**
     * Static so that setTitleText can be called without an instance. It is null until initView has
     * looked it up.
     */
    public static TextView tv_title;

    /**
     * Position in this list is the index the tab adapter reports back: 0 hot, 1 cinema, 2
     * activity, 3 my.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();

    private RelativeLayout rl_tab_left;
    private RelativeLayout rl_tab_right;
    private TextView tv_tab_left;
    private TextView tv_tab_right;
    private LinearLayout ll_top_tab;

    private TextView tv_hot;
    private TextView tv_cinema;
    private TextView tv_activity;
    private TextView tv_my;

    public static TextView tv_city;
    private RelativeLayout rl_city ;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The layout must be inflated before initView, since every findViewById there depends on
        // it.
        setContentView(R.layout.main_activity);

        context = this;

        initView();

        BroadcastUtil.registerBoradcastReceiver(context, new TabHotFm(context).mBroadcastReceiver, "tab_hot_fm_refresh");

        checkVersion();
    }

    /**
     * 如果上面TabFm里面加入 mBroadcastReceiver_xx, 那么在这里这里对应加入注销
     * */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        try {
            BroadcastUtil.mUnregisterReceiver(context, new TabHotFm(context).mBroadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint.
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms quit. For example, a press at 10000 shows the toast
            // and stores 10000, and a press at 11500 (gap 1500) exits; a press at 12500 instead
            // would show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {

                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the activity is not closed by the default
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {

        // The static index may still hold a value from an earlier instance, so it is forced back
        // to the hot tab to match the adapter's starting state.
        MAIN_SELECTED = MAIN_SELECTED_TAB_HOT_FM ;

        TabHotFm tabHotFm = new TabHotFm(context);
        TabCinemaFm tabCinemaFm = new TabCinemaFm(context);
        TabActivityFm tabActivityFm = new TabActivityFm(context) ;
        TabMyFm tabMyFm = new TabMyFm(context);

        //------init fragment view---------
        fragments.add(tabHotFm);
        fragments.add(tabCinemaFm);
        fragments.add(tabActivityFm);
        fragments.add(tabMyFm);



        //-----configurate-----
        rgs = (RadioGroup) findViewById(R.id.tabs_rg);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_top_tab = (LinearLayout) findViewById(R.id.ll_top_tab);
        rl_tab_left = (RelativeLayout) findViewById(R.id.rl_tab_left);
        rl_tab_right = (RelativeLayout) findViewById(R.id.rl_tab_right);
        tv_tab_left = (TextView) findViewById(R.id.tv_tab_left);
        tv_tab_right = (TextView) findViewById(R.id.tv_tab_right);
        tv_city = (TextView) findViewById(R.id.tv_city);
        rl_city = (RelativeLayout) findViewById(R.id.rl_city) ;

        rl_tab_left.setOnClickListener(new MyClick());
        rl_tab_right.setOnClickListener(new MyClick());
        tv_city.setOnClickListener(new MyClick());

        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, rgs);

        tv_hot = (TextView) findViewById(R.id.tv_hot) ;
        tv_cinema = (TextView) findViewById(R.id.tv_cinema) ;
        tv_activity = (TextView) findViewById(R.id.tv_activity) ;
        tv_my = (TextView) findViewById(R.id.tv_my) ;

        // Colours the labels and sets the header for the initial tab before any user selection
        // arrives.
        changeTabText(MAIN_SELECTED) ;



        // Fills the city label from Contant.CityInfo now that tv_city has been found.
        refreshCityName();

        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {

                HLog.d(TAG, "Extra---- " + index + " checked!!! ");
                // Every tab switch reported by the adapter recolours the labels and rebuilds the
                // header for the new index.
                changeTabText(index);
            }
        });
    }

    /**
     * Throws if called before initView has assigned tv_title.
     */
    public static void setTitleText(String title)
    {
        tv_title.setText(title);
    }

    /**
     * The lint suppression covers `selected`, which holds a colour resource id rather than a
     * colour; it is resolved with getColor before use.
     */
    @SuppressLint("ResourceAsColor")
    private void changeTabText(int index) {
        MAIN_SELECTED = index ;

        int unSelect = context.getResources().getColor(R.color.main_menu_text_unselected_gray) ;
        int selected = R.color.main_menu_text_selected_red ;
        int colorSelected = context.getResources().getColor(selected) ;

        // All four labels are reset to gray first, so that only the case below turns one label
        // red.
        tv_hot.setTextColor(unSelect);
        tv_cinema.setTextColor(unSelect);
        tv_activity.setTextColor(unSelect);
        tv_my.setTextColor(unSelect)  ;



        switch (index){
            case MAIN_SELECTED_TAB_HOT_FM:
                tv_hot.setTextColor(colorSelected);
                int resId = R.string.hot_fm_title ;
                // Only the hot tab shows the city selector and the left/right top bar. Every other
                // case hides both.
                rl_city.setVisibility(View.VISIBLE);
                ll_top_tab.setVisibility(View.VISIBLE);
                setTitleText(context.getString(resId));

                break;

            case MAIN_SELECTED_TAB_CINEMA_FM:
                resId = R.string.cinema_fm_title ;
                tv_cinema.setTextColor(colorSelected);
                rl_city.setVisibility(View.GONE);
                ll_top_tab.setVisibility(View.GONE);
                setTitleText(context.getString(resId));
                break;

            case 2:
                tv_activity.setTextColor(colorSelected);
                resId = R.string.tab_activity ;
                rl_city.setVisibility(View.GONE);
                ll_top_tab.setVisibility(View.GONE);
                setTitleText(context.getString(resId));
                break;

            case 3:
                tv_my.setTextColor(colorSelected) ;
                resId = R.string.my_fm_title ;
                rl_city.setVisibility(View.GONE);
                ll_top_tab.setVisibility(View.GONE);
                setTitleText(context.getString(resId));
                break;

            // An unknown index leaves all labels gray and the title and header visibility
            // unchanged.
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 切换时间tab
     *
     * @param isLeft
     */
    private void changeTab(boolean isLeft) {
        // The chosen side gets a white background with red text and the other side gets a
        // transparent background with white text. The same boolean is then passed to
        // TabHotFm.changeListView to switch its list.
        int whiteColor = getResources().getColor(R.color.hot_top_text_white);
        int redColor = getResources().getColor(R.color.main_menu_text_selected_red);
        if (isLeft) {
            rl_tab_left.setBackgroundResource(R.drawable.hot_top_tab_left_white);
            tv_tab_left.setTextColor(redColor);
            rl_tab_right.setBackgroundResource(R.drawable.hot_top_tab_right_transparent);
            tv_tab_right.setTextColor(whiteColor);
            TabHotFm.changeListView(true);
        } else {
            rl_tab_left.setBackgroundResource(R.drawable.hot_top_tab_left_transparent);
            tv_tab_left.setTextColor(whiteColor);
            rl_tab_right.setBackgroundResource(R.drawable.hot_top_tab_right_white);
            tv_tab_right.setTextColor(redColor);
            TabHotFm.changeListView(false);
        }
    }

    /**
     * 版本更新
     */
    @SuppressLint("InlinedApi")
    private void checkVersion() {
        // The theme is switched to a Holo light dialog style before the UpdateManager is created
        // and asked to check.
        setTheme(android.R.style.Theme_Holo_Light_Dialog);
        // The version code from AppInfo is passed as the manager's second argument.
        String title = AppInfo.getVersionCode(context);
        UpdateManager manager = new UpdateManager(this, title, "");
        manager.checkUpdate();
    }

    public static void refreshCityName() {
        // The null check lets other classes call this before initView has run, in which case it
        // does nothing.
        if (tv_city != null)
            tv_city.setText(Contant.CityInfo.cityName);
    }

    /**
     * A single listener type serves the city label and both top tabs, and it branches on the
     * clicked view's id.
     */
    private class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_city:
                    // 跳转到City列表界面
                    ToActivity.goToCityListActivity(context, false);
                    break;

                case R.id.rl_tab_left:
                    changeTab(true);
                    break;

                case R.id.rl_tab_right:
                    changeTab(false);
                    break;

                default:
                    break;
            }
        }
    }
}
