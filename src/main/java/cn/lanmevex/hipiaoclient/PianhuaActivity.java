/*
 * Lists the video clips for a film. onCreate picks a query key from the "zttype" extra and fetches
 * the list for the "pixNum" value on a background thread. It then posts back to the main thread,
 * which either binds a PianhuaAdapter and item-click listener or shows the error view. videoList
 * is written by the worker and read only inside the posted runnable, after the request has
 * returned or failed. Static accessors give outside classes the thumbnail view and the handler.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.service.GetVideoList;

import java.util.List;

import unnamed.PianhuaHandler;
import unnamed.PianhuaItemClickListener;
import unnamed.PianhuaAdapter;

/**
 * 影片视频列表页
 */
public class PianhuaActivity extends Activity {

	private ListView listView;
	private ImageView imageView;//缩略图
	private TextView errorView;
	private Intent intent;
	private String pixNum, ztType, queryKey;
	private PianhuaAdapter adapter;
	private List videoList;
	private Handler handler;

	public static ImageView getImageView(PianhuaActivity activity) {
		return activity.imageView;
	}

	public static ImageView setImageView(PianhuaActivity activity, ImageView imageView) {
		activity.imageView = imageView;
		return imageView;
	}

	public static Handler getHandler(PianhuaActivity activity) {
		return activity.handler;
	}

	/**
	 * The video list is fetched on a worker thread; the list or the error view is shown on the
	 * main thread once the request returns or fails.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pianhua_play);
		intent = getIntent();

		errorView = (TextView) findViewById(R.id.errorView);
		pixNum = intent.getStringExtra("pixNum");// 片花编号
		ztType = intent.getStringExtra("zttype");// 1--直接以片花编号查询,2-专题类
		handler = new PianhuaHandler(this);
		
		// "1" queries by clip number and "2" by topic ID. Any other value leaves queryKey null,
		// and that null is still passed to the request.
		if ("1".equals(ztType)) {
			queryKey = "pixnumber";
		} else if ("2".equals(ztType)) {
			queryKey = "filmztid";
		}
		new Thread() {
			public void run() {
				try {
					videoList = GetVideoList.getVideoListResponse(pixNum, queryKey);
				} catch (Exception e) {
					handler.post(new Runnable() {
						public void run() {
							errorView.setText("网络异常,获取不到片花列表.");
						}
					});
					e.printStackTrace();
				}

				handler.post(new Runnable() {
					public void run() {
						// An empty list takes the same path as a failed request and shows the
						// error view instead of the list.
						if (videoList != null && videoList.size() > 0) {
							listView = (ListView) findViewById(R.id.videoList);
							adapter = new PianhuaAdapter(PianhuaActivity.this, listView, videoList, pixNum);
							listView.setAdapter(adapter);
							listView.setOnItemClickListener(new PianhuaItemClickListener(PianhuaActivity.this));

						} else {
							errorView.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}.start();
		
	}
}
