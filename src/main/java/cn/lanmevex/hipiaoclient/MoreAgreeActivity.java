/*
 * Shows a static rules-and-terms page whose only control is a back button that closes the
 * activity.
 */
package cn.lanmevex.hipiaoclient;

import android.view.View;
import android.widget.Button;

/**
 * 关于哈票规则条款页面
 * 
 */

public class MoreAgreeActivity extends BaseOtherActivity {
	/**
	 * 退出按钮
	 */
	private Button mBtnBack ;

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			//退出
			finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.more_agreement);
		initView();
		initOnClick();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mBtnBack	=	(Button) findViewById(R.id.back_btn);
	}

	/**
	 * 设置按钮的点击事件
	 */
	private void initOnClick() {
		// The activity is the click listener, so taps are routed to onClickEvent by view id.
		mBtnBack.setOnClickListener(this);
	}
	
}
