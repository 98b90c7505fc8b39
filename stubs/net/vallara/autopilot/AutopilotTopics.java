// Stand-in for the autopilot client's topic values (net.vallara.autopilot.AutopilotTopics): the values
// of assets/autopilot.json, {"topics": {topic: {key: value}}}.
package net.vallara.autopilot;

import com.ihs.app.framework.HSApplication;

import net.vallara.autopilot.core.AutopilotConfig;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public final class AutopilotTopics {

    private static JSONObject topics;

    private AutopilotTopics() {
    }

    private static synchronized JSONObject topics() {
        if (topics == null) {
            try (InputStream in = HSApplication.getContext().getAssets().open(AutopilotConfig.configFileName)) {
                String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                topics = new JSONObject(text).getJSONObject("topics");
            } catch (Exception e) {
                throw new IllegalStateException("autopilot config unreadable", e);
            }
        }
        return topics;
    }

    /** The boolean value of key in topic, or defValue. */
    public static boolean getBoolean(String topic, String key, boolean defValue) {
        JSONObject values = topics().optJSONObject(topic);
        return values == null ? defValue : values.optBoolean(key, defValue);
    }
}
