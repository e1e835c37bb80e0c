/*
 * Upload body that is given the RequestCallBackHandler to report to.
 */
package com.lidroid.xutils.http.client.callback;

public interface UploadEntity {
    void setCallBack(RequestCallBackHandler callBack);
}
