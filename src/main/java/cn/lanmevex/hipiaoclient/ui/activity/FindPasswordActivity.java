/*
 * Shows the find-password screen: onCreate loads its layout through BaseActivity, sets the title,
 * and colours the title bar blue with a colour value read from resources. onDestroy adds nothing
 * beyond the superclass.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import cn.lanmevex.hipiaoclient.R;

/**
 * 功能描述：找回密码页面
 * 类路径：cn.lanmevex.hipiaoclient.ui.activity.FindPasswordActivity
 */

public class FindPasswordActivity extends BaseActivity {

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.find_password_activity);
        setTitleText(getResources().getString(R.string.find_password_title));
        setBgColor(getResources().getColor(R.color.titlebar_bg_blue));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
