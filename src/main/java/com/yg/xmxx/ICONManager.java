/*
 * Holds one lazily created instance whose integer status comes from a one-off background HTTP
 * request started at construction; getStatus() returns Status_CLOSE until that request succeeds.
 */
package com.yg.xmxx;

import android.content.Context;

import com.yg.xmxx.http.NHttpClient;
import com.yg.xmxx.http.NHttpResult;

public class ICONManager {
	public static int Status_OPEN = 1;
	public static int Status_CLOSE = 0;
	private static ICONManager iconManager;
	private Context context;
	private String URL="http://pc.example/appproxy/205.jsp";
	/**
	 * The field is volatile so callers of getStatus() see the value the fetch thread writes.
	 */
	private volatile int status;
	private ICONManager(Context context){
		this.status = Status_CLOSE; 
		this.context = context;
		NHttpClient.setup(context);
		http();
	}
	public static ICONManager getICONManager(Context context){
		// Only the first call's context is used; later arguments are ignored.
		if(iconManager == null)iconManager = new ICONManager(context); 
		return iconManager;
	}
	// Fetches the status value from the server in the background
	private void http(){
		new Thread(new Runnable(){
			public void run() {
				NHttpResult result = NHttpClient.get(URL, null);
				// On any failure (no result, a non-200 status, a null body or non-numeric text)
				// the thread returns early and leaves status unchanged.
				if(result == null || result.getStatus() != 200 ){
					return ;
				}
				String content = result.getContent();
				if(content == null){
					return ;
				}
				int status;
				try {
					status = Integer.parseInt(content.trim());
				} catch (NumberFormatException e) {
					return ;
				}
				ICONManager.this.status = status;
			}
		}).start();
	}
	public int getStatus(){
		return this.status;
	}
}
