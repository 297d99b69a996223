package com.valderia.utils;

import com.valderia.store.SpStore;

/**
 * Runs the store's pending writes to their end, so that what the background thread wrote is in
 * the database.
 */
public class TaskRunner {
    public static void run() {
        SpStore.flush();
    }
}
