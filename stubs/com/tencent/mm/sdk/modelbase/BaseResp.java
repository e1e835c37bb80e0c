// Stand-in for the Tencent WeChat SDK (a sign-in and share service that can't be had here): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	/**
	 * Only ERR_OK here; the WeChat SDK's ErrCode also names failure codes, such as
	 * ERR_USER_CANCEL.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
	}

	/** ErrCode.ERR_OK when the request was carried out. */
	public int errCode;
}
