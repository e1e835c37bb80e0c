package com.pd.answer.protocol.student.attr;

/**
 * 文件路径常量
 * 
 */
public class PDFileTag {

	/**
	 * 白板存储路径
	 */
	public static final String[] BOARD_PATH = new String[] { "board" };
	/**
	 * 白板缩略图路径
	 */
	public static final String[] BOARD_THUMBNAIL_XH_PATH = new String[] { "board_thumbnail" };
	/**
	 * 老师头像存储路径
	 */
	public static final String[] HEAD_PATH = new String[] { "head" };

	/**
	 * 答案存储路径
	 */
	public static final String[] QUESTION_PATH = new String[] { "board" };

	/**
	 * 缩略图存储路径: xh
	 */
	public static final String[] QUESTION_THUMBNAIL_XH_PATH = new String[] {
			"question_thumbnail" };

	/**
	 * 答案缩略图尺寸
	 * 
	 */
	public static final int QUESTION_THUMBNAIL_SPAN = 200;

	/**
	 * 白板文件
	 */
	public static final String BOARD_IMG = "board_img";
	/**
	 * 教师头像
	 */
	public static final String TEACHER_HEAD = "teacher_head";
	/**
	 * 答案文件
	 */
	public static final String QUESTION_IMG = "question_img";

	/**
	 * .jpg
	 */
	public static final String JPG = ".jpg";

}
