/*
 * Builds an SMS compose intent prefilled with the share description and URL, then starts it for a
 * result under request code 1002.
 */
package cn.prirarel.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.prirarel.model.MShareInfo;
import cn.prirarel.utils.StringUtil;

/**
 * 分享到短信
 * 
 */
public class ShareToSMS {

	public static void sendSMS(Activity activity, MShareInfo shareInfo) {
		String contents = "";
		if (shareInfo != null) {
			// A null shareInfo leaves the body empty; otherwise a null description or URL appears
			// as the text "null", because checkNull only sees the already concatenated string.
			contents = StringUtil.checkNull(shareInfo.getDescription() + "  " + shareInfo.getUrl());
		}
		Uri smsToUri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
		sendIntent.putExtra("sms_body", contents);
		activity.startActivityForResult(sendIntent, 1002);
	}
}
