package com.bridazo.test.module.donepage.donepageresult.donepagelist;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the done-page list items it is given, in the order they were added.
 */
public final class DonePageListManager {
    private static final DonePageListManager INSTANCE = new DonePageListManager();

    public final List<DonePageItem> items = new CopyOnWriteArrayList<>();

    private DonePageListManager() {
    }

    public static DonePageListManager getInstance() {
        return INSTANCE;
    }

    public void addItem(DonePageItem item) {
        items.add(item);
    }
}
