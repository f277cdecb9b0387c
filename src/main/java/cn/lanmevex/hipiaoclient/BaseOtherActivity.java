/*
 * Abstract base for screens without the tab bar. It adds the activity to
 * FramworkApplication.activities, hides the title, has the subclass set its layout, and passes
 * every click straight to onClickEvent. Two request helpers put a BaseTask on the shared thread
 * pool: getDataFromServer sends a raw string through DataUtils (type 0), and
 * getDataFromServerForHttp posts a RequestVo's data map to its URL (type 1). Each task reports
 * back with a Message to a BaseHandler, which closes the spinner and then either gives successful
 * text to the DataCallback or shows a failure message and finishes the activity 1500 ms later.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.RequestVo;
import cn.lanmevex.hipiaoclient.http.DataUtils;
import cn.lanmevex.hipiaoclient.util.NetUtil;
import cn.lanmevex.hipiaoclient.util.ThreadPoolManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 界面基类，界面中的方法重写button等事件风重写onClickEvent(View v)
 */
public abstract class BaseOtherActivity extends Activity implements View.OnClickListener {
	 //线程池
    private ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
    private FramworkApplication mApp;
	protected Context context;
	
	 
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (FramworkApplication) this.getApplication();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this.getApplicationContext();
		initView() ;
		
		// Added only after initView returns, so a screen whose loadViewLayout throws is never put
		// in the list.
		FramworkApplication.activities.add(this);
	}
	
	
	private void initView() {
		loadViewLayout();
		
	}
	@Override
	public void onClick(View v) {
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
		BaseHandler handlerThread = new BaseHandler(this, callBack, url, null);
		//从服务器获取数据的线程,传递的参数
		BaseTask taskThread = new BaseTask(this, url, null,handlerThread,0);
		// The task gets type 0, so it takes the DataUtils branch in run and ignores the null
		// RequestVo.
		threadPoolManager.addTask(taskThread);
	}

	  /**
		 * 获取服务器上数据(http接口)
		 * @param vo 请求参数
		 * @param boo 判断是否显示旋转图标 
		 * @param callBack 从服务器获取数据后加载到屏幕上的管理器
		 */
		@SuppressWarnings("unchecked")
		protected void getDataFromServerForHttp(RequestVo vo,boolean boo, DataCallback callBack){
			if(boo)//boo代表传递过来的判断是否显示进度图标的值
				mApp.loading(this);//显示旋转进度图标
			//传递获取数据完成后传递的信息到主线程的参数
			BaseHandler handlerThread = new BaseHandler(this, callBack, null, vo);
			//从服务器获取数据的线程,传递的参数
			BaseTask taskThread = new BaseTask(this, null, vo,handlerThread,1);
			// The task gets type 1, so it takes the NetUtil.post branch and ignores the null xml.
			threadPoolManager.addTask(taskThread);
		}

    protected void alertToast(String info){
    	Toast.makeText(this.getApplicationContext(), info, Toast.LENGTH_SHORT).show();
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
		  private RequestVo vo;
		  /**
		   * Chooses the branch in run; any value other than 1 uses xml through DataUtils.
		   */
		  private int type; //1:http接口，其他：xml
		 
		  public BaseTask(Context context,String xml, RequestVo vo, Handler handler,int type){
			  this.context = context;
			  this.xml = xml;
			  this.handler = handler;
			  this.vo = vo;
			  this.type = type;
		  }
		 
		  @Override
		  public void run() {
			  Message msg = new Message();
			  
			  if(type == 1){
				  String result = null;

				  if (NetUtil.hasNetwork(context)) {//判断网络是否连接
					  
					  // A RequestVo of type 0 sends no request and leaves result null, so it
					  // always ends as a failure message.
					  if(vo.getType() == 0)
						  System.out.println("------s-------gett-------请求-------"+vo.getType());
					  else
					  {
						  result = NetUtil.post(vo.getRequestUrl(), vo.getRequestDataMap());
						  System.out.println(vo.getRequestDataMap()+"------s-------post-postpost------请求-------"+vo.getRequestUrl());
					  }
					  
					  System.out.println("------s-------post-------请求-------"+result);
					  // A null or empty reply counts as failure (what 0); obj still carries the
					  // reply text.
					  if(null != result && !"".equals(result.toString()))
					  	{
					 	 msg.what = 1;//得到的数据
					  	}
					  else
					  {
						  msg.what = 0;//没有数据返回
					  }
				 
					  msg.obj = result;
					  handler.sendMessage(msg);
				  } else {
					  msg.what = 0;//没有链接网络
					  msg.obj = null;
					  handler.sendMessage(msg);
				  }
			  } else {
				  System.out.println("-xmlsss-----------"+xml);
				  if (NetUtil.hasNetwork(context)) {//判断网络是否连接
				
					  String information = dataUtils.getResult(xml);
					  System.out.println("------xml-------"+information);
					  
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
		 }
	
	/**
	 * 传递从服务器中获取到的数据到主线程中
	 */
    @SuppressWarnings("rawtypes")
	public interface DataCallback<T>{
    	public void processData(T response, boolean success);
    }
    
    /**
	 * 传递从服务器中获取到的数据到主线程中
	 *
	 */
    class BaseHandler extends Handler{
    	
    	private Context context;
    	private DataCallback callBack;
    	private String xml;
    	private RequestVo vo;
    	 
    	public BaseHandler(Context context, DataCallback callBack, String xml, RequestVo vo){
    		this.context = context;
    		this.callBack = callBack;
    		this.xml = xml;
    		this.vo = vo;
    	}
    	
		 @Override
    	  public void handleMessage(Message msg) {
			 
			 mApp.closeLoadingDioalg(context);
			 
			 if (msg.what ==1) {
			    	callBack.processData(msg.obj,true);//传递成功
			    	
			    }
			 
			 
			 else if (msg.what == 0) {
				 // Any failure, whether no network, no reply or an empty reply, shows this message
				 // and then closes the screen.
				 mApp.showMessage(context, "请求失败,请重试");
				 
				 // Both helpers pass the activity itself as context, so this cast holds for them.
				 final Activity act = (Activity) this.context;
					 
				 // 延迟后关闭当前界面
				 TimerTask task = new TimerTask() {
					  
			                @Override
			                public void run() {
			                	// Called on the Timer thread 1500 ms after the failure, giving the
			                	// message time to be seen before the screen closes.
			                	act.finish();
			                }
			                
			            };
			            new Timer().schedule(task, 1500);

			 }      
				 
		 }
	}
    
}
