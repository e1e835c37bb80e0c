/*
 * Callback set on an IWBoardHandler through setListener, with a single creation-succeeded event.
 */
package com.wt.tutor.core;

public interface IWBoardHandlerListener {
	void onCreateSucceed();
}
