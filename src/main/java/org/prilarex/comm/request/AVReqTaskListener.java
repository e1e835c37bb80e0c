/*
 * Splits taskFinished into success and failure callbacks; taskStarted does nothing unless
 * overridden.
 */
package org.prilarex.comm.request;

/**
 * 请求监听基类：成功交给taskSucceed，失败交给taskFailed
 */
public abstract class AVReqTaskListener implements IVReqTaskListener {

	public AVReqTaskListener() {
	}

	public void taskStarted() {
	}

	public void taskFinished(VReqResultContext context) {
		if (context.isSucceed()) {
			// An exception thrown by taskSucceed becomes a failure with code N5000 and the
			// exception message appended, so taskFailed can follow a partly run success.
			try {
				taskSucceed(context);
			} catch (Exception e) {
				e.printStackTrace();
				taskFailed(VReqErrorTable.ERROR_CODE_N5000, VReqErrorTable.ERROR_DESCRIPTION_N5000 + e.getMessage(), context);
			}
		} else {
			taskFailed(context.getCode(), context.getDescription(), context);
		}
	}

	protected abstract void taskSucceed(VReqResultContext context);

	protected abstract void taskFailed(int code, String description, VReqResultContext context);
}
