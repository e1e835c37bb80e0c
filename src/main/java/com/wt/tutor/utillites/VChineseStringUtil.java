/*
 * Accepts only non-null, non-empty strings made entirely of ideographs from 4E00 to 9FA5.
 */
package com.wt.tutor.utillites;

/**
 * 中文字符串检查
 */
public class VChineseStringUtil {
	/**
	 * 名字是否全为中文
	 */
	public static boolean checkNameChinese(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5]+");
	}
}
