/*
 * Keeps a process-wide list of interstitial ads and hands out the first ready one. init builds the
 * list from the remote config, and refreshAll preloads through the main thread. getAvailableAd
 * rate-limits handouts with a timestamp kept in shared preferences, so the limit also holds across
 * restarts.
 */
package free.vpn.unblock.proxy.vpnturbo.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import free.vpn.unblock.proxy.vpnturbo.application.AppContext;
import free.vpn.unblock.proxy.vpnturbo.config.RemoteConfig;

import java.util.ArrayList;

public class InterstitialAdManager {

    private static ArrayList<AdInstance> adList = new ArrayList<>();

    public static void init(Context context) {
        // Ads are added only while the list is empty; if the config id is empty, the list stays
        // empty and a later call tries again.
        if (adList.size() == 0) {
            synchronized (InterstitialAdManager.class) {
                loadAdmobAd(context);
            }
        }
    }

    private static void addAd(AdInstance ad) {
        adList.add(ad);
    }

    private static void loadAdmobAd(Context context) {
        String id = RemoteConfig.getString(context, "AD_ADMOB_MEDIATION_UNIT_ID");
        if (!TextUtils.isEmpty(id)) {
            addAd(new AdmobInterstitialAd(context, id));
        }
    }

    public static void refreshAll() {
        // Runs on the main looper, and PreloadTask(0) loads only the first entry of the list.
        new Handler(Looper.getMainLooper()).post(new PreloadTask(0));
    }

    public static AdInstance getAvailableAd(boolean forceLoad) {
        // unless forced, hand out at most one ad every 30 seconds
        if (!forceLoad && System.currentTimeMillis() - AppContext.getPreferences().getLong("last_get_full_ad_time", 0L) < 30000L) {
            return null;
        }

        // Returns the first loaded ad in list order. Example: a last handout at 10,000 ms and a
        // call at 35,000 ms differ by 25,000, which is under 30,000, so the method returns null.
        for (AdInstance ad : adList) {
            if (ad != null && ad.isLoaded()) {
                // The time is saved only when an ad is handed out, so a miss does not restart the
                // 30-second window.
                AppContext.getPreferences().edit().putLong("last_get_full_ad_time", System.currentTimeMillis()).apply();
                return ad;
            }
        }
        return null;
    }

    public interface AdStateListener {
        void onAdOpened(AdInstance instance);

        void onAdClosed(AdInstance instance);

        void onAdClicked(AdInstance instance);

        void onAdFailedToLoad(AdInstance instance);

        void onAdLoaded(AdInstance instance);
    }

    private static class PreloadTask implements Runnable {
        private int index;

        PreloadTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            // An index past the end of the list, as with an empty list, makes the task do nothing.
            if (index < adList.size()) {
                AdInstance ad = adList.get(index);
                if (!ad.isLoaded()) {
                    ad.load();
                }
            }
        }
    }


}
