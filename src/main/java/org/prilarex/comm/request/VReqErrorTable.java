/*
 * Error codes -5000 to -5005, each with a description prefix. Callers append an exception message
 * to the prefixes that end in a colon; -5002 is used as it stands.
 */
package org.prilarex.comm.request;

public class VReqErrorTable {
	
	public final static int ERROR_CODE_N5000 = -5000;
	public final static int ERROR_CODE_N5001 = -5001;
	public final static int ERROR_CODE_N5002 = -5002;
	public final static int ERROR_CODE_N5003 = -5003;
	public final static int ERROR_CODE_N5004 = -5004;
	public final static int ERROR_CODE_N5005 = -5005;
	
	public final static String ERROR_DESCRIPTION_N5000 = "taskSucceed运行异常:";
	public final static String ERROR_DESCRIPTION_N5001 = "request时发生未知异常:";
	public final static String ERROR_DESCRIPTION_N5002 = "HttpGet不支持发送Files";
	public final static String ERROR_DESCRIPTION_N5003 = "不支持的字符集:";
	public final static String ERROR_DESCRIPTION_N5004 = "发生IO异常:";
	public final static String ERROR_DESCRIPTION_N5005 = "该Requester找不到,先调用add方法:";
}
