package com.dratetor.session;

/**
 * One engine request, run by a Dispatcher.
 */
public abstract class Call implements Runnable {
    @Override
    public void run() {
        execute();
    }

    public abstract void execute();
}
