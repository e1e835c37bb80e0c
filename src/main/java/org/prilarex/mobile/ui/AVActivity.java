/*
 * Base FragmentActivity that keeps a doubly linked chain of screens through last/next references,
 * hosts overlay dialogs and embedded fragment screens, and routes notifications, transmit data and
 * posted runnables. onCreate reads the launching screen stored under KEY_LAUNCH_ACTIVITY, links
 * itself after it, then runs onLoadingView, view and notification initialisation, the queued
 * loaded actions and onLoadedView, in that order. interruptOnCreate skips all of that, but only if
 * it is called before onCreate checks the flag. createIntent stores this activity in the outgoing
 * data so the next screen can link back. finish unlinks the screen so its neighbours point at each
 * other; dialogs are shown only on the application's top activity and forwarded there otherwise.
 */
package org.prilarex.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;

import org.prilarex.mobile.ui.utils.VKeyboardUtil;
import org.prilarex.mobile.ui.utils.VNotificationUtil;
import org.prilarex.mobile.ui.utils.VTransmitDataUtil;
import org.prilarex.mobile.ui.utils.VViewUtil;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.notification.IVNotificationListener;
import org.prilarex.utils.notification.VNotificationManager;

public class AVActivity extends FragmentActivity implements IVActivity {
	/**
	 * Key under which createIntent puts the launching activity; onCreate of the launched screen
	 * reads it back to build the chain.
	 */
	public static final VParamKey<IVActivity> KEY_LAUNCH_ACTIVITY = new VParamKey<IVActivity>(null);

	private IVApplication mApplication;
	/**
	 * Neighbours in the screen chain; finishTo and finishAll walk backwards through the last
	 * reference.
	 */
	private IVActivity mLastActivity;
	private IVActivity mNextActivity;
	/**
	 * Open dialogs in the order shown; the back key acts only on the last one.
	 */
	private ArrayList<IVDialog> mDialogs;
	private ArrayList<IVVirtualActivity> mVirtualActivities;
    /**
     * Holds actions added through addLoadedAction while onCreate runs, for example from
     * onLoadingView or view initialisation; it is set to null after they run.
     */
    private LinkedList<Runnable> mOnLoadedActionList;
	private Handler mHandler;
	private FrameLayout mRootLayout;
	/**
	 * mFinished makes finish run its cleanup once and switches getLinkedActivity to delegate
	 * backwards.
	 */
	private boolean mFinished, mInterruptOnCreate;
	private VNotificationManager mNotificationManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mHandler = new Handler();
		mDialogs = new ArrayList<IVDialog>();
		mVirtualActivities = new ArrayList<IVVirtualActivity>();
		mOnLoadedActionList = new LinkedList<Runnable>();
		if(!mInterruptOnCreate){
			// The window's content frame, the same container that dialogs are added to.
			mRootLayout = (FrameLayout)getWindow().findViewById(android.R.id.content);
			mApplication = (IVApplication)getApplication();
			mNotificationManager = mApplication.getNotificationManager();
			{
				// getLinkedActivity skips launchers that have already finished: if A launched B, B
				// finished and then launched C, C's last becomes A.
				IVActivity launchActivity = getTransmitData(KEY_LAUNCH_ACTIVITY);
				if (launchActivity != null) {
					setLastActivity(launchActivity.getLinkedActivity());
					if (mLastActivity != null) {
						mLastActivity.setNextActivity(this);
					}
				}
			}
			onLoadingView();
			VViewUtil.initViews(this);
			VNotificationUtil.initNotification(this);
			// Runs the actions queued by onLoadingView and the initialisation calls above before
			// onLoadedView sees the loaded screen.
			for (Runnable action: mOnLoadedActionList) {
				action.run();
			}
			mOnLoadedActionList.clear();
			// From here on addLoadedAction drops its action because the list is null.
			mOnLoadedActionList = null;
			onLoadedView(); 
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Registering as top on every resume lets showDialog calls from other screens be forwarded
		// here.
		mApplication.setTopActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of menu or back is handled (repeat count 0). Back with an open
		// dialog is consumed even when that dialog is not cancelable, and with no dialog the
		// screen finishes unless onBackKeyClick returns true. A nested activity hands every key to
		// its parent.
		boolean result = true;
		if (getParent() != null) {
			result = getParent().onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 ) {
			result = onMenuKeyClick();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==0 ) {
			if (mDialogs.size() > 0){
				IVDialog dialog = mDialogs.get(mDialogs.size() - 1);
				if (dialog.isCancelable()) {
					cancelDialog(dialog);
				}
			} else if (!onBackKeyClick()){
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	@Override
	public void finish() {
		if (!mFinished) {
			mFinished = true;
			removeListeners();
			VTransmitDataUtil.clearData(this);
			VKeyboardUtil.hiddenKeyBoard(this);
			// Splices this screen out: for A <-> B <-> C, finishing B sets A.next to C and C.last
			// to A.
			if (mLastActivity != null) {
				mLastActivity.setNextActivity(mNextActivity);
			}
			if (mNextActivity != null) {
				mNextActivity.setLastActivity(mLastActivity);
			}
			// Dialogs are only dropped from the list here; their destroy and close or cancel
			// callbacks are not called.
			mDialogs.clear();
			for (IVVirtualActivity virtualActivity: mVirtualActivities) {
				virtualActivity.destroy();
			}
			mVirtualActivities.clear();
			super.finish();
		}
	}
	
	/**
	 * Hook for the menu key; the returned value becomes the result of onKeyDown.
	 */
	protected boolean onMenuKeyClick() {
		return false;
	}
	
	/**
	 * Hook for the back key when no dialog is open; returning false lets onKeyDown finish the
	 * screen.
	 */
	protected boolean onBackKeyClick() {
		return false;
	}
	
	@Override
	public void onBackPressed() {
		// Does not call super, so the default back handling never runs here; a standalone activity
		// handles back in onKeyDown instead.
		if (getParent() != null) {
			getParent().onBackPressed();
		}
	}
	
	protected void onLoadedView() {

	}
	
	protected void onLoadingView() {
		
	}

	@Override
	public void interruptOnCreate(){
		mInterruptOnCreate = true;
	}
	
	@Override
	public IVApplication getApp() {
		return mApplication;
	}
	
	@Override
	public FrameLayout getRootLayout() {
		return mRootLayout;
	}
	
	@Override
	public IVActivity getTopActivity() {
		return mApplication.getTopActivity();
	}
	
	@Override
	public void setLastActivity(IVActivity activity) {
		mLastActivity = activity;
	}
	
	@Override
	public IVActivity getLastActivity() {
		return mLastActivity;
	}
	
	@Override
	public IVActivity getNextActivity() {
		return mNextActivity;
	}

	@Override
	public void setNextActivity(IVActivity activity) {
		mNextActivity = activity;
	}

	@Override
	public IVActivity getLinkedActivity() {
		// A live screen returns itself; a finished one asks its last screen recursively and yields
		// null when no live predecessor exists.
		return mFinished ? (mLastActivity != null ? mLastActivity.getLinkedActivity() : null) : this;
	}
	
	@Override
	public boolean isFinished() {
		return mFinished;
	}
	
	@Override
	public void finishTo(Class<? extends Activity> activityClass) {
		// Finishes screens backwards from this one until one is an instance of activityClass,
		// which stays open; for A <- B <- C, C.finishTo(A.class) finishes C and B. With no match,
		// every screen down to the first is finished.
		IVActivity activity = this;
		while (true) {
			if (activityClass.isInstance(activity)) break;
			activity.finish();
			activity = activity.getLastActivity();
			if (activity == null) { 
				break;
			}
		}
	}
	
	@Override
	public void finishAll() {
		// Finishes this screen and every predecessor reached through the last references.
		IVActivity activity = this;
		while (true) {
			activity.finish();
			activity = activity.getLastActivity();
			if (activity == null) {
				break;
			}
		}
	}
	
	@Override
	public void showDialog(IVDialog dialog) {
		showDialog(dialog, createTransmitData());
	}
	
	@Override
	public void showDialog(IVDialog dialog, VParams data) {
		// A null top activity, as before any onResume, falls back to this screen.
		IVActivity topActivity = getTopActivity();
		if (topActivity == null) {
			topActivity = this;
		}
		if (topActivity == this) {
			VKeyboardUtil.hiddenKeyBoard(this);
			// The dialog is created before its fragment is added. commitAllowingStateLoss lets
			// this work after state is saved, and appending to mDialogs makes it the target of the
			// next back press.
			dialog.create(this, data);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, dialog.getContentView());
			ft.commitAllowingStateLoss();
			mDialogs.add(dialog);
		} else {
			topActivity.showDialog(dialog, data);
		}
	}

	@Override
	public <T> void showDialog(IVDialog dialog, VParamKey<T> key, T data) {
		showDialog(dialog, createTransmitData(key, data));
	}

	@Override
	public <T> T getTransmitData(VParamKey<T> key) {
		return VTransmitDataUtil.getData(this, key);	
	}

	@Override
	public void closeDialog(IVDialog dialog) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Differs from cancelDialog only in calling onClosed instead of onCanceled at the end.
		ft.remove(dialog.getContentView());
		ft.commitAllowingStateLoss();
		mDialogs.remove(dialog);
		dialog.destroy();
		dialog.onClosed();
	}

	@Override
	public void cancelDialog(IVDialog dialog) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.remove(dialog.getContentView());
		ft.commitAllowingStateLoss();
		mDialogs.remove(dialog);
		dialog.destroy();
		dialog.onCanceled();
	}

	@Override
	public void addLoadedAction(Runnable action) {
		// Outside onCreate the list is null and the action is silently ignored.
		if (mOnLoadedActionList != null) {
			mOnLoadedActionList.add(action);
		}
	}

	@Override
	public Context getContext() {
		return this;
	}
	
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
	
	@Override
	public View inflateView(int layoutId) {
		return View.inflate(this, layoutId, null);
	}

	@Override
	public IVSurface getSurface() {
		return this;
	}
	
	@Override
	public void addListener(String key, IVNotificationListener listener) {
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
	public VParams createTransmitData() {
		return VTransmitDataUtil.createData();
	}
	
	@Override
	public <T> VParams createTransmitData(VParamKey<T> key, T data) {
		return VTransmitDataUtil.createData(key, data);
	}
	
	@Override
	public Intent createIntent(Class<? extends Activity> activityClass) {
		return createIntent(activityClass, createTransmitData());
	}
	
	@Override
	public Intent createIntent(Class<? extends Activity> activityClass, VParams data) {
		// Writes into the caller's params, so the same VParams passed twice carries this activity
		// both times.
		data.set(KEY_LAUNCH_ACTIVITY, this);
		return VTransmitDataUtil.createIntent(this, activityClass, data);
	}

	@Override
	public <T> Intent createIntent(Class<? extends Activity> activityClass, VParamKey<T> key, T data) {
		return createIntent(activityClass, createTransmitData(key, data));
	}
	
	@Override
	public void startActivity(Class<? extends Activity> activityClass) {
		startActivity(createIntent(activityClass));
	}
	
	@Override
	public Fragment startVirtualActivity(IVVirtualActivity virtualActivity) {
		return startVirtualActivity(virtualActivity, createTransmitData());
	}
	
	@Override
	public Fragment startVirtualActivity(IVVirtualActivity virtualActivity, VParams data) {
		// Binds the virtual activity to this screen and tracks it so finish destroys it; the
		// returned fragment is not added to any container here.
		virtualActivity.create(this, data);
		mVirtualActivities.add(virtualActivity);
		return virtualActivity.getContentView();
	}
	
	@Override
	public void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	@Override
	public void showToast(String text, int duration) {
		Toast.makeText(this, text, duration).show();
	}

	@Override
	public void runOnUIThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
	
	@Override
	public void postRunnable(Runnable runnable) {
		// The Handler is created in onCreate on the thread running it, so posted runnables run on
		// that thread's looper.
		mHandler.post(runnable);
	}
	
	@Override
	public void postRunnable(Runnable runnable, long duration) {
		mHandler.postDelayed(runnable, duration);
	}
	
	@Override
	public void removeRunnable(Runnable runnable) {
		mHandler.removeCallbacks(runnable);
	}
}
