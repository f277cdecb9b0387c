/*
 * Fetches hall and seat information for a show plan on a new thread through GetSiteMapService,
 * using TabHostActivity.context. It posts the result to an ImageCallback on the calling thread
 * through a Handler. loadSeatImage always returns null, so callers get data only through the
 * callback.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.os.Handler;
import android.os.Message;

import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.service.GetSiteMapService;
import unnamed.HallFilmSeatInfo;

public class AsyncLoadSeatImage {
	/**
	 * Set by the one-argument constructor. loadSeatImage uses its own planId parameter, which
	 * hides this field.
	 */
	private static String planId;
	HallFilmSeatInfo hallFilmSeatInfo;

    public interface ImageCallback {
    	public void imageLoaded(HallFilmSeatInfo hallFilmSeatInfo,String planid);
    }

    public AsyncLoadSeatImage() {
    		
    }

	public AsyncLoadSeatImage(String planid){
		planId = planid;
	}

    
    public HallFilmSeatInfo loadSeatImage(final String planId, final ImageCallback callback) {

	    final Handler handler = new Handler() {
	    	public void handleMessage(Message message) {
	        	callback.imageLoaded((HallFilmSeatInfo)message.obj,planId);
	        }
	    };
	    //启动一个线程加载座位信息
	    new Thread() {
	         @Override
	         public void run() {
	        	try {
					// If the service throws, the field keeps its earlier value (null before any
					// success), and that value is what the callback receives.
					hallFilmSeatInfo = GetSiteMapService.getHallFilmAndSeatInfo(TabHostActivity.context, planId);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	Message message = handler.obtainMessage(0,hallFilmSeatInfo);
	        	handler.sendMessage(message);
	         }
	    }.start();
	    return null;
    }

}
