// Stand-in for the splash and policy SDK's com.yysg.util.TimerHelper, not the real library: a one-shot
// timer on the main thread that tells TimeOver after the given seconds; pause keeps the time left.
package com.yysg.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class TimerHelper {
    public interface TimeOver {
        void timeOver();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TimeOver timeOver;
    private long left;
    private long startedAt;
    private boolean running;
    private boolean paused;
    private boolean destory;
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            running = false;
            destory = true;
            timeOver.timeOver();
        }
    };

    private TimerHelper(int seconds, TimeOver timeOver) {
        this.left = seconds * 1000L;
        this.timeOver = timeOver;
    }

    public static TimerHelper createTimer(int seconds, TimeOver timeOver) {
        return new TimerHelper(seconds, timeOver);
    }

    public void start() {
        if (destory || running) return;
        running = true;
        startedAt = SystemClock.uptimeMillis();
        main.postDelayed(fire, left);
    }

    public void pause() {
        if (!running) return;
        main.removeCallbacks(fire);
        left -= SystemClock.uptimeMillis() - startedAt;
        running = false;
        paused = true;
    }

    /** Goes on only after a pause; a timer not started stays so. */
    public void resume() {
        if (!paused) return;
        paused = false;
        start();
    }

    public void destroy() {
        main.removeCallbacks(fire);
        running = false;
        destory = true;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isDestory() {
        return destory;
    }
}
