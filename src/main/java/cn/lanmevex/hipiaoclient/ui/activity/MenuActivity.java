/*
 * A bare FragmentActivity whose click handler ignores every click.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class MenuActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
