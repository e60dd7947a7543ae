package free.vpn.unblock.proxy.vpnturbo.config;

import android.content.Context;

/**
 * The app's online config. No config server is reached, so a key's value is the one that the
 * bundled config (res/values/config.xml) sets, and "" for a key it does not set.
 */
public class RemoteConfig {

    public static String getString(Context context, String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
