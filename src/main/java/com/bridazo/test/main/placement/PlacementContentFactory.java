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

    /** A content that may have nothing to offer for now; it is then passed over. */
    public interface Conditional {
        boolean isAvailable();
    }

    public T getUnconditionalContent() {
        return firstAvailable(unconditionalContents);
    }

    public T getNormalContent() {
        return firstAvailable(normalContents);
    }

    private T firstAvailable(List<T> contents) {
        for (T content : contents) {
            if (!(content instanceof Conditional) || ((Conditional) content).isAvailable()) {
                return content;
            }
        }
        return null;
    }
}
