/*
 * Runs Helper.install on the application as soon as its base context is attached, before onCreate.
 */
package com.yg.xmxx;

import android.app.Application;
import android.content.Context;

import com.secneo.mmb.Helper;

public class MyApplication extends Application{
	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		Helper.install(MyApplication.this);
	}
}
