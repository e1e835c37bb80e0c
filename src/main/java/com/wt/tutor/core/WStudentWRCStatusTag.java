/*
 * Holds the three integer student status codes, 0 to 2, with each meaning noted beside it.
 */
package com.wt.tutor.core;

public class WStudentWRCStatusTag {

	//非会员
	public static final int STUDENT_STATUS_NOR = 0;
	
	//排队
	public static final int STUDENT_STATUS_WAIT = 1;
	
	//上课中
	public static final int STUDENT_STATUS_CLASS = 2;
	
}
