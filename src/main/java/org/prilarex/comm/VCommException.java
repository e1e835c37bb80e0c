/*
 * Checked exception that carries a numeric result code; its description is also the exception
 * message.
 */
package org.prilarex.comm;

/**
 * 通讯异常，携带结果编码和描述
 */
public class VCommException extends Exception {
	private static final long serialVersionUID = 1L;

	private int mCode;
	private String mDescription;

	public VCommException(int code, String description) {
		super(description);
		mCode = code;
		mDescription = description;
	}

	public int getCode() {
		return mCode;
	}

	public String getDescription() {
		return mDescription;
	}
}
