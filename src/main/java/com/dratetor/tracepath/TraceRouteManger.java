package com.dratetor.tracepath;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs route traces on a background thread, one at a time.
 */
public class TraceRouteManger {
    private static final TraceRouteManger instance = new TraceRouteManger();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TraceRouteManger getInstance() {
        return instance;
    }

    /**
     * Traces the route to host; the listener is called on the background thread when it ends.
     */
    public void startTracepath(Context context, final String host, final TraceRoute.TracepathListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                new TraceRoute(host).trace(listener);
            }
        });
    }
}
