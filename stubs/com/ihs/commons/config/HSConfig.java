// Stand-in for the com.ihs framework's remote config (HSConfig): the app's settings file in assets
// (named by HSApplication.getConfigFileName(), YAML), read with snakeyaml; nothing is fetched.
package com.ihs.commons.config;

import com.ihs.app.framework.HSApplication;

import org.yaml.snakeyaml.Yaml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HSConfig {

    private static Map<String, Object> root;

    private HSConfig() {
    }

    /** Loads the config file from assets. */
    public static synchronized void init() {
        String fileName = HSApplication.getConfigFile() != null ? HSApplication.getConfigFile() : "config-r.ya";
        try (InputStream in = HSApplication.getContext().getAssets().open(fileName)) {
            Object data = new Yaml().load(in);
            root = data instanceof Map ? castMap(data) : new HashMap<String, Object>();
        } catch (Exception e) {
            throw new IllegalStateException("config file " + fileName + " unreadable", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static synchronized Object get(String... path) {
        if (root == null) {
            init();
        }
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** For tests: sets the value at the path, creating the maps on the way. */
    public static synchronized void put(Object value, String... path) {
        get();
        Map<String, Object> node = root;
        for (int i = 0; i < path.length - 1; i++) {
            Object child = node.get(path[i]);
            if (!(child instanceof Map)) {
                child = new HashMap<String, Object>();
                node.put(path[i], child);
            }
            node = castMap(child);
        }
        node.put(path[path.length - 1], value);
    }

    public static boolean optBoolean(boolean defValue, String... path) {
        Object value = get(path);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String ? Boolean.parseBoolean((String) value) : defValue;
    }

    public static int optInteger(int defValue, String... path) {
        Object value = get(path);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value instanceof String ? Integer.parseInt(((String) value).trim()) : defValue;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static float optFloat(float defValue, String... path) {
        Object value = get(path);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return value instanceof String ? Float.parseFloat(((String) value).trim()) : defValue;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static String optString(String defValue, String... path) {
        Object value = get(path);
        return value == null || value instanceof Map || value instanceof List ? defValue : String.valueOf(value);
    }

    public static boolean getBoolean(String... path) {
        return optBoolean(false, path);
    }

    public static int getInteger(String... path) {
        return optInteger(0, path);
    }

    public static String getString(String... path) {
        return optString("", path);
    }

    /** The map at the path, or an empty map. */
    public static Map<String, ?> getMap(String... path) {
        Object value = get(path);
        return value instanceof Map ? castMap(value) : new HashMap<String, Object>();
    }

    /** The list at the path, or an empty list. */
    public static List<?> getList(String... path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : new ArrayList<Object>();
    }

    public static boolean exists(String... path) {
        return get(path) != null;
    }
}
