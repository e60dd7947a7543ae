/*
 * Holds a static JSON table of display labels for action keys, built once when the class loads.
 * labels has one "default" entry whose object maps each key, such as "show_ad", to its text, and
 * ready becomes true when the static block ends.
 */
package free.vpn.unblock.proxy.vpnturbo.config;

import org.json.JSONObject;

public class ActionLabels {
    public static JSONObject labels;
    public static boolean ready = false;
    static {
        JSONObject defJson = new JSONObject();
        try {
            defJson.put("start_app", "Run VPN Master");
            defJson.put("rate_app", "Rating VPN Master");
            defJson.put("share_app", "Share VPN Master");
            defJson.put("show_ad", "View AD");
            defJson.put("click_ad", "Click AD");
            defJson.put("click_app", "Click AD");
            defJson.put("spend_point", "Download Quest");
            defJson.put("trial_vip", "Get free VIP");

            labels = new JSONObject();
            labels.put("default", defJson);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ready = true;
    }
}
