/*
 * Static helpers that register a receiver for one action on a Context and later unregister it.
 * Android's unregisterReceiver throws IllegalArgumentException for a receiver not registered on
 * that Context, so both calls need the same Context and receiver instance.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class BroadcastUtil {
	
	/**
	 * 注册广播
	 * @param context
	 * @param mBroadcastReceiver
	 * @param action_name
	 */
	public static void registerBoradcastReceiver(Context context,BroadcastReceiver mBroadcastReceiver,String action_name) { 
		// The filter matches only the one action given; a receiver that needs more actions needs
		// another filter.
		IntentFilter myIntentFilter = new IntentFilter(); 
		myIntentFilter.addAction(action_name);
		//注册广播
		context.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	/**
	 * 注销广播
	*/
    public static void mUnregisterReceiver(Context context,BroadcastReceiver mBroadcastReceiver){
		context.unregisterReceiver(mBroadcastReceiver);
	}

}
