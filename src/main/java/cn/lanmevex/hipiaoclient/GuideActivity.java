/*
 * Shows the guide layout, and when the start button is clicked it opens the movie list and
 * finishes itself so that Back does not return here.
 */
package cn.lanmevex.hipiaoclient;

import android.content.Intent;
import android.view.View;

/**
 * 首次启动的引导页，点击进入影片首页
 */
public class GuideActivity extends BaseOtherActivity {

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.guide);
		findViewById(R.id.start_btn).setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.start_btn) {
			startActivity(new Intent(this, MoviceActivity.class));
			finish();
		}
	}
}
