/*
 * Part of the device stand-in: Phone plays the GL thread, so the events that libGDX queues for
 * GLSurfaceView's own thread (the frame that onPause waits for) are left to Phone.
 */
package com.yg.xmxx.device;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceViewQueue extends ShadowGLSurfaceView {
	@Implementation
	protected void queueEvent(Runnable event) {
	}
}
