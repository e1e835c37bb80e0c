// Stand-in for the Tencent QQ SDK (a sign-in and share service that can't be had here): how QQ reports a share's outcome.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
