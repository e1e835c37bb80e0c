package org.prilarex.utils.base;

/**
 * 字符处理类
 *
 */
public class VStringUtil {
	/**
	 * 判断字符串是否为空
	 * @param str 要判断的字符串
	 * @return 字符串是否为空
	 */
	public static boolean isNullOrEmpty(String str){
		if (str == null || str.equals("")){
			return true;
		}
		
		return false;
	}
	
	public static int getHashCode(String str){
		return str.hashCode();
	}
}
