/*
 * Reads and writes small values in several private SharedPreferences files: member login,
 * open-login tokens, login origin, outTime, welcome type, member address, and flags and an ad url
 * in the file "vc". Each method opens its file by name, so a getter sees a value only if it uses
 * the same file and key as the matching save method. Every save uses commit(), which writes
 * synchronously before returning. Getters return "" for a missing string and false for a missing
 * boolean, so a value that was never saved looks the same as one saved empty or false.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	/**
	 * 保存会员信息
	 * 
	 * @param context
	 */
	public static void saveMemberInfo(Context context, final String mobile,
			final String password) {
		SharedPreferences sp = context.getSharedPreferences("member",
				Context.MODE_PRIVATE);
		// Mobile and password go through one editor, so one commit stores both together.
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("member_mobile", mobile);
		editor.putString("member_password", password);
		// commit writes to disk before returning, so a getter called right afterwards sees the new
		// values.
		editor.commit();
	}

	/**
	 * 获取会员手机号码
	 * 
	 * @param context
	 * @return
	 */
	public static String getMemberMobile(Context context) {
		SharedPreferences sp = context.getSharedPreferences("member",
				Context.MODE_PRIVATE);
		// "" when no mobile has been saved yet.
		String mobile = sp.getString("member_mobile", "");
		return mobile;
	}

	/**
	 * 获取会员密码
	 * 
	 * @param context
	 * @return
	 */
	public static String getMemberPassword(Context context) {
		SharedPreferences sp = context.getSharedPreferences("member",
				Context.MODE_PRIVATE);
		String password = sp.getString("member_password", "");
		return password;
	}

	/**
	 * 保存登录用户openid、access_token和expires_in
	 * 
	 * @param context
	 * @param openid
	 * @param access_token
	 * @param expires_in
	 */
	public static void saveOpenMemberInfo(Context context, String openid,
			String access_token, String expires_in) {
		// The "openMember" file is also read by getExpiresIn, getAccessToken and getOpenId with
		// the same three keys.
		SharedPreferences sp = context.getSharedPreferences("openMember",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("openid", openid);
		editor.putString("access_token", access_token);
		// expires_in is stored as the String given, with no parsing or check.
		editor.putString("expires_in", expires_in);
		editor.commit();
	}
	
	/**
	 * 用于存储会员从什么地方跳转到登录模块页面
	 * @param context
	 * @param open_from
	 */
	public static void saveOpenFrom(Context context, String open_from) {
		// A separate file "open_from" that holds just this one key.
		SharedPreferences sp = context.getSharedPreferences("open_from",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("open_from_what", open_from);
		editor.commit();
	}

	/**
	 * 获取open_from的值
	 * 
	 * @param context
	 * @return
	 */
	public static String getOpenFrom(Context context) {
		SharedPreferences sp = context.getSharedPreferences("open_from",
				Context.MODE_PRIVATE);
		// "" when no origin has been recorded.
		String open_from = sp.getString("open_from_what", "");
		return open_from;
	}

	/**
	 * 获取expires_in
	 * 
	 * @param context
	 * @return
	 */
	public static String getExpiresIn(Context context) {
		SharedPreferences sp = context.getSharedPreferences("openMember",
				Context.MODE_PRIVATE);
		String expiresIn = sp.getString("expires_in", "");
		return expiresIn;
	}

	/**
	 * 获取access_token
	 * 
	 * @param context
	 * @return
	 */
	public static String getAccessToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences("openMember",
				Context.MODE_PRIVATE);
		String accessToken = sp.getString("access_token", "");
		return accessToken;
	}

	/**
	 * 获取openid
	 * 
	 * @param context
	 * @return
	 */
	public static String getOpenId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("openMember",
				Context.MODE_PRIVATE);
		String openId = sp.getString("openid", "");
		return openId;
	}

	/**
	 * 保存outTime
	 */
	public static void savaOutTime(Context context, String outTime) {
		// outTime is stored as a String, with no format check.
		SharedPreferences sp = context.getSharedPreferences("outTime",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("outTime_key", outTime);
		editor.commit();
	}

	/**
	 * 获取OutTime
	 * 
	 * @param context
	 * @return
	 */
	public static String getOutTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("outTime",
				Context.MODE_PRIVATE);
		String outtime = sp.getString("outTime_key", "");
		return outtime;
	}

	/**
	 * 保存欢迎页类型
	 * 
	 * @param context
	 * @param welcomeType
	 */
	public static void saveWelcomeType(Context context, String welcomeType) {
		// Its own file "welcome", read back by getWelcomeType.
		SharedPreferences sp = context.getSharedPreferences("welcome",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("welcome_type", welcomeType);
		editor.commit();
	}

	/**
	 * 获取欢迎页类型
	 * 
	 * @param context
	 * @return
	 */
	public static String getWelcomeType(Context context) {
		SharedPreferences sp = context.getSharedPreferences("welcome",
				Context.MODE_PRIVATE);
		// The local named mobile holds the welcome type here.
		String mobile = sp.getString("welcome_type", "");
		return mobile;
	}

	/**
	 * 保存是否点击我的钱包中的Hipiao
	 * 
	 * @param context
	 * @param isClick
	 */
	public static void saveMyFragmentWalletHipiaoIcon(Context context,
			final boolean isClick) {
		// The "vc" file also holds vc_item_my_hipiap and vc_ad_url, so keys in it must stay
		// distinct.
		SharedPreferences sp = context.getSharedPreferences("vc",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("vc_my_fragment_hipiao_icon", isClick);
		editor.commit();
	}

	/**
	 * 获取是否点击我的钱包中的Hipiao
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getMyFragmentWalletHipiaoIcon(Context context) {
		SharedPreferences sp = context.getSharedPreferences("vc",
				Context.MODE_PRIVATE);
		// false when the flag has never been saved.
		boolean isClick = sp.getBoolean("vc_my_fragment_hipiao_icon", false);
		return isClick;
	}
	
	/**
	 * 保存是否在我的钱包里面从什么地方点击我的Hipiao
	 * 
	 * @param context
	 * @param activityOrPageFragment
	 */
	public static void saveItemMyHipiao(Context context,final boolean activityOrPageFragment) {
		SharedPreferences sp = context.getSharedPreferences("vc",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The getter reads the same key spelling, "vc_item_my_hipiap", so a rename must change
		// both places.
		editor.putBoolean("vc_item_my_hipiap", activityOrPageFragment);
		editor.commit();
	}
	
	/**
	 * 获取是否在我的钱包里面从什么地方点击我的Hipiao
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getItemMyHipiao(Context context) {
		SharedPreferences sp = context.getSharedPreferences("vc",
				Context.MODE_PRIVATE);
		boolean isClick = sp.getBoolean("vc_item_my_hipiap", false);
		return isClick;
	}
	
	/**
	 * 保存地址
	 */
	public static void savaMemberAddress(Context context, String fullName,
			String address) {
		// "memberAddress" is both the file name and a key in that file; the two are separate
		// namespaces.
		SharedPreferences sp = context.getSharedPreferences("memberAddress",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("memberFullName", fullName);
		editor.putString("memberAddress", address);
		editor.commit();
	}

	/**
	 * 获得保存的会员地址(fullName)
	 * 
	 * @param context
	 * @return
	 */
	public static String getMemberAddressFullName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("memberAddress",
				Context.MODE_PRIVATE);
		String fullName = sp.getString("memberFullName", "");
		return fullName;
	}

	/**
	 * 获得保存的会员地址(address)
	 * 
	 * @param context
	 * @return
	 */
	public static String getMemberAddressDetail(Context context) {
		SharedPreferences sp = context.getSharedPreferences("memberAddress",
				Context.MODE_PRIVATE);
		String address = sp.getString("memberAddress", "");
		return address;
	}
	
	/**
	 * 保存广告url
	 * 
	 * @param context
	 * @param url
	 */
	public static void saveAdURL(Context context, String url) {
		// The ad url shares the "vc" file with the two boolean flags.
		SharedPreferences sp = context.getSharedPreferences("vc",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("vc_ad_url", url);
		editor.commit();
	}
	
	/**
     * 获得保存的广告url
     *
     * @param context
     * @return
     */
    public static String getAdURL(Context context) {
        SharedPreferences sp = context .getSharedPreferences("vc",Context.MODE_PRIVATE);
        // "" when no ad url has been saved.
        String url = sp.getString("vc_ad_url", "");
        return url;
    }
}
