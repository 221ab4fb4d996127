/*
 * Receives progress percentages and the final result from NHttpClient requests.
 */
package com.yg.xmxx.http;

public interface HCallback {

    public enum Method {POST, GET}

    void onFinish(Object result);

    Object onWork(Object data);

    void onProgress(Integer percent);

}
