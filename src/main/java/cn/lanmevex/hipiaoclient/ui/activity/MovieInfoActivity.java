/*
 * Shows the details of one film. onCreate reads the film id and an entry flag from the launching
 * intent, binds the views, and requests the film record when a network connection exists. The
 * reply arrives on the main-thread handler. The handler stores the record in viewFilmInfo, then
 * fills the text fields, the poster and the stills gallery. The share button and gallery taps
 * later reuse the poster url and stills array saved there. The entry flag decides whether the buy
 * button opens cinema selection (1) or the screen shows a release countdown (2); each instance
 * adds itself to a shared activity list in initView and removes that list's last entry in
 * onDestroy.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.hipiao.a.config.Constants;
import base.hipiao.bean.viewFilmInfo.ViewFilmInfo;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.MChooseCinemas;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.adapter.MovieInfoImageAdapter;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoaderInputSize;
import cn.lanmevex.hipiaoclient.view.MyPopupWindow;
import cn.prirarel.model.MShareInfo;
import cn.prirarel.utils.HLog;

import java.util.ArrayList;
import java.util.Date;

/**
 * @ClassName: MovieInfoActivity.java
 * @Description: 电影信息的Activity
 */
public class MovieInfoActivity extends BaseActivity {
	/**
	 * Message code passed to the service request and matched in the handler, so the film reply is
	 * recognised among other messages.
	 */
	private final int SUCCESS = 10001;// 获得电影详情信息

	private String filmId; // 电影Id
	// 1标识从主页点击进来 2标识从即将上映进入
	private int from;

	private Context context;
	private LoadingDialog loadingDialog;
	// 电影类型
	private TextView tv_film_type;
	// 地区
	private TextView tv_film_area;
	// 片长
	private TextView tv_film_time;
	// 格式
	private TextView tv_film_format;
	// 上映时间
	private TextView tv_play_time;
	// 评分总人数
	private TextView tv_score_before;
	// 评分平均值
	private TextView tv_score_after;
	// 导演
	private TextView tv_directors;
	// 主演
	private TextView tv_actors;
	// 剧情
	private TextView tv_story;
	// 购票
	private Button btn_buy;
	// 分享
	private ImageView iv_share;
	// Gallery
	private Gallery gallery;
	// 分享的图片，电影海报图片
	private ImageView iv_icon;
	// scrollview
	private ScrollView sv;
	// 电影数据bean
	private ViewFilmInfo viewFilmInfo;
	private RelativeLayout rl_upcoming_countdown;
	private TextView tv_upcoming_countdown;
	// 剧照，海报
	private GridView gv_img;
	private MovieInfoImageAdapter adapter;
	/**
	 * Poster address, empty until the first good reply; refreshUI makes it absolute when the
	 * server sends a relative path, and sharing reads it afterwards.
	 */
	private String url = "";
	/**
	 * Stills addresses; null until refreshFilmsLogoUI runs, then shared by the gallery adapter and
	 * the image pager.
	 */
	private String[] urls = null;

	/**
	 * Set by refreshUI and passed to cinema selection, so it is still empty if buy is pressed
	 * before the data arrives.
	 */
	private String filmName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.movie_info_activity);
		context = this;
		// Precondition: the launching intent must carry extras with the film id and the entry
		// flag, because getExtras returns null when there are none.
		Bundle bundle = getIntent().getExtras();
		filmId = bundle.getString("bundle_key_filmid");
		from = bundle.getInt("bundle_key_form_into_movieinfo");
		// initView must run before loadData, since loadData shows the dialog created there and the
		// reply writes into the views bound there.
		initView();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(Contant.activityList == null){
			Contant.activityList = new ArrayList<>();
		}
		// Pairs with the add in initView; it removes whatever entry is last in the list, not this
		// instance by identity.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	/**
	 * 初始化面板
	 */
	private void initView() {
		if(Contant.activityList == null){
			Contant.activityList = new ArrayList<>();
		}
		// Registers this instance in the shared list; the matching removal happens in onDestroy.
		Contant.activityList.add(this);
		
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		btn_buy = (Button) findViewById(R.id.btn_buy);
		tv_film_type = (TextView) findViewById(R.id.tv_film_type);
		tv_film_area = (TextView) findViewById(R.id.tv_film_area);
		tv_film_time = (TextView) findViewById(R.id.tv_film_time);
		tv_film_format = (TextView) findViewById(R.id.tv_film_format);
		tv_play_time = (TextView) findViewById(R.id.tv_play_time);
		tv_score_before = (TextView) findViewById(R.id.tv_score_before);
		tv_score_after = (TextView) findViewById(R.id.tv_score_after);
		tv_directors = (TextView) findViewById(R.id.tv_directors);
		tv_actors = (TextView) findViewById(R.id.tv_actors);
		tv_story = (TextView) findViewById(R.id.tv_story);
		rl_upcoming_countdown = (RelativeLayout) findViewById(R.id.rl_upcoming_countdown);
		tv_upcoming_countdown = (TextView) findViewById(R.id.tv_upcoming_countdown);
		gallery = (Gallery) findViewById(R.id.gallery);
		sv = (ScrollView) findViewById(R.id.sv);
		iv_share = (ImageView) findViewById(R.id.iv_share);

		// Both views share one listener class, which dispatches on the view id.
		btn_buy.setOnClickListener(new MyClick());
		iv_share.setOnClickListener(new MyClick());

		// Flag 2 hides the buy button and shows the countdown row; any other value, including 1,
		// shows the button and hides the countdown.
		if (from == 2) {
			btn_buy.setVisibility(View.GONE);
			rl_upcoming_countdown.setVisibility(View.VISIBLE);
			context.getResources().getColor(R.color.cinema_info_pink);
		} else {
			btn_buy.setVisibility(View.VISIBLE);
			rl_upcoming_countdown.setVisibility(View.GONE);
			context.getResources().getColor(R.color.cinema_info_text_dark);
		}

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the image pager at the tapped still; position indexes the same urls array
				// that was handed to the gallery adapter.
				ToActivity.goToImagePagerActivity(context, false, urls,
						position);
			}
		});
	}

	/**
	 * 加载网络数据
	 */
	private void loadData() {
		// Without a connection only a toast appears and nothing retries, so the fields keep their
		// layout defaults.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The result comes back through handler with what equal to SUCCESS, where the dialog
			// is dismissed.
			ServiceClient.getViewFilmInfo(handler, filmId, SUCCESS);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_share: {
				String filmName = "";
				if(viewFilmInfo!=null){
					// Before the record loads, the share texts are built with an empty film name.
					filmName = StringUtil.checkNull(viewFilmInfo.getFilmInfo().getFilmName());
				}
				String description = "《"+ filmName + "》下载星影电影客户端，一起观影吧。";
				String descriptionSina = "#"+ filmName + "#下载星影电影客户端，一起观影吧。@星影电影";
				
				// Looks up the poster in the image cache by the url that refreshUI made absolute.
				Bitmap bm = ImageLoaderInputSize.getCacheImage(context, url, 50);
				
				MShareInfo mShareInfo = new MShareInfo();
				mShareInfo.setTitle(filmName);
				mShareInfo.setDescription(description);
				mShareInfo.setDescriptionSina(descriptionSina);
				mShareInfo.setBitmap(bm);
				// The shared link is the film plan address with the film id appended as a query
				// parameter.
				mShareInfo.setUrl(Constants.URL_VC_FILM_PLAN + "filmId=" + filmId);
				HLog.d("", Constants.URL_VC_FILM_PLAN + "filmid=" +filmId);
				mShareInfo.setImageUrl(url);

				MyPopupWindow pop = new MyPopupWindow(MovieInfoActivity.this, mShareInfo, false);
				pop.showPop(v);

				break;
			}
			case R.id.btn_buy:
				// 1 标识从正在上映查看电影详情;2标识从即将上映查看电影详情
				if (from == 1) {
					// 进入选择影院的页面
					MChooseCinemas mChooseCinemas = new MChooseCinemas();
					// The name comes from the field set in refreshUI, so it is empty if the data
					// has not arrived yet.
					mChooseCinemas.setFilmId(filmId);
					mChooseCinemas.setFilmName(filmName);
					ToActivity.goToChooseCinemasActivity(context, false,
							mChooseCinemas);
				} else {
					// 返回到即将上映页面
					finish();
				}

				break;
			default:
				break;
			}
		}
	}

	/**
	 * 消息处理
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				// The dialog is dismissed on every reply, whether or not it succeeds.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ViewFilmInfo viewFilmInfoTemp = (ViewFilmInfo) msg.obj;
				// Only a non-null record with status "ok" replaces the current one; otherwise the
				// screen keeps what it showed and no message is shown.
				if (viewFilmInfoTemp != null
						&& viewFilmInfoTemp.getStatus().equals("ok")) {
					viewFilmInfo = viewFilmInfoTemp;
					refreshUI();
					// 刷新电影宣传图片
					refreshFilmsLogoUI();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * @Title: refreshUI
	 * @Description: 刷新电影基本信息
	 */
	private void refreshUI() {
		if (viewFilmInfo == null) {
		} else {
			String pixType = "";// 类型
			String area = ""; // 地区
			String filmTime = ""; // 时长
			String playTime = ""; // 上映时间
			String actors = ""; // 主演
			String directors = ""; // 导演
			String story = ""; // 故事情节
			String saveType = "";
			String countdown = "";
			// Without film info every text stays empty and url keeps its previous value.
			if (viewFilmInfo.getFilmInfo() != null) {
				pixType = StringUtil.checkNull(viewFilmInfo.getFilmInfo()
						.getPixtype());
				filmName = StringUtil.checkNull(viewFilmInfo.getFilmInfo()
						.getFilmName());
				area = StringUtil.checkNull(viewFilmInfo.getFilmInfo()
						.getCountry());
				filmTime = StringUtil.checkNull(viewFilmInfo.getFilmInfo()
						.getPixlength());
				playTime = StringUtil.checkNull(viewFilmInfo.getFilmInfo()
						.getFshowtime());
				directors = StringUtil.checkNull(viewFilmInfo.getFilmInfo()
						.getDirectorName());
				actors = StringUtil.checkNull(viewFilmInfo.getFilmInfo()
						.getActorName());
				// Unlike the values above, these four are read without checkNull; saveType goes
				// through checkNull later, before it is displayed.
				story = viewFilmInfo.getFilmInfo().getGutdescipty();
				saveType = viewFilmInfo.getFilmInfo().getSaveType();

				url = viewFilmInfo.getFilmInfo().getPicture();
				countdown = viewFilmInfo.getFilmInfo().getFshowtime();
			}
			// The show time is reformatted only when it parses as a date; otherwise the raw server
			// string is displayed.
			if (!(playTime == null || playTime.equals(""))) {
				Date playTimeDate = DateTimeUtil.String2Date(playTime);
				if (!(playTimeDate == null)) {
					playTime = DateTimeUtil.ConverToString(playTimeDate);
				}
			}
			setTitleText(filmName);
			tv_film_type.setText("类型：" + pixType);
			tv_film_area.setText("地区：" + area);
			tv_film_time.setText("片长：" + filmTime + "分钟");
			tv_play_time.setText("上映时间：" + playTime);
			tv_directors.setText("导演：" + directors);
			tv_actors.setText("主演：" + actors);
			tv_story.setText("剧情：" + story);
			if (!(url == null)) {
				if (!url.startsWith("http://")) {
					url = "http://img.cinema-app.example:8080/resource/" + url;
				}
			}

			// Loads the poster into iv_icon; this also runs when url is null.
			ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(
					url, iv_icon, true, 500);
			imageLoaderInputSize.displayImage();
			// The countdown label is the day gap between now and the show time; an empty or null
			// show time gives an empty label.
			if (!(countdown == null || countdown.equals(""))) {
				countdown = getCountDownDays(countdown);
			} else {
				countdown = "";
			}
			tv_upcoming_countdown.setText(countdown);
			saveType = StringUtil.checkNull(saveType);
			tv_film_format.setText(saveType);
		}
	}

	/**
	 * 根据上映时间，返回距离时间天数
	 * 
	 * @param fShowTime
	 * @return
	 */
	private String getCountDownDays(String fShowTime) {
		// Converts the day gap from DateTimeUtil.getGapCount to text by string concatenation; the
		// result depends on how that method treats a null end date from a failed parse.
		Date startDate = DateTimeUtil.getSystemCurrentTime();
		Date endDate = DateTimeUtil.String2Date(fShowTime);
		String distanceDays = DateTimeUtil.getGapCount(startDate, endDate) + "";
		return distanceDays;
	}

	/**
	 * @Title: refreshFilmsLogoUI
	 * @Description: 刷新电影宣传图片
	 */
	private void refreshFilmsLogoUI() {
		if (viewFilmInfo == null || viewFilmInfo.getFilmInfo() == null) {
		} else {
			String stills = viewFilmInfo.getFilmInfo().getStills();
			// The comma-separated stills string becomes the array shared by the gallery adapter
			// and the image pager.
			urls = StringUtil.splitCommaStr(stills);
			adapter = new MovieInfoImageAdapter(context, urls);
			gallery.setAdapter(adapter);
			// With two or more stills the gallery starts on index 1; with one still or none it
			// keeps the default selection.
			if (urls != null && urls.length > 1) {
				gallery.setSelection(1);
			}
		}
	}
}
