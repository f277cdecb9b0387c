/*
 * Shows the description of one MyPrizeInfo, received as a Serializable under
 * bundle_key_my_prize_info, as HTML in a text view with tappable links.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.model.MyPrizeInfo;
import cn.lanmevex.hipiaoclient.utils.StringUtil;

public class PrizeInfoActivity extends BaseActivity {
	
	private TextView tv_content;//奖品描述
	
	private Context context;
	
	private MyPrizeInfo myPrizeInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.prize_info_activity);
		setTitleText(getString(R.string.prize_info_title));
		myPrizeInfo=(MyPrizeInfo)getIntent().getExtras().getSerializable("bundle_key_my_prize_info");
		initView();
		refreshUI();
	}
	
	@SuppressLint("NewApi")
	private void initView(){
		tv_content=(TextView) findViewById(R.id.tv_content);
		
		// Without LinkMovementMethod, the anchors produced by Html.fromHtml would be displayed but
		// would not respond to taps.
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	private void refreshUI(){
		String description=myPrizeInfo.getDescription();
		// A null description passes through checkNull before Html.fromHtml parses it.
		tv_content.setText(Html.fromHtml(StringUtil.checkNull(description)));
	}

}
