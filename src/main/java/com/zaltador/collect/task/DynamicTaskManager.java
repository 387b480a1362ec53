package com.zaltador.collect.task;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs one periodic task at a time (the xlog upload task); stop cancels it.
 */
public class DynamicTaskManager {
    private static DynamicTaskManager instance;
    private Timer timer;

    public static synchronized DynamicTaskManager getInstance() {
        if (instance == null) {
            instance = new DynamicTaskManager();
        }
        return instance;
    }

    /**
     * Starts task after delay ms, then every period ms.
     */
    public synchronized void startTask(TimerTask task, long delay, long period) {
        stop();
        timer = new Timer("collect-task", true);
        timer.schedule(task, delay, period);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
