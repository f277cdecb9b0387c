/*
 * Shows the user registration agreement: onCreate loads the user_protocol layout into the base
 * frame, then sets the title and the general background colour.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.os.Bundle;

import cn.lanmevex.hipiaoclient.R;

/**
 * 
 * 用户注册协议
 *
 */
public class UserProtocolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		baseSetContentView(R.layout.user_protocol);
		setTitleText(getResources().getString(R.string.user_protocol_title));
		setBgColor(this.getResources().getColor(R.color.general_bg));
	}

}
