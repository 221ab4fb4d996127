/*
 * Part of the device stand-in: the stand-in phone has no EGL, so libGDX's check for OpenGL ES 2.0
 * is answered here; GlStandIn then takes OpenGL's place.
 */
package com.yg.xmxx.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
