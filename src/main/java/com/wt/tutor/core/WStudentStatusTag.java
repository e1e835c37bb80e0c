/*
 * Holds a single integer status code, VIP, set to 2.
 */
package com.wt.tutor.core;

public class WStudentStatusTag {

	public static final int VIP = 2;
	
}
