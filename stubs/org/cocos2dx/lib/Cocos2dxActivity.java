// A stand-in for the game's customised org.cocos2dx.lib.Cocos2dxActivity, not the real Cocos2d-x engine:
// a plain Android activity with a frame layout holding the view from onCreateView, no native library,
// a GL-thread queue that runs on the main looper, and the listener lists of Cocos2dxHelper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";
    private static Context sContext = null;
    protected static boolean bUseMultiTouch = true;
    protected boolean bSoLoaded = false;
    protected FrameLayout mFrameLayout = null;
    protected Cocos2dxGLSurfaceView mGLSurfaceView = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        onLoadNativeLibraries();
        init();
        // no native library to wait for: the engine counts as loaded at once
        OnSoLoaded();
    }

    /** The engine would load its native libraries here; the stand-in has none. */
    protected void onLoadNativeLibraries() {
        Log.i(TAG, "onLoadNativeLibraries: no native library in the stand-in");
    }

    /** Called once the native libraries are loaded. */
    public void OnSoLoaded() {
        bSoLoaded = true;
    }

    public void init() {
        mFrameLayout = new FrameLayout(this);
        mGLSurfaceView = onCreateView();
        mFrameLayout.addView(mGLSurfaceView);
        setContentView(mFrameLayout);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable) {
        mGLSurfaceView.queueEvent(runnable);
    }

    /** Same queue as runOnGLThread; kept as its own name because callers ask for it. */
    public void runOnGLThreadSafe(Runnable runnable) {
        mGLSurfaceView.queueEvent(runnable);
    }

    /** The back key reaches the game through here. */
    public void notifyBackKeyDown() {
    }

    @Override
    public void onBackPressed() {
        notifyBackKeyDown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PreferenceManager.OnActivityResultListener listener : Cocos2dxHelper.getOnActivityResultListeners()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Cocos2dxHelper.OnRequestPermissionsListener listener : Cocos2dxHelper.getOnRequestPermissionsListeners()) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
