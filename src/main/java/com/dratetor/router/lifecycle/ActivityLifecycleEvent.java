/*
 * Integer codes that name points in an activity's life so other code can switch on them: 99 marks
 * the step before creation, and 100 to 111 each stand for one callback.
 */
package com.dratetor.router.lifecycle;

/**
 * The values run without gaps from 99 to 111, so a new event needs an unused value such as 112;
 * reusing a value would make two events indistinguishable.
 */
public interface ActivityLifecycleEvent {
    //在onCreate之前的事件
    public static final int BEFORE_ON_CREATE = 99;

    //注册后对应activity的生命周期------------------

    //对应ActivityLifecycleCallbacks中onActivityCreated
    public static final int ON_CREATE = 100;
    //对应onActivityResult
    public static final int ON_ACTIVITY_RESULT = 101;
    //对应onNewIntent
    public static final int ON_NEW_INTENT = 102;
    //对应onConfigurationChanged
    public static final int ON_CONFIGURATION_CHANGED = 103;
    //对应onRequestPermissionsResult
    public static final int ON_REQUEST_PERMISSIONS_RESULT = 104;
    //对应ActivityLifecycleCallbacks中onActivityDestroyed
    public static final int ON_DESTORY = 105;
    //对应onBackPressed
    public static final int ON_BACKPRESSED = 106;
    //对应ActivityLifecycleCallbacks中onActivityPaused
    public static final int ON_PAUSE = 107;
    //对应ActivityLifecycleCallbacks中onActivityStarted
    public static final int ON_START = 108;
    //对应ActivityLifecycleCallbacks中onActivityStopped
    public static final int ON_STOP = 109;
    //对应onRestart
    public static final int ON_RESTART = 110;
    //对应ActivityLifecycleCallbacks中onActivityResumed
    public static final int ON_RESUME = 111;
}
