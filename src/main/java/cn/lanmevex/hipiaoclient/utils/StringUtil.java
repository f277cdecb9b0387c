/*
 * Null-tolerant string helpers: splitting on fixed separators, removing whitespace, masking an
 * 11-character mobile number, turning full-width characters into half-width ones, removing leading
 * zeros and mapping code strings to Chinese labels. Most methods treat null and "" the same way,
 * but the split methods return null for them while the others return "". getHipiaoTypeName and
 * getLimitedInfo call equals on their argument, so they need a non-null value, and any unknown
 * code falls back to the default label.
 */
package cn.lanmevex.hipiaoclient.utils;

public class StringUtil {

	/**
	 * 字符串用"."拆分
	 * 
	 * @param str
	 * @return
	 */
	public static String[] splitPointStr(String str) {
		String[] Temp = null;
		if (str != null && !str.equals("")) {
			// split takes a regex, so the dot is escaped; trailing empty pieces are dropped:
			// "1.2." gives ["1","2"].
			Temp = str.split("\\.");
		}
		return Temp;
	} 
	
	/**
	 * 字符串逗号的拆分
	 * 
	 * @param str
	 * @return
	 */
	public static String[] splitCommaStr(String str) {
		String[] Temp = null;
		if (str != null && !str.equals("")) {
			Temp = str.split(",");
		}
		// Falls back to the full-width comma when the ASCII split gives at most one piece: "a，b"
		// first gives ["a，b"], then ["a","b"]. With neither comma present the result is the whole
		// string as one element.
		if (Temp == null || Temp.length <= 1) {
			if (str != null && !str.equals("")) {
				Temp = str.split("，");
			}
		}
		return Temp;
	}  
	
	/**
	 * 字符串顿号的拆分(、)
	 * 
	 * @param str
	 * @return
	 */
	public static String[] splitStopStr(String str) {
		String[] Temp = null;
		if (str != null && !str.equals("")) {
			Temp = str.split("、");
		}
		return Temp;
	}
	/**
	 * null转为空字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String checkNull(String str) {
		if (str == null)
			str = "";
		return str;
	}
	
	/**
	 * @param str
	 * @param pattern 拆分用的分隔符
	 * @return
	 */
	public static String[] splitStr(String str, String pattern) {
		String[] Temp = null;
		if (str != null && !str.equals("")) {
			// pattern is a regex, so a literal dot must be passed escaped, as splitPointStr does.
			Temp = str.split(pattern);
		}
		return Temp;
	}
	
	/**
	 * 将"#"转为"0x"
	 * @param clorStr
	 * @return
	 */
	public static String getColorTo0x(String clorStr){
		String colorTemp="";
		if (clorStr!=null && !clorStr.equals("")) {
			// "#FF0000" becomes "0xFF0000"; every "#" is replaced, not just the first one.
			colorTemp=clorStr.replaceAll("#", "0x");
		}
		return colorTemp;
		
	}
	
	
	/**
	 * 删除空格和回车
	 * @param str
	 * @return
	 */
	public static String deleteSpaceEnter(String str) {
		String sTemp = "";
		if (str != null && !str.equals("")) {
			// \s removes spaces, tabs and line breaks: " a\nb c" becomes "abc".
			sTemp = str.replaceAll("\\s", "").replace("\n", "");
		}
		return sTemp;
	}
	
	/**
	 * 
	 * @param mobile 将手机号码类型转换例如：123****4567
	 * @return
	 */
	public static String getMobileEncrypt(String mobile){
		String mobileEncrypt="";
		try {
			if (mobile!=null && !mobile.equals("")) {
				// Only strings of exactly 11 characters are masked, keeping the first 3 and last
				// 4: "13812345678" becomes "138****5678". Any other length returns "".
				if (mobile.length()==11) {
					
					String prefix=mobile.substring(0,3);
					String suffix=mobile.substring(7,11);
					mobileEncrypt=prefix+"****"+suffix;
						
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return mobileEncrypt;
	}
	
	/**
    * 转换全角字符为半角
    *
    * @param input
    * @return
    */
    public static String ToDBC(String input) {
    	if (input!=null && !input.equals("")) {
    		char[] c = input.toCharArray();
			for (int i = 0; i < c.length; i++) {
			    // 12288 is the ideographic space U+3000, which becomes an ASCII space.
			    if (c[i] == 12288) {
			    c[i] = (char) 32;
			    continue;
			}if(c[i]>65280&& c[i]<65375)
			  c[i] = (char) (c[i] - 65248);
			}
			return new String(c);
    		
		}else {
			return "";
		}
    	
    }
    
    /**
     * 替换字符开头多余的0
     * @param content
     * @return
     */
    public static String replaceFirstZero( String content ){
    	String newStr="";
    	if (content!=null && !content.equals("")) {
    		// "^0*" removes every leading zero: "007" gives "7" and "000" gives "".
    		newStr=content.replaceFirst("^0*", "");
		}
        return newStr;
    }
    
    public static String getHipiaoTypeName(String type){
    	// The default label also covers any code not listed; a null type throws
    	// NullPointerException.
    	String typeName="数字";
    	if (type.equals("1")) {
			typeName="数字2D";
		}else if (type.equals("2")) {
			typeName="数字3D";
		}else if (type.equals("3")) {
			typeName="巨幕2D";
		}else if (type.equals("4")) {
			typeName="巨幕3D";
		}else if (type.equals("5")) {
			typeName="IMAX3D";
		}else if (type.equals("6")) {
			typeName="3D杜比全景厅";
		}
		return typeName;
    }
    
    
    public static String getLimitedInfo(String limitedInfo){
    	// "0" and any unknown code give the same label; a null argument throws
    	// NullPointerException.
    	String name="多家,多部";
    	if (limitedInfo.equals("0")) {
			name="多家,多部";
		}else if (limitedInfo.equals("1")) {
			name="多家,全部";
		}else if (limitedInfo.equals("2")) {
			name="全部,多部";
		}else if (limitedInfo.equals("3")) {
			name="全部,全部";
		}else if (limitedInfo.equals("4")) {
			name="全部直营影院,多部";
		}else if (limitedInfo.equals("5")) {
			name="全部直营影院,全部";
		}
		else if (limitedInfo.equals("6")) {
			name="全部加盟影院,多部";
		}
		else if (limitedInfo.equals("7")) {
			name="全部加盟影院,全部";
		}
		else if (limitedInfo.equals("8")) {
			name="全部直营影院以及部分加盟影院,全部";
		}else if (limitedInfo.equals("9")) {
			name="全部直营影院以及部分加盟影院,多部";
		}
		else if (limitedInfo.equals("10")) {
			name="全部加盟影院以及部分直营影院,全部";
		}
		else if (limitedInfo.equals("11")) {
			name="全部加盟影院以及部分直营影院,多部";
		}
    	return  name;
    }
    
    /**
	 * @param content 
	 * @return boolean
	 */
	public static boolean isEmpty(final String content) {
		boolean flag = false;
		if (content == null || content.equals("")) {
			flag = true;
		}
		return flag;
	}

}
