package com.bridazo.test.main.placement;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents a home-page placement may show: unconditional ones (shown whenever present) and
 * normal ones (shown when the placement's count and the recommend rule allow). Modules add their
 * contents to the lists.
 */
public class PlacementContentFactory<T> {
    public final List<T> unconditionalContents = new ArrayList<>();
    public final List<T> normalContents = new ArrayList<>();

    public T getUnconditionalContent() {
        return unconditionalContents.isEmpty() ? null : unconditionalContents.get(0);
    }

    public T getNormalContent() {
        return normalContents.isEmpty() ? null : normalContents.get(0);
    }
}
