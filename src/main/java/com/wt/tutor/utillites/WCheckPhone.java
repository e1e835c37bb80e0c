/*
 * Matches exactly 11 digits: 1, then 3-9, then nine more; null fails.
 */
package com.wt.tutor.utillites;

/**
 * 手机号检查
 */
public class WCheckPhone {
	/**
	 * 是否为11位手机号(1开头，第二位3-9)
	 */
	public static boolean isMobileNum(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
