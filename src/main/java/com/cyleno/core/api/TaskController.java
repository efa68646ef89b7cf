/*
 * Carries a user's request to cancel a running task; long reads check it and stop.
 */
package com.cyleno.core.api;

public class TaskController {

    private volatile boolean cancelRequested;

    public void cancel() {
        cancelRequested = true;
    }

    public boolean isCancelRequested() {
        return cancelRequested;
    }
}
