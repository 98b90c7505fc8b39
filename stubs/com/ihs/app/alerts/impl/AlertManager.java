// Stand-in for the com.ihs framework's AlertManager: the alerts named in the config's "Alerts" map.
package com.ihs.app.alerts.impl;

import com.ihs.commons.config.HSConfig;

import java.util.HashMap;
import java.util.Map;

public final class AlertManager {

    private static AlertManager instance;

    public boolean sessionStarted;
    private final Map<String, Alert> alerts = new HashMap<>();

    private AlertManager() {
        for (String name : HSConfig.getMap("Alerts").keySet()) {
            alerts.put(name, new Alert());
        }
    }

    public static synchronized AlertManager getInstance() {
        if (instance == null) {
            instance = new AlertManager();
        }
        return instance;
    }

    public Alert getAlert(String name) {
        return alerts.get(name);
    }
}
