package com.bridazo.test.module.security.scanresult.list.promote;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the scan-result promotion items it is given, in the order they were added.
 */
public final class ScanResultPromoteManager {
    private static final ScanResultPromoteManager INSTANCE = new ScanResultPromoteManager();

    public final List<ScanResultItem> items = new CopyOnWriteArrayList<>();

    private ScanResultPromoteManager() {
    }

    public static ScanResultPromoteManager getInstance() {
        return INSTANCE;
    }

    public void addItem(ScanResultItem item) {
        items.add(item);
    }
}
