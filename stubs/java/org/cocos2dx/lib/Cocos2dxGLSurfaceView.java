// Stand-in for the cocos2d-x engine's GL view (the renderer is not rebuilt here): there is no GL
// thread, so a queued event runs at once on the caller's thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.SurfaceView;

public class Cocos2dxGLSurfaceView extends SurfaceView {
	private static Cocos2dxGLSurfaceView sInstance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		sInstance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return sInstance;
	}

	/**
	 * No-op here; GLSurfaceView chooses an EGL config.
	 */
	public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
	}

	public void queueEvent(Runnable event) {
		event.run();
	}
}
