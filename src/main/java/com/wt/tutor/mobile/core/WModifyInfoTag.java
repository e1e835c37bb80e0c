/*
 * Int codes selecting nickname or name editing, with matching string tags for each finished edit.
 */
package com.wt.tutor.mobile.core;

public class WModifyInfoTag {
	
	public static final int MODIFY_NICKNAME = 0;
	public static final int MODIFY_NAME = 1;
	public static final String NICKNAME_COMPLETED = "nickname_completed";
	public static final String NAME_COMPLETED = "name_completed";
}
