/*
 * Receives HTTP progress and results; Method lists POST and GET.
 */
package com.lanbetia.yhsdk.http;

public interface HCallback {
	Object onWork(Object obj);
	void onProgress(Integer percent);
	void onFinish(Object obj);

	static enum Method {
		POST, GET
	}
}
