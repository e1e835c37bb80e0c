package com.wt.tutor.mobile.core;

public interface IWBoardHandlerListener {
	void onCreateSucceed();
}
