/*
 * Adapter item that hosts one inflated row view and lets view setup helpers treat it like a
 * screen. setSurface must come before setContentView, since inflation and getContext go through
 * the surface, and setContentView must come before findViewById. onCreate runs view
 * initialization, then the actions queued during it, then onLoadedView.
 */
package org.prilarex.mobile.ui;

import android.content.Context;
import android.view.View;

import java.util.LinkedList;

import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.utils.VViewUtil;

public class AVAdapterItem implements IVLayout {
	private IVSurface mSurface;
	private VAdapter mAdapter;
	private View mView;
	private int mPosition;
	private LinkedList<Runnable> mOnLoadedActionList;
	
	public VAdapter getAdapter() {
		return mAdapter;
	}
	
	public void setAdapter(VAdapter adapter) {
		mAdapter = adapter;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		mPosition = position;
	}
	
	public void setSurface(IVSurface surface) {
		mSurface = surface;
	}
	
	@Override
	public IVSurface getSurface() {
		return mSurface;
	}

	protected void onLoadedView() {
		
	}
	
	/**
	 * Hook for rebinding the row to a new position; does nothing by default.
	 */
	public void update(int position) {
		
	}
	
	/**
	 * The action queue exists only during this call, so addLoadedAction outside onCreate is
	 * ignored.
	 */
	public void onCreate() {
		mOnLoadedActionList = new LinkedList<Runnable>();
		VViewUtil.initViews(this);
		for (Runnable action: mOnLoadedActionList) {
			action.run();
		}
		mOnLoadedActionList.clear();
		mOnLoadedActionList = null;
		onLoadedView(); 
	}
	
	public View getView() {
		return mView;
	}

	@Override
	public void addLoadedAction(Runnable action) {
		
		if (mOnLoadedActionList != null) {
			mOnLoadedActionList.add(action);
		}
	}

	@Override
	public Context getContext() {
		return mSurface.getContext();
	}

	@Override
	public void setContentView(int id) {
		mView = inflateView(id);
	}

	@Override
	public View findViewById(int id) {
		return mView.findViewById(id);
	}

	@Override
	public View inflateView(int layoutId) {
		return View.inflate(mSurface.getContext(), layoutId, null);
	}
}
