// Stand-in for the ad SDK's placement bookkeeping (net.vallara.ads): which placements are active.
package net.vallara.ads.base;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class PlacementManager {
    private final Set<String> active = Collections.synchronizedSet(new HashSet<String>());

    public void activatePlacements(String[] placements) {
        active.addAll(Arrays.asList(placements));
    }

    public void deactivatePlacements(String[] placements) {
        active.removeAll(Arrays.asList(placements));
    }

    public boolean isActive(String placement) {
        return active.contains(placement);
    }
}
