/*
 * Lists the films carried in the "bundle_key_filminfo" extra and opens the movie info screen for a
 * tapped film. initView registers the activity in Contant.activityList and binds the list through
 * CouponInfoFilmScopeListViewAdapter. jumpToMovieInfoActivity maps the film's state to the
 * starting page of the info screen.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import base.hipiao.bean.couponcardbyid.CouponFilm;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.ui.adapter.CouponInfoFilmScopeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多影片界面
 * 
 */
public class MoreFilmActivity extends BaseActivity {

	private Context context;

	private ListView lv_film_scope;

	private CouponInfoFilmScopeListViewAdapter filmScopeAdapter;

	private List<CouponFilm> couponFilmList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		baseSetContentView(R.layout.more_films_activity);

		context = this;

		setTitleText(getResources().getString(R.string.more_films));

		setBgColor(getResources().getColor(R.color.general_bg));

		// The extra is read as an ArrayList of CouponFilm, and that list is what the adapter
		// displays.
		couponFilmList = (ArrayList<CouponFilm>) getIntent().getSerializableExtra("bundle_key_filminfo");

		initView();
	}

	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.add(this);

		lv_film_scope = (ListView) findViewById(R.id.lv_film_scope);

		// The third adapter argument is passed as true for this screen.
		filmScopeAdapter = new CouponInfoFilmScopeListViewAdapter(context, couponFilmList, true);
		lv_film_scope.setAdapter(filmScopeAdapter);

		lv_film_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CouponFilm couponFilm = filmScopeAdapter.getItem(position);

				jumpToMovieInfoActivity(couponFilm);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Drops the newest entry of the shared activity list, which is this one when screens close
		// in the reverse order they were added.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	private void jumpToMovieInfoActivity(CouponFilm couponFilm){
		// A null or empty film state falls back to "2".
		String movieState = "2";
		if (couponFilm.getFilmState() != null && !couponFilm.getFilmState().equals("")) {
			movieState = couponFilm.getFilmState();
		}
		int currentPager = 1;
		// States "3" and "0" open the info screen on page 1, and every other state, including the
		// default "2", opens it on page 2. For example, null becomes "2" and then page 2, while
		// "0" gives page 1.
		if (movieState.equals("3") || movieState.equals("0")) {
			currentPager = 1;
		} else {
			currentPager = 2;
		}
		ToActivity.goToMovieInfoActivity(context, false, couponFilm.getFilmId(), currentPager);
	}
}
