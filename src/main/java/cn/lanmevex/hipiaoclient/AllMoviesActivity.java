/*
 * Lists the films now showing for the city stored in the "nowcity" preferences. The first onResume
 * shows a blocking spinner and runs this activity's run() on a new thread. That thread loads the
 * list through GetHotMovieinfoService and posts it to MoviesHandler as message 0, or sends message
 * 2 on failure. Later resumes reload only when the stored province or city differs from the last
 * one loaded, and then reset the tabs to now-showing. Back asks for confirmation before exiting,
 * and static accessors expose this activity's fields to code that holds it.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.service.GetHotMovieinfoService;

import java.util.List;

import unnamed.ExitCancelListener;
import unnamed.ExitConfirmListener;
import unnamed.MovieAdapter;
import unnamed.MovieItemClickListener;
import unnamed.MovieLoadTask;
import unnamed.MovieTouchListener;
import unnamed.MoviesHandler;
import unnamed.TabClickListener;

//正在上映影片界面
public class AllMoviesActivity extends Activity implements Runnable{
	
	private TextView statusView;
	
	private Button nowShowingButton,comingSoonButton;

	private MovieAdapter adapter;
	
	private ListView movieList;
	
	private LinearLayout touchLayout;
	
	private ProgressDialog progressDialog;
	
	/**
	 * currentPage starts at "1". provinceName and cityName are set to "" in onCreate so the first
	 * onResume always takes the initial-load branch.
	 */
	private String provinceName,cityName,currentPage = "1",filterValue,moviesFilePath;
	
	/**
	 * movies holds the last loaded list. displayedMovies is read and written in this class only
	 * through its static accessors.
	 */
	private List movies,displayedMovies;
	
	/**
	 * Copied from GetHotMovieinfoService.hasMovie after a successful load. While it is false,
	 * every resume reloads.
	 */
	private boolean hasMovies;
	
	private SharedPreferences cityPrefs;
	
	public Handler handler = new MoviesHandler(this);
		
	/**
	 * The listener objects on the two buttons decide what confirm and cancel do.
	 */
	protected void confirmExit() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("确认退出吗？");
		dialog.setTitle("提示");
		dialog.setPositiveButton("确认", new ExitConfirmListener(this));
		dialog.setNegativeButton("取消", new ExitCancelListener(this));
		dialog.create().show();
	}
	public void onBackPressed() {
		 confirmExit();
	}
	
	public void onCreate(Bundle savedInstanceState) { //初始化控件
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_movies_list); //加载布局文件
		movieList = (ListView)findViewById(R.id.listview_allmovies); //影片列表
		touchLayout = (LinearLayout) findViewById(R.id.layout_all_movies_list);
		touchLayout.setOnTouchListener(new MovieTouchListener(this));
		statusView = (TextView) findViewById(R.id.textview_all_movies_status);  //影片数量
		nowShowingButton = (Button) findViewById(R.id.button_allmovies_list); //正在上映按钮
		comingSoonButton = (Button) findViewById(R.id.button_all_comingsoon); //即将上映按钮
		// Cache path under the app's private files directory, passed to the service on each load.
		moviesFilePath = getFilesDir().getAbsolutePath() + "/xml/movies.xml";
		nowShowingButton.setOnClickListener(new TabClickListener(this));
		comingSoonButton.setOnClickListener(new TabClickListener(this));
		TextView dividerFooter = new TextView(this);
		dividerFooter.setBackgroundResource(R.drawable.divider_whole);
		// The spinner cannot be cancelled and is indeterminate, so back cannot close it while a
		// load is running.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMessage("更新影片信息中,请稍等...");
		this.progressDialog.setIndeterminate(true);
		this.provinceName = "";
		this.cityName = "";
		// This footer is disabled and cannot take focus. It only draws the list's bottom
		// background and takes no clicks.
		TextView footer = new TextView(this);
		footer.setBackgroundResource(R.drawable.listview_footer_bg);
		footer.setEnabled(false);  
		footer.setFocusable(false);
		footer.setFocusableInTouchMode(false);
		movieList.addFooterView(footer);
		movieList.setOnItemClickListener(new MovieItemClickListener(this)); 
		statusView.setText(R.string.loading_data);
	}
	protected void onResume() { //调用加载影片信息的Task
		cityPrefs = getSharedPreferences("nowcity", Context.MODE_APPEND);
		// Worked cases. On the first resume the names are "", so the else branch loads on a
		// thread. A resume with the same stored province and city loads nothing. A changed city
		// updates the names and reloads.
		if (!this.provinceName.equals("") && !this.cityName.equals("") && hasMovies ) {
			if(this.provinceName.equals(this.cityPrefs.getString("proname", "")) && this.cityName.equals(this.cityPrefs.getString("cityname", "")) ){
				if(this.provinceName.equals(this.cityPrefs.getString("proname", "")) && this.cityName.equals(this.cityPrefs.getString("cityname", ""))){
					super.onResume();
				}
			} else {
				this.provinceName = cityPrefs.getString("proname", "");
				this.cityName = cityPrefs.getString("cityname", "");
				statusView.setText(R.string.loading_data);
				nowShowingButton.setSelected(true);
				nowShowingButton.setClickable(false);
				comingSoonButton.setSelected(false);
				comingSoonButton.setClickable(true);
				progressDialog.show();
				// run() is called directly on the MovieLoadTask, so this reload executes on the
				// current thread within this call.
				new MovieLoadTask(this,null).run();
			}
		} else {
			progressDialog.show();
			// The new thread calls this activity's run(). The tab buttons are set right after it
			// starts.
			new Thread(this).start();
			nowShowingButton.setSelected(true);
			nowShowingButton.setClickable(false);
		}
		super.onResume();
	}
	/**
	 * Runs off the UI thread, so results go back only through handler messages. On an exception,
	 * message 2 is sent and the method returns.
	 */
	public void run(){
		 cityPrefs = getSharedPreferences("nowcity", Context.MODE_APPEND);
		 this.provinceName = cityPrefs.getString("proname", "");
		 this.cityName = cityPrefs.getString("cityname", "");
		Message msg ;
		try {
			// The province and city re-read just above are what the list is loaded for, and what
			// onResume compares against later.
			movies = GetHotMovieinfoService.getNowShowListItem(TabHostActivity.context, this.provinceName, this.cityName,this.moviesFilePath);
			hasMovies = GetHotMovieinfoService.hasMovie;
		} catch (Exception e) {
			handler.sendEmptyMessage(2);
			e.printStackTrace();
			return;
		}
		msg = handler.obtainMessage(0, movies);
		handler.sendMessage(msg);
	}
	
	/**
	 * These static methods expose private fields to code that holds this activity. Each setter
	 * returns the value it stored.
	 */
	public static Button getComingSoonButton(AllMoviesActivity allMoviesActivity) {
		return allMoviesActivity.comingSoonButton;
	}
	public static List getMovies(AllMoviesActivity allMoviesActivity) {
		return allMoviesActivity.movies;
	}
	public static List setMovies(AllMoviesActivity allMoviesActivity, List moviesList) {
		allMoviesActivity.movies = moviesList;
		return moviesList;
	}
	public static String getCurrentPage(AllMoviesActivity allMoviesActivity) {
		return allMoviesActivity.currentPage;
	}
	public static String setCurrentPage(AllMoviesActivity allMoviesActivity, String currentPage) {
		allMoviesActivity.currentPage = currentPage;
		return currentPage;
	}
	public static List getDisplayedMovies(AllMoviesActivity allMoviesActivity) {
		return allMoviesActivity.displayedMovies;
	}
	public static List setDisplayedMovies(AllMoviesActivity allMoviesActivity, List displayedMovies) {
		allMoviesActivity.displayedMovies = displayedMovies;
		return displayedMovies;
	}
	public static MovieAdapter getAdapter(AllMoviesActivity allMoviesActivity) {
		return allMoviesActivity.adapter;
	}
	public static MovieAdapter setAdapter(AllMoviesActivity allMoviesActivity, MovieAdapter adapter) {
		allMoviesActivity.adapter = adapter;
		return adapter;
	}
	public static TextView getStatusView(AllMoviesActivity allMoviesActivity) {
		return allMoviesActivity.statusView;
	}
	public static ListView getMovieList(AllMoviesActivity allMoviesActivity) {
		return allMoviesActivity.movieList;
	}
	public static Button getNowShowingButton(AllMoviesActivity allMoviesActivity) {
		return allMoviesActivity.nowShowingButton;
	}
	public static ProgressDialog getProgressDialog(AllMoviesActivity allMoviesActivity) {
		return allMoviesActivity.progressDialog;
	}
	public static String getProvinceName(AllMoviesActivity allMoviesActivity) {
		return allMoviesActivity.provinceName;
	}
	public static String getCityName(AllMoviesActivity allMoviesActivity) {
		return allMoviesActivity.cityName;
	}
	public static String getFilterValue(AllMoviesActivity allMoviesActivity) {
		return allMoviesActivity.filterValue;
	}
	public static String setFilterValue(AllMoviesActivity allMoviesActivity, String filterValue) {
		allMoviesActivity.filterValue = filterValue;
		return filterValue;
	}
}
