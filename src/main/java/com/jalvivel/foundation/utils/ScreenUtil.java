/*
 * Keeps one lazily created instance that answers screen questions from the application context's
 * display metrics. It covers pixel width and height, dp/px conversion by display density, values
 * scaled against a 480-pixel-wide layout, the status bar height and the orientation.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenUtil {
    private Context mCtx;
    private static ScreenUtil mScreenTools;
    /**
     * The first caller's context is kept; contexts passed to later calls are ignored.
     */
    public static ScreenUtil instance(Context ctx){
        if(mScreenTools==null){
            mScreenTools=new ScreenUtil(ctx);
        }
        return mScreenTools;
    }
    private ScreenUtil(Context ctx){
        // The application context is stored so the shared instance does not hold on to the
        // caller's component.
        this.mCtx=ctx.getApplicationContext();
    }
    /**
     * 获取屏幕的宽度
     */
    public int getScreenWidth() {
        DisplayMetrics dm = mCtx.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(int dpValue) {
        final float scale = getDensity(mCtx);
        // Adds 0.5 before truncating to round to the nearest value: 10 dp at density 1.5 gives 15.
        return (int) (dpValue * scale + 0.5);
    }
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(int pxValue) {
        final float scale = getDensity(mCtx);
        // Adding 0.5 rounds to nearest: 15 px at density 1.5 gives 10 dp.
        return (int) (pxValue / scale + 0.5);
    }

    private float getDensity(Context mContext){
        final DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        return displayMetrics.density;
    }

    public int getScal()
    {
        // Width as a percentage of 480 px, using integer division: a 720 px screen gives 150.
        return getScreenWidth() * 100 / 480;
    }

    public int get480Height(int h)
    {
        // Scales a height designed for a 480 px width: h of 100 on a 1080 px screen gives 225.
        return (h * getScreenWidth()) / 480;
    }
    /**
     * 获取状态栏的高度
     */
    public  int getStatusBarHeight() {
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = mCtx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The result stays 0 when the platform dimension resource is not found.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = mCtx.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
    /**
     * 获取屏幕的高度
     */
    public int getScreenHeight() {
        DisplayMetrics dm = mCtx.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 判断屏幕方向
     * true: 横屏状态
     * false: 竖屏状态
     */
    public boolean isScreenOrientationLandScape(Context mContext){
        // Uses the passed context, not the stored one; any orientation other than landscape,
        // including undefined, yields false.
        Configuration configuration = mContext.getResources().getConfiguration();
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){//系统横竖屏判断依据
            return true;
        } else {
            return false;
        }
    }

}
