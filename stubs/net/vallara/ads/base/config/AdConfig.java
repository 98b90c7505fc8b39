// Stand-in for the ad SDK's config store (net.vallara.ads, an ad service not rebuilt here): the
// loaded ad config as a tree of maps.
package net.vallara.ads.base.config;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdConfig {
    private static final Map<String, Object> ROOT = new ConcurrentHashMap<>();

    private AdConfig() {
    }

    /** True when every key of the path leads into the config tree. */
    public static boolean exists(String[] path) {
        Object node = ROOT;
        for (String key : path) {
            if (!(node instanceof Map) || !((Map<?, ?>) node).containsKey(key)) {
                return false;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return true;
    }

    /** The section of that name, or an empty map. */
    public static Map<?, ?> getSection(String name) {
        Object section = ROOT.get(name);
        return section instanceof Map ? (Map<?, ?>) section : Collections.emptyMap();
    }

    public static void put(String key, Object value) {
        ROOT.put(key, value);
    }
}
