// A stand-in for org.cocos2dx.lib.Cocos2dxGLSurfaceView, not the real engine view: a plain view with no
// GL context; queueEvent runs the work on the main looper, which stands for the GL thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    /** No EGL here: the chosen sizes are not used. */
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
    }

    public void queueEvent(Runnable runnable) {
        glHandler.post(runnable);
    }
}
