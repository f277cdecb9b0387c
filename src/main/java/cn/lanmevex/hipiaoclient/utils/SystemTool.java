/*
 * Returns the SIM card serial number from TelephonyManager as a mobile key. The platform requires
 * phone-state permission for this call and may return null when no SIM is present.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SystemTool {
	
	private Context context;
    private TelephonyManager tm;  
	
	public SystemTool(Context context){
		super();
		this.context = context;
	}
	
	public String getMobilekey(){
		 tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber();
			     
			     
	}

}
