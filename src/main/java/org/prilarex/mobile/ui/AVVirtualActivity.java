/*
 * Fragment that acts as a screen inside a host activity, forwarding nearly every screen operation
 * to the parent set by create. create must run before the fragment lifecycle starts, because
 * onCreateView and the forwarding methods use mParentActivity. onCreate makes the loaded-action
 * queue and calls onLoadingView. On the first pass onCreateView initialises views and
 * notifications and returns the stored content view; later passes detach and reuse it.
 * onViewCreated runs the queued actions and onLoadedView once.
 */
package org.prilarex.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.LinkedList;

import org.prilarex.mobile.ui.utils.VNotificationUtil;
import org.prilarex.mobile.ui.utils.VViewUtil;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.notification.IVNotificationListener;
import org.prilarex.utils.notification.VNotificationManager;

public class AVVirtualActivity extends Fragment implements IVVirtualActivity {
	private IVActivity mParentActivity;
	private View mContentView;
	private LinkedList<Runnable> mOnLoadedActionList;
	/**
	 * Params given to create; getTransmitData reads them directly rather than through
	 * VTransmitDataUtil.
	 */
	private VParams mTransmitData;
	private boolean mInterruptOnCreate;
	private VNotificationManager mNotificationManager;
	
	/**
	 * When set before the lifecycle starts, it skips the queue setup and onLoadingView, the view
	 * initialisation and the loaded actions.
	 */
	public void interruptOnCreate(){
		mInterruptOnCreate = true;
	}
	
	@Override
	public IVApplication getApp() {
		return mParentActivity.getApp();
	}
	
	@Override
	public FrameLayout getRootLayout() {
		return mParentActivity.getRootLayout();
	}
	
	@Override
	public IVActivity getTopActivity() {
		return mParentActivity.getTopActivity();
	}
	
	@Override
	public void setLastActivity(IVActivity activity) {
		mParentActivity.setLastActivity(activity);
	}
	
	@Override
	public IVActivity getLastActivity() {
		return mParentActivity.getLastActivity();
	}
	
	@Override
	public IVActivity getNextActivity() {
		return mParentActivity.getNextActivity();
	}

	@Override
	public void setNextActivity(IVActivity activity) {
		mParentActivity.setNextActivity(activity);
	}

	@Override
	public IVActivity getLinkedActivity() {
		return mParentActivity.getLinkedActivity();
	}
	
	@Override
	public boolean isFinished() {
		return mParentActivity.isFinished();
	}
	
	
	
	@Override
	public void finish() {
		mParentActivity.finish();
	}
	
	@Override
	public void finishTo(Class<? extends Activity> activityClass) {
		mParentActivity.finishTo(activityClass);
	}
	
	@Override
	public void finishAll() {
		mParentActivity.finishAll();
	}
	
	@Override
	public VParams createTransmitData() {
		return mParentActivity.createTransmitData();
	}
	
	@Override
	public  <T> VParams createTransmitData(VParamKey<T> key, T data) {
		return mParentActivity.createTransmitData(key, data);
	}
	
	@Override
	public Intent createIntent(Class<? extends Activity> activityClass) {
		return mParentActivity.createIntent(activityClass);
	}
	
	@Override
	public Intent createIntent(Class<? extends Activity> activityClass, VParams data) {
		return mParentActivity.createIntent(activityClass, data);
	}

	@Override
	public <T> Intent createIntent(Class<? extends Activity> activityClass, VParamKey<T> key, T data) {
		return mParentActivity.createIntent(activityClass, key, data);
	}
	
	@Override
	public void startActivity(Class<? extends Activity> activityClass) {
		mParentActivity.startActivity(activityClass);
	}

	@Override
	public void startActivity(Intent intent) {
		mParentActivity.startActivity(intent);
	}

	@Override
	public Fragment startVirtualActivity(IVVirtualActivity virtualActivity) {
		return mParentActivity.startVirtualActivity(virtualActivity);
	}
	
	@Override
	public Fragment startVirtualActivity(IVVirtualActivity virtualActivity, VParams data) {
		return mParentActivity.startVirtualActivity(virtualActivity, data);
	}
	
	@Override
	public void showDialog(IVDialog dialog) {
		mParentActivity.showDialog(dialog);
	}
	
	@Override
	public void showDialog(IVDialog dialog, VParams data) {
		mParentActivity.showDialog(dialog, data);
	}
	
	@Override
	public <T> void showDialog(IVDialog dialog, VParamKey<T> key, T data) {
		mParentActivity.showDialog(dialog, key, data);
	}
	
	@Override
	public <T> T getTransmitData(VParamKey<T> key) {
		// Returns null for every key when create received null data.
		return mTransmitData != null ? mTransmitData.get(key) : null;
	}
	
	@Override
	public void closeDialog(IVDialog dialog) {
		mParentActivity.closeDialog(dialog);
	}
	
	@Override
	public void cancelDialog(IVDialog dialog) {
		mParentActivity.cancelDialog(dialog);
	}

	@Override
	public void showToast(String text) {
		mParentActivity.showToast(text);
	}

	@Override
	public void showToast(String text, int duration) {
		mParentActivity.showToast(text, duration);
	}
	
	@Override
	public void runOnUIThread(Runnable runnable) {
		mParentActivity.runOnUIThread(runnable);
	}
	
	@Override
	public void postRunnable(Runnable runnable) {
		mParentActivity.postRunnable(runnable);
	}
	
	@Override
	public void postRunnable(Runnable runnable, long duration) {
		mParentActivity.postRunnable(runnable, duration);
	}
	
	@Override
	public void removeRunnable(Runnable runnable){
		mParentActivity.removeRunnable(runnable);
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!mInterruptOnCreate){
			System.out.println(this + "onCreateView");
			// On the first call no content view exists yet; whatever setContentView stored during
			// initialisation is returned below.
			if (mContentView == null) {
				System.out.println(this + "onCreateView");
				mNotificationManager = mParentActivity.getApp().getNotificationManager();
				VViewUtil.initViews(this);
				VNotificationUtil.initNotification(this);
			} else {
				System.out.println(this + "removeView");
				// A reused view still attached to its previous container must be detached, because
				// Android refuses to add a view that already has a parent.
				ViewParent parent = mContentView.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(mContentView);
				}
			}
		} 
		// May be null if interrupted or if no content view was set during initialisation.
		return mContentView;
	}
	
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		// Setting the list to null after the first run keeps the actions and onLoadedView from
		// running again when the view is recreated.
		if (!mInterruptOnCreate && mOnLoadedActionList != null){
			for (Runnable action: mOnLoadedActionList) {
				action.run();
			}
			mOnLoadedActionList.clear();
			mOnLoadedActionList = null;
			onLoadedView();
		}
	}
	
	protected void onLoadedView() {

	}
	
	protected void onLoadingView() {
		
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println(this + "onCreate");
		if (!mInterruptOnCreate){
			// The queue exists before onLoadingView so actions it adds are kept.
			mOnLoadedActionList = new LinkedList<Runnable>();
			onLoadingView();
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void addLoadedAction(Runnable action) {
		// Before onCreate or after the first onViewCreated the list is null and the action is
		// dropped.
		if (mOnLoadedActionList != null) {
			mOnLoadedActionList.add(action);
		}
	}

	@Override
	public Context getContext() {
		return mParentActivity.getContext();
	}

	@Override
	public void setContentView(int id) {
		mContentView = inflateView(id);
	}
	
	@Override
	public View findViewById(int id) {
		// Requires setContentView first, otherwise mContentView is null and this throws
		// NullPointerException.
		return mContentView.findViewById(id);
	}
	
	@Override
	public View inflateView(int layoutId) {
		return mParentActivity.inflateView(layoutId);
	}

	@Override
	public IVSurface getSurface() {
		return mParentActivity.getSurface();
	}
	
	@Override
	public void addListener(String key, IVNotificationListener listener) {
		// Registers this fragment as owner, so destroy can drop all of its listeners through
		// removeListeners(this).
		mNotificationManager.addListener(this, key, listener);
	}

	@Override
	public void notifyListener(String key, Object value) {
		mNotificationManager.notifyListener(key, value);
	}
	
	@Override
	public void removeListeners() {
		if (mNotificationManager != null) {
			mNotificationManager.removeListeners(this);
		}
	}
	
	@Override
	public void create(IVActivity parentActivity, VParams data) {
		mParentActivity = parentActivity;
		// Fetching the manager here lets addListener work before onCreateView runs.
		mNotificationManager = parentActivity.getApp().getNotificationManager();
		mTransmitData = data;
	}
	
	@Override
	public void destroy() {
		// Called from the host's finish; it only drops notification listeners and leaves the
		// fragment in place.
		removeListeners();
	}

	@Override
	public Fragment getContentView() {
		// The virtual activity is its own fragment, which the caller places in a container.
		return this;
	}
	
	@Override
	public IVActivity getParentActivity() {
		return mParentActivity;
	}
}
