/*
 * Lists cinemas that another screen passes in, together with the user's latitude and longitude,
 * all taken from intent extras. initView adds this activity to the shared Contant.activityList and
 * builds the adapter from the list. updateListView then feeds the coordinates and the list to the
 * adapter. Tapping a row opens that cinema's info screen, and onDestroy removes the last entry
 * from the shared list.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.CinemaLists;
import cn.lanmevex.hipiaoclient.ui.adapter.MoreCinemasListViewAdapter;
import cn.lanmevex.hipiaoclient.utils.HLog;

import java.util.ArrayList;

/**
 * 可适用范围：更多影院界面
 * 
 */
public class MoreCinemasActivity extends BaseActivity {

	private String TAG = MoreCinemasActivity.class.getSimpleName();

	private Context context;

	private ListView lv_cinema_scope;

	private MoreCinemasListViewAdapter moreCinemasListViewAdapter;

	private ArrayList<CinemaLists> cinemaList;

	private String latitude;

	private String longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.more_cinemas_activity);
		context = this;
		setTitleText(getResources().getString(R.string.more_cinemas));
		setBgColor(getResources().getColor(R.color.general_bg));

		// All three values are read from serializable extras under these keys. The list must be
		// present, because its size is logged on the next line.
		cinemaList = (ArrayList<CinemaLists>) getIntent().getSerializableExtra("bundle_key_cinemaid");
		latitude = (String) getIntent().getSerializableExtra("bundle_key_latitude");
		longitude = (String) getIntent().getSerializableExtra("bundle_key_longitude");

		HLog.d(TAG, "-->>" + "" + cinemaList.size());

		initView();

		// This must run after initView, because initView creates the adapter; the null check
		// inside skips the update otherwise.
		updateListView();

	}

	private void updateListView() {
		if (moreCinemasListViewAdapter != null) {
			// The adapter is first built from the list alone, and it receives the coordinates only
			// here.
			moreCinemasListViewAdapter.update(latitude, longitude, cinemaList);
			moreCinemasListViewAdapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		// The shared list is created on first use, and each open screen appends itself.
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.add(this);

		lv_cinema_scope = (ListView) findViewById(R.id.lv_cinema_scope);
		moreCinemasListViewAdapter = new MoreCinemasListViewAdapter(context, cinemaList);
		lv_cinema_scope.setAdapter(moreCinemasListViewAdapter);

		lv_cinema_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					                int position, long l) {
				CinemaLists cinemaLists = moreCinemasListViewAdapter.getItem(position);
				// 跳转到指定影院详情
                ToActivity.goToCinemaInfoActivity(context, false, cinemaLists.getCinemaId(), "");
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Removes the newest entry. This matches this activity when screens close in the reverse
		// order they were added.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

}
