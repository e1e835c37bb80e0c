/*
 * Also counts Unicode spaces such as the no-break space, which isWhitespace rejects.
 */
package com.wt.tutor.utillites;

/**
 * 空白字符检查
 */
public class WStringWhiteSpaceUtil {
	public static boolean checkIsWhiteSpace(char c) {
		return Character.isWhitespace(c) || Character.isSpaceChar(c);
	}
}
