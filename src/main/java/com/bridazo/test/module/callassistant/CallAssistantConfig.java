/*
 * A static-only holder; the private constructor blocks instances, so callers use isEnabled
 * directly.
 */
package com.bridazo.test.module.callassistant;

import com.ihs.commons.config.HSConfig;

/** Whether config offers the call assistant (Application/Modules/CallAssistant/Enable). */
public final class CallAssistantConfig {
    private CallAssistantConfig() {
    }

    public static boolean isEnabled() {
        return HSConfig.optBoolean(true, "Application", "Modules", "CallAssistant", "Enable");
    }
}
