/*
 * Maps a download HttpResponse to the next HttpRequestBase to send.
 */
package com.lidroid.xutils.http.client.callback;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

public interface DownloadRedirectHandler {

    HttpRequestBase getDirectRequest(HttpResponse response);

}
