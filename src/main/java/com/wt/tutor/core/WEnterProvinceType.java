/*
 * Integer codes for whether entry came from registration or editing.
 */
package com.wt.tutor.core;

public class WEnterProvinceType {

	/* 0：注册界面进入 */
	public static final int REGISTER = 0;

	/* 1：编辑界面进入 */
	public static final int MODIFY = 1;
}
