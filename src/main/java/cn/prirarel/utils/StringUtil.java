/*
 * Static, null-tolerant string helpers: splitting, null-to-empty conversion, colour prefix
 * rewriting, whitespace removal, phone masking, full-width to half-width conversion and
 * leading-zero stripping. Each method checks for null or empty input first and returns either null
 * or "" in that case, without throwing.
 */
package cn.prirarel.utils;

public class StringUtil {
	/**
	 * @Description: 根据.拆分
	 */
	public static String[] splitPointStr(String str) {
		// Null or empty input yields null rather than an empty array, so callers must null-check
		// the result; the same holds for the other split methods.
		String[] strs = null;
		if (str != null && !str.equals("")) {
			strs = str.split("\\.");
		}
		return strs;
	}

	/**
	 * @Description: 根据,拆分
	 */
	public static String[] splitCommaStr(String str) {
		String[] strs = null;
		if (str != null && !str.equals("")) {
			strs = str.split(",");
		}
		return strs;
	}

	/**
	 * @Description: 检查是否为null，是null就返回空字符串，不是null就返回本身
	 */
	public static String checkNull(String content) {
		return (content == null ? "" : content);
	}

	/**
	 * @Description: 拆分字符串
	 */
	public static String[] splitStr(String str, String regex) {
		String[] strs = null;
		if (str != null && !str.equals("")) {
			strs = str.split(regex);
		}
		return strs;
	}

	/**
	 * @Description: 把#替换为0x
	 */
	public static String getColorTo0x(String color) {
		String colorTemp = "";
		if (color != null && !color.equals("")) {
			// Every "#" is replaced, not just a leading one; for example "#FF0000" becomes
			// "0xFF0000".
			colorTemp = color.replaceAll("#", "0x");
		}
		return colorTemp;
	}

	/**
	 * 去掉字符串中的空格和回车
	 * 
	 * @param str
	 * @return String
	 */
	public static String deleteSpaceEnter(String str) {
		String sTemp = "";
		if (str == null || str.equals("")) {
			return sTemp;
		}
		sTemp = str.replaceAll("\\s", "").replace("\n", "");
		return sTemp;
	}

	/**
	 * 获取加密的手机号
	 * 
	 * @param mobile
	 * @return String
	 */
	public static String getMobileEncrypt(String mobile) {
		String mobileEncrypt = "";
		try {
			if (mobile != null && !mobile.equals("")) {
				// Only 11-character input is masked; any other length returns "".
				if (mobile.length() != 11)
					return mobileEncrypt;
				// Keeps the first three and last four characters, so "13812345678" becomes
				// "138****5678".
				String after = mobile.substring(0, 3);
				String before = mobile.substring(7, 11);
				mobileEncrypt = after + "****" + before;
			} else {
				return mobileEncrypt;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mobileEncrypt;
	}

	/**
	 * 全角转半角
	 * 
	 * @param str
	 * @return String
	 */
	public static String ToDBC(String str) {

		if (str == null || str.equals("")) {
			return "";
		}
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Character 12288 maps straight to 32, and the loop skips the range check for it.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Characters strictly between 65280 and 65375 are shifted down by 65248; for example
			// 65281 becomes 33.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	public static String replaceFirstZero(String content) {
		String newStr = "";
		// "^0*" strips only leading zeros, so "00705" becomes "705" and "000" becomes "".
		if (content != null && !content.equals(""))
			newStr = content.replaceFirst("^0*", "");
		return newStr;
	}

}
