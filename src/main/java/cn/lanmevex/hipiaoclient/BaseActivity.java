/*
 * Abstract base for the screens that share a four-tab bottom bar and fetch server data off the
 * main thread. onCreate turns on StrictMode logging, adds the activity to
 * FramworkApplication.activities, hides the title and calls initView. initView lets the subclass
 * set its layout first, and only then wires up the tab views found in that layout. onClick routes
 * each click: the tab containers start their screen and move the highlight, and any other view
 * goes to the subclass's onClickEvent. getDataFromServer pairs a BaseTask, which runs on the
 * shared thread pool, with a BaseHandler that receives the task's Message and passes successful
 * text to a DataCallback.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.http.DataUtils;
import cn.lanmevex.hipiaoclient.util.Constant;
import cn.lanmevex.hipiaoclient.util.NetUtil;
import cn.lanmevex.hipiaoclient.util.ThreadPoolManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 界面基类，界面中的方法重写button等事件风重写onClickEvent(View v)
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	 //线程池
    private ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
    /**
     * Application object that shows and closes the loading spinner around server requests.
     */
    private FramworkApplication mApp;
	/**
	 * Set in onCreate to the application context; the request helpers pass the activity itself,
	 * not this field.
	 */
	protected Context context;
	
	 /**
	  * Tab bar views, filled only by loadBottomTab; they stay null when isLoadBottomTab returns
	  * false, so selectedBottomTab must not be called in that case.
	  */
	 private RelativeLayout rl_one, rl_two, rl_three, rl_four;
	 private ImageView imgOne , imgTwo, imgThree, imgFour;
     private TextView textOne, textTwo, textThree, textFour;
    
     
	@Override
	public void onCreate(Bundle savedInstanceState) {
        	// Logs disk and network access on the calling thread instead of stopping the app; it
        	// is installed before super.onCreate so the rest of the setup is covered.
        	StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
            .detectDiskReads()
            .detectDiskWrites()
            .detectNetwork()
            .penaltyLog()
            .build());
		super.onCreate(savedInstanceState);
		// Adds this screen to the application-wide static list of open activities.
		FramworkApplication.activities.add(this);
		mApp = (FramworkApplication) this.getApplication();
		// Must run before loadViewLayout sets the content view, which is why initView comes after
		// it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this.getApplicationContext();
		initView() ;
		
	}
	
	
	private void initView() {
		// The layout must be in place before loadBottomTab looks up the tab views by id.
		loadViewLayout();
		if (isLoadBottomTab()) {
			loadBottomTab();
			// Constant.defaultIndex is static and updated by selectedBottomTab, so each new screen
			// highlights the tab that was chosen last.
			selectedBottomTab(Constant.defaultIndex);
		}
	}
	@Override
	public void onClick(View v) {
		// Tab clicks are consumed here; the subclass only sees clicks on other views.
		if (!onClickBottmBarEvent(v))
			onClickEvent(v);
	}
	/**
	 * 绑定布局
	 */
	protected abstract void loadViewLayout();
	/**
	 * 点击某个控件时触发
	 * @param v 被点击的控件
	 */
	protected abstract void onClickEvent(View v);
	/**
	 * 布置底部标签栏
	 */
	private void loadBottomTab() {
		imgOne = (ImageView) this.findViewById(R.id.imgOne);
        imgTwo = (ImageView) this.findViewById(R.id.imgTwo);
        imgThree = (ImageView) this.findViewById(R.id.imgThree);
        imgFour = (ImageView) this.findViewById(R.id.imgFour);

        textOne = (TextView) this.findViewById(R.id.textOne);
        textTwo = (TextView) this.findViewById(R.id.textTwo);
        textThree = (TextView) this.findViewById(R.id.textThree);
        textFour = (TextView) this.findViewById(R.id.textFour);

        rl_one = (RelativeLayout) this.findViewById(R.id.rl_one);
        rl_two = (RelativeLayout) this.findViewById(R.id.rl_two);
        rl_three = (RelativeLayout) this.findViewById(R.id.rl_three);
        rl_four = (RelativeLayout) this.findViewById(R.id.rl_four);

        // All four containers use this activity as their listener so onClick can route them.
        rl_one.setOnClickListener(this);
        rl_two.setOnClickListener(this);
        rl_three.setOnClickListener(this);
        rl_four.setOnClickListener(this);
        // 作为 TabHostActivity 的标签页时由标签栏导航，不显示自己的底部标签
        if (getParent() != null)
        	((View) rl_one.getParent()).setVisibility(View.GONE);
	}

	/**
	 * 是否布置底部标签栏
	 */
	protected Boolean isLoadBottomTab() {
		// When this returns true, the layout set by loadViewLayout must contain all twelve tab
		// ids, or the lookups below return null.
		return true ;
	}
	
	
	protected void  selectedBottomTab(int index) {
		// Resets all four tabs to the plain background and black text before one is highlighted.
		imgOne.setBackgroundResource(R.drawable.tab_movie_bg);
        imgTwo.setBackgroundResource(R.drawable.tab_cinema_bg);
        imgThree.setBackgroundResource(R.drawable.tab_center_bg);
        imgFour.setBackgroundResource(R.drawable.tab_more_bg);

        textOne.setTextColor(getResources().getColor(R.color.black));
        textTwo.setTextColor(getResources().getColor(R.color.black));
        textThree.setTextColor(getResources().getColor(R.color.black));
        textFour.setTextColor(getResources().getColor(R.color.black));
        
    	// Indices 1 to 4 map to tabs One to Four; the chosen tab gets its selector background and
    	// the generl colour, and its index becomes the new default. Any other index, for example
    	// 0, leaves all four tabs plain and Constant.defaultIndex unchanged.
    	switch (index) {
			case 1:
				//Home
				imgOne.setBackgroundResource(R.drawable.tab_movie_bg_selector);
				textOne.setTextColor(getResources().getColor(R.color.generl));
				Constant.defaultIndex=1;
				break;
			case 2:
				imgTwo.setBackgroundResource(R.drawable.tab_cinema_bg_selector);
				textTwo.setTextColor(getResources().getColor(R.color.generl));
				Constant.defaultIndex=2;
				//cinemaPage
				break;
			case 3:
				//会员中心页
				imgThree.setBackgroundResource(R.drawable.tab_center_bg_selector);
				textThree.setTextColor(getResources().getColor(R.color.generl));
				Constant.defaultIndex=3;
				break;
			case 4:
				imgFour.setBackgroundResource(R.drawable.tab_more_bg_selector);
				textFour.setTextColor(getResources().getColor(R.color.generl));
				Constant.defaultIndex=4;
				break;
			default:
				break;
		}
	}

	/**
	 * Returns true when v is one of the four tab containers, after starting that tab's activity,
	 * moving the highlight and setting Constant.come. Returns false for any other view, which only
	 * logs.
	 */
	private boolean onClickBottmBarEvent(View v) {
		boolean isB = true;
		Intent intent = new Intent();
		System.out.println(DateFormat.format("点击的时间hh:mm:ss", System.currentTimeMillis()));
		switch (v.getId()) {
			case R.id.rl_one:
				// Home
				intent.setClass(BaseActivity.this, MoviceActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// setFlags replaces the value set on the line before, so the intent carries
				// FLAG_ACTIVITY_CLEAR_TOP alone.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Log.e("TAB1", "Home");
				startActivity(intent);
				selectedBottomTab(1);
				Constant.come = 0;
				break;
			case R.id.rl_two:
				// cinemaPage
				intent.setClass(BaseActivity.this, CinemaActivity.class);
				startActivity(intent);
				selectedBottomTab(2);
				Constant.come = 0;
				break;
			case R.id.rl_three:
				// 会员中心页
				intent.setClass(BaseActivity.this, LoginActivity.class);
				startActivity(intent);
				selectedBottomTab(3);
				// The member tab is the only one that sets Constant.come to 12; the other three
				// set it to 0.
				Constant.come = 12;
				break;
			case R.id.rl_four:
				intent.setClass(BaseActivity.this, MoreActivity.class);
				Log.e("TAB4", "ShoppingCar");
				startActivity(intent);
				selectedBottomTab(4);
				Constant.come = 0;
				break;
			default:
				isB = false;
				Log.e("TAB6", "DEFAULT");
				break;
		}
		return isB;
	}
	
	/**
	 * 获取服务器上数据
	 * @param url () 传的参数 
	 * @param boo 判断是否显示旋转图标 
	 * @param callBack 从服务器获取数据后加载到屏幕上的管理器
	 */
	@SuppressWarnings("unchecked")
	protected void getDataFromServer(String url,boolean boo, DataCallback callBack){
		// Whether or not the spinner is shown here, BaseHandler.handleMessage closes it when the
		// result arrives.
		if(boo)//boo代表传递过来的判断是否显示进度图标的值
			mApp.loading(this);//显示旋转进度图标
		//传递获取数据完成后传递的信息到主线程的参数
		BaseHandler handlerThread = new BaseHandler(this, callBack, url);
		//从服务器获取数据的线程,传递的参数
		BaseTask taskThread = new BaseTask(this, url, handlerThread);
		// Returns at once; the result arrives later as a Message to handlerThread.
		threadPoolManager.addTask(taskThread);
	}

	/**
	 * 获取服务器数据的线程
	 *
	 */
	class BaseTask implements Runnable {
		private Context context;
		private Handler handler;
		 DataUtils dataUtils = new DataUtils();
		 //请求的xml
		  private String xml;
		 
		  public BaseTask(Context context,String xml, Handler handler){
			  this.context = context;
			  this.xml = xml;
			  this.handler = handler;
		  }
		 
		  @Override
		  public void run() {
			  Message msg = new Message();
			  System.out.println("--------ss------"+xml);
			  if (NetUtil.hasNetwork(context)) {//判断网络是否连接
		
				  // Blocking call, made on a pool thread rather than the UI thread.
				  String information = dataUtils.getResult(xml);
				  System.out.println("------xml-------"+information);
				  
				  // A null or empty response counts as failure (what 0); the text itself still
				  // goes in obj either way.
				  if(null != information && !"".equals(information.toString())){
					  msg.what = 1;//得到的数据
				  }
				  else
				  {
					  msg.what = 0;//没有数据返回
					
				  }
				  msg.obj = information;
				  handler.sendMessage(msg);
			  } else {
				  msg.what = 0;//没有链接网络
				  msg.obj = null;
				  handler.sendMessage(msg);
			  }
			 
		  }
		 }
	
	/**
	 * 传递从服务器中获取到的数据到主线程中
	 */
    @SuppressWarnings("rawtypes")
	public interface DataCallback<T>{
    	/**
    	 * In this class the callback is only called with success true, so failures never reach it.
    	 */
    	public void processData(T response, boolean success);
    }
    
    /**
	 * 传递从服务器中获取到的数据到主线程中
	 *
	 */
    class BaseHandler extends Handler{
    	
    	private Context context;
    	private DataCallback callBack;
    	private String url;
    	 
    	public BaseHandler(Context context, DataCallback callBack, String url){
    		this.context = context;
    		this.callBack = callBack;
    		this.url = url;
    	}
    	
		 @Override
    	  public void handleMessage(Message msg) {
			 
			 // Runs for every message, so the spinner is closed on both success and failure.
			 mApp.closeLoadingDioalg(context);
			 
			 if (msg.what ==1) {
			    	// msg.obj is the non-empty response string that BaseTask set.
			    	callBack.processData(msg.obj,true);//传递成功
			    	
			    }
			 
			 
			 else if (msg.what == 0) {
				 Activity act = (Activity) this.context;
				 TimerTask task = new TimerTask() {
					  
		                @Override
		                public void run() {
		                	// 延迟任务不做任何处理
		                }
		                
		            };
		            // Runs the task on a new Timer thread 1500 ms later.
		            new Timer().schedule(task, 1500);

			 }      
				 
		 }
	}
	
}
