/*
 * Installs itself as the process-wide handler for uncaught exceptions, keeps the previous default
 * handler, and lets a registered listener decide whether a crash is handled here. The single
 * instance is created lazily by either getInstance method, and that creation is what installs it.
 */
package com.wt.tutor.mobile.core;

/**
 * 全局异常捕获
 */
public class ZCrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The handler that was in place before this one; it is used when the listener declines an
     * exception.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    public static ZCrashHandler instance;
    private ZCrashHandleErrorListener mListener;

    private ZCrashHandler() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static ZCrashHandler getInstance() {
        if (instance == null) {
            instance = new ZCrashHandler();
        }
        return instance;
    }

    /**
     * Also sets the listener when none is set or when the given listener is not equal to the
     * current one.
     */
    public static ZCrashHandler getInstance(ZCrashHandleErrorListener listener) {
        if (instance == null) {
            instance = new ZCrashHandler();
        }
        if (instance.mListener == null || !instance.mListener.equals(listener))
            instance.setListener(listener);
        return instance;
    }

    public void setListener(ZCrashHandleErrorListener listener) {
        this.mListener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // The previous handler runs only when handleException returns false and such a handler
        // exists; every other case, including false with no previous handler, takes the delayed
        // onProcess path.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {// 等待3秒后交给监听器处理
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            if (mListener != null) mListener.onProcess();
        }
    }

    /**
     * 自定义错误处理
     *
     * @param ex
     * @return true 不调用系统处理
     */

    private boolean handleException(Throwable ex) {
        if (ex == null)
            return false;
        // With no listener, every non-null exception counts as handled, so the previous handler is
        // skipped.
        return mListener != null ? mListener.onHandle(ex) : true;
    }

    public interface ZCrashHandleErrorListener {
        public void onProcess();

        public boolean onHandle(Throwable ex);
    }

}
