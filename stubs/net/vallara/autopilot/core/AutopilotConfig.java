// Stand-in for the autopilot client's AutopilotConfig: the name of its config file in assets.
package net.vallara.autopilot.core;

public final class AutopilotConfig {

    public static String configFileName = "autopilot.json";
    public static boolean configFileEnabled;

    private AutopilotConfig() {
    }
}
