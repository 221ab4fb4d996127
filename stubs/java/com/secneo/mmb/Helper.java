/*
 * Stand-in for the app packer's loader (com.secneo.mmb): this build is not packed, so there is
 * nothing to unpack.
 */
package com.secneo.mmb;

import android.app.Application;

public class Helper {
	public static void install(Application application) {
	}
}
