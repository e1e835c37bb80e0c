package com.pd.answer.protocol.student.attr;

/**
 * 学生端 常用TAG标签
 * 
 */
public class PDStudentFileTag {

	/**
	 * 学生头像的文件名
	 */
	public static final String IMG_STUDENT_HEAD_FILE = "student_head";

	/**
	 * 学生默认头像
	 */
	public static final String IMG_STUDENT_HEAD = "def_head";

	/**
	 * 图片文件后缀
	 */
	public static final String IMG_FILE_EXTENSION = ".jpg";

}
