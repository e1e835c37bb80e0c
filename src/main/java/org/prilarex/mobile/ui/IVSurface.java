/*
 * Declares the services a UI surface offers its callers: showing and closing dialogs, starting
 * virtual activities as Fragments, building intents and launching activities, toasts, posting
 * runnables, a string-keyed notification listener registry, and passing typed data through
 * VParams. The generic overloads tie each VParamKey<T> to a value of the same T, so a key and
 * value of different types fail to compile.
 */
package org.prilarex.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.notification.IVNotificationListener;

// 所有UIView和UIActivity的基类，注意此接口不要拓展新的接口，对于View层拓展接口，在IVLayout里进行，UIActivity如果需要拓展，继承本身
public interface IVSurface extends IVLayout {
	public void showDialog(final IVDialog dialog);
	/**
	 * Single key and value form of the VParams overload below, typed so the value must match the
	 * key's T.
	 */
	public <T> void showDialog(final IVDialog dialog, VParamKey<T> key, T value);
	public void showDialog(final IVDialog dialog, final VParams params);
	public void cancelDialog(final IVDialog dialog);
	public void closeDialog(final IVDialog dialog);
	
	/**
	 * Returns a Fragment, the same type that IVVirtualActivity.getContentView yields.
	 */
	public Fragment startVirtualActivity(IVVirtualActivity virtualActivity);
	public Fragment startVirtualActivity(IVVirtualActivity virtualActivity, final VParams params);
	
	/**
	 * @param clazz 需要启动的Activity
	 */
	@SuppressWarnings("rawtypes")
	public Intent createIntent(Class<? extends Activity> clazz);
	/**
	 * @param clazz 需要启动的Activity
	 * @param key 参数key
	 * @param value 参数value
	 */
	@SuppressWarnings("rawtypes")
	public <T> Intent createIntent(Class<? extends Activity> clazz, VParamKey<T> key, T value);
	/**
	 * @param clazz 需要启动的Activity
	 * @param params 参数集
	 */
	@SuppressWarnings("rawtypes")
	public Intent createIntent(Class<? extends Activity> clazz, final VParams params);
	public void startActivity(final Class<? extends Activity> clazz);
	public void startActivity(final Intent intent);
	public void startActivityForResult(final Intent intent, final int code);
	public void showToast(String text);
	public void showToast(String text, int duration);
	
	/**
	 * The second overload adds a delay as a long; removeRunnable takes a Runnable, so a caller
	 * must keep a reference to what it posted in order to remove it.
	 */
	public void postRunnable(final Runnable runnable);
	public void postRunnable(final Runnable runnable, final long delayMillis);
	public void removeRunnable(final Runnable runnable);
	public void runOnUIThread(Runnable runnable);
	
	/**
	 * Listeners are registered under a notification string and notifyListener sends an arbitrary
	 * Object with that string; removeListeners takes no argument, so it is not limited to one
	 * notification.
	 */
	public void addListener(String notification, IVNotificationListener listener);
	public void notifyListener(String notification, Object obj);
	public void removeListeners();
	/**
	 * @param key 预留key
	 * @param value 传递数据
	 */
	public <T> VParams createTransmitData(VParamKey<T> key, T value);
	public VParams createTransmitData();
	/**
	 * @param key 获取key
	 */
	public<T> T getTransmitData(VParamKey<T> key);
}
