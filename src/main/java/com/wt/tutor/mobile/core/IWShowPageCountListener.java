package com.wt.tutor.mobile.core;

public interface IWShowPageCountListener {
	void showCount(int count);
}
