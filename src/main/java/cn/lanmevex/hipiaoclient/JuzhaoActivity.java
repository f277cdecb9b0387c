/*
 * Shows a grid of topic photos. onCreate reads the zttype and pixNum extras, fetches the photo URL
 * list and derives a local cache path for each URL. It then hands the URLs to JuzhaoAdapter and
 * attaches a PhotoClickListener. The cache paths are exposed through getCachedPaths at the same
 * indexes as their URLs.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.service.GetTopicPhotoListRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.JuzhaoAdapter;
import unnamed.PhotoClickListener;

public class JuzhaoActivity extends Activity {

	private TextView messageView;
	private List photoPaths;
	private List cachedPaths;
	private GridView gridView;
	private Intent intent;
	private JuzhaoAdapter photoAdapter;
	private String topicType;
	private String photoSize;

	public static List getCachedPaths(JuzhaoActivity ja) {
		return ja.cachedPaths;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juzhao);

		intent = getIntent();
		messageView = (TextView) findViewById(R.id.juzhao_list_text);
		gridView = (GridView) findViewById(R.id.juzhao_grid_view);

		topicType = intent.getStringExtra("zttype");
		photoSize = intent.getStringExtra("pixNum");
		photoPaths = new ArrayList();
		cachedPaths = new ArrayList();

		// 获取剧照路径列表
		try {
			// Runs on the UI thread inside onCreate. On an exception the empty list assigned above
			// stays in place and the message text is set.
			photoPaths = GetTopicPhotoListRequest
					.getopicPhotoListRequestResponse(topicType, photoSize);
		} catch (Exception e) {
			messageView.setText("网络异常,获取不到剧照列表.");
			e.printStackTrace();
		}

		if (photoPaths != null && photoPaths.size() > 0) {
			for (Object photoUrl : photoPaths) {
				// Keeps only the part after the last slash, so a/b/c.jpg becomes <files
				// dir>/imagetemp/c.jpg. With no slash, lastIndexOf gives -1 and the whole string
				// is used.
				String cachePath = getFilesDir().getAbsolutePath()
						+ "/imagetemp/"
						+ ((String) photoUrl).substring(((String) photoUrl)
								.lastIndexOf("/") + 1);
				cachedPaths.add(cachePath);
			}

			photoAdapter = new JuzhaoAdapter(this, gridView, photoPaths,
					photoSize);
			gridView.setAdapter(photoAdapter);
			gridView.setOnItemClickListener(new PhotoClickListener(this));
		} else {
			// Reached for a null or empty list. After an exception the view already holds the
			// error text.
			messageView.setVisibility(View.VISIBLE);
		}

	}

}
