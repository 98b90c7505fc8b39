/*
 * Holds one process-wide instance whose cached thread pool makes threads on demand and reuses idle
 * ones for background work.
 */
package com.bridazo.test;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's shared background executor. */
public class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    public final Executor executor = Executors.newCachedThreadPool();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }
}
