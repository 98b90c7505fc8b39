package com.bridazo.test.utils;

import com.ihs.app.framework.HSApplication;

import java.io.File;

/**
 * The session-start background task: removes the files at the top of the app's cache folder that
 * were not touched for a day.
 */
public class CacheCleanupTask implements Runnable {
    static final long MAX_CACHE_AGE = 24 * 60 * 60 * 1000L;

    @Override
    public void run() {
        File[] files = HSApplication.getContext().getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (file.isFile() && now - file.lastModified() > MAX_CACHE_AGE) {
                file.delete();
            }
        }
    }
}
