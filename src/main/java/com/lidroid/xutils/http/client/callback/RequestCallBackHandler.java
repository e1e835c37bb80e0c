/*
 * Receives transfer progress as total and current counts, and can be stopped.
 */
package com.lidroid.xutils.http.client.callback;

public interface RequestCallBackHandler {
    void stop();

    boolean updateProgress(long total, long current, boolean forceUpdate);
}
