/*
 * Holds the names used when uploading a student's head image; IMG_STUDENT_HEAD is the part tag
 * that WStudentReqManager.modifyStudentInfo attaches the file under.
 */
package com.wt.tutor.protocol.student;

public class WStudentFileTag
{
	/** 学生头像Tag */
	public static final String IMG_STUDENT_HEAD = "def_head";
	/** 默认的学生头像文件前缀 */
	public static final String IMG_STUDENT_HEAD_FILE = "student_head";
	/** 图片文件后缀 */
	public static final String IMG_FILE_EXTENSION = ".jpg";
}
