/*
 * Shows the About screen inside the base activity's layout: the app's version name, an underlined
 * link to the service protocol, and a phone number entry. A single listener class routes taps by
 * view id, either opening the protocol screen or dialing the number held in the string resources.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.utils.AppInfo;
import cn.lanmevex.hipiaoclient.utils.SystemApplication;

public class AboutActivity extends BaseActivity{

	/**
	 * Kept so the inner click listener can use the activity as a Context.
	 */
	private Context context;
	private RelativeLayout rl_tel;
	private TextView tv_protocol,tv_tel,tv_version_code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.about_activity);
		setTitleText(getResources().getString(R.string.setting_about));
		context = this;
		initView();
	}
	
	private void initView(){
		tv_version_code = (TextView) findViewById(R.id.tv_version_code);
		rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);
		tv_protocol = (TextView) findViewById(R.id.tv_protocol);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		
		tv_tel.setOnClickListener(new MyClick());
		tv_protocol.setOnClickListener(new MyClick());
		tv_version_code.setText("当前版本号  "+AppInfo.getVersionName(context));
		tv_protocol.setText(Html.fromHtml("<u>哈票网服务使用协议</u>"));
	}
	
	public class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Only the two text views get this listener, so rl_tel is looked up but tapping it
			// does nothing; any other id falls through to default.
			switch (v.getId()) {
			case R.id.tv_protocol:
				ToActivity.goToUserProtocolActivity(context,false);
				break;
			case R.id.tv_tel:
				SystemApplication.ToDial(context, context.getString(R.string.telephone_num));
				break;

			default:
				break;
			}
			
		}
		
		
	}
	
	
	
}
