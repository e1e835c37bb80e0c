/*
 * Application subclass holding app-wide state: a Handler and a VNotificationManager created in
 * onCreate, plus a top-activity reference that other code sets and reads. Both getters return null
 * until onCreate has run.
 */
package org.prilarex.mobile.ui;

import android.app.Application;
import android.os.Handler;

import org.prilarex.utils.notification.IVNotificationHandler;
import org.prilarex.utils.notification.IVNotificationRunnable;
import org.prilarex.utils.notification.VNotificationManager;

public class VApplication extends Application implements IVApplication
{
    private IVActivity mTopActivity;
    private Handler mHandler;
    private VNotificationManager mNotificationManager;
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Created with no Looper argument inside onCreate, which runs on the main thread, so it is
        // bound to the main Looper.
        mHandler = new Handler();
        mNotificationManager = VNotificationManager.createManager(new IVNotificationHandler() {
            
            @Override
            public void post(IVNotificationRunnable runnable)
            {
                // Every notification runnable the manager posts therefore runs on the main thread.
                mHandler.post(runnable);
            }
        });
    }
    
    @Override
    public IVActivity getTopActivity()
    {
        return mTopActivity;
    }
    
    @Override
    public void setTopActivity(IVActivity topActivity)
    {
        this.mTopActivity = topActivity;
    }
    
    @Override
    public VNotificationManager getNotificationManager()
    {
        return mNotificationManager;
    }
    
    @Override
    public Handler getHandler()
    {
        return mHandler;
    }
}
