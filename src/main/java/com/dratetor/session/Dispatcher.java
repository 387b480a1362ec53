package com.dratetor.session;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs enqueued calls one after another, in order, off the caller's thread.
 */
public class Dispatcher {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void enqueue(Call call) {
        executor.execute(call);
    }
}
