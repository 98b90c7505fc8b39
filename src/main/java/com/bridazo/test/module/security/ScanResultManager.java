package com.bridazo.test.module.security;

import java.util.ArrayList;
import java.util.List;

/** The files flagged by the last file scan (their paths), listed by ScanResultActivity. */
public final class ScanResultManager {
    private static final ScanResultManager INSTANCE = new ScanResultManager();

    public final List<String> results = new ArrayList<>();

    public static ScanResultManager getInstance() {
        return INSTANCE;
    }
}
