/*
 * Keeps two mutable lists that callers fill through the getters, and picks from one of them when
 * it is passed to findValidContent.
 */
package com.bridazo.test.main.placement.donebackmain;

import java.util.ArrayList;
import java.util.List;

/** The done-back placement's contents, picked by the module whose done page was left. */
public final class DoneBackMainPlacementList<T extends DoneBackMainPlacementContent> {
    private final List<T> unconditionalContents = new ArrayList<>();
    private final List<T> normalContents = new ArrayList<>();

    public List<T> getUnconditionalContents() {
        return unconditionalContents;
    }

    public List<T> getNormalContents() {
        return normalContents;
    }

    /**
     * Returns the first content, in list order, that is valid for the module, or null when none is
     * or the list is empty.
     */
    public T findValidContent(List<T> contents, String moduleName) {
        for (T content : contents) {
            if (content.isValid(moduleName)) {
                return content;
            }
        }
        return null;
    }
}
