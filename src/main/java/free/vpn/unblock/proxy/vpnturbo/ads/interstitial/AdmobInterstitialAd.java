/*
 * Wraps one AdMob interstitial unit as an AdInstance. Callers use load() to request an ad and
 * isLoaded() to check readiness, and show() displays the ad only once it is ready. The inner
 * listener logs each SDK event to StatAgent and then forwards it to the optional AdStateListener.
 * Closing an ad starts the next load at once, so the unit stays ready for reuse without any action
 * from the caller.
 */
package free.vpn.unblock.proxy.vpnturbo.ads.interstitial;

import android.content.Context;

import co.allconnected.lib.stat.StatAgent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import free.vpn.unblock.proxy.vpnturbo.application.AppContext;

public class AdmobInterstitialAd extends AdInstance {

    private InterstitialAd interstitialAd;

    /**
     * The SDK listener is attached once here, so every event for this unit passes through
     * AdmobListener.
     */
    public AdmobInterstitialAd(Context context, String id) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(id);
        interstitialAd.setAdListener(new AdmobListener());
    }

    public String getAdName() {
        return "admob";
    }

    @Override
    public void load() {
        // Skips the request when an ad is already waiting, so a ready ad is not replaced by a new
        // load.
        if (!isLoaded()) {
            interstitialAd.loadAd(buildRequest());
        }
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd.isLoaded();
    }

    @Override
    public boolean show() {
        // Returns false without calling the SDK when nothing is loaded, so callers can tell
        // whether the ad appeared.
        boolean shown = false;
        if (isLoaded()) {
            interstitialAd.show();
            shown = true;
        }
        return shown;
    }

    private AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }

    private class AdmobListener extends AdListener {

        @Override
        public void onAdOpened() {
            StatAgent.logEvent(AppContext.getContext(), "stat_1_0_3_ad_open", getAdName());
            if (listener != null) {
                listener.onAdOpened(AdmobInterstitialAd.this);
            }
        }

        @Override
        public void onAdClosed() {
            StatAgent.logEvent(AppContext.getContext(), "stat_1_0_3_ad_close", getAdName());
            // Reloads before notifying the listener, so a later getAvailableAd call can find this
            // unit ready again.
            load();
            if (listener != null) {
                listener.onAdClosed(AdmobInterstitialAd.this);
            }
        }

        @Override
        public void onAdLeftApplication() {
            // Leaving the app is logged and reported to the listener as a click.
            StatAgent.logEvent(AppContext.getContext(), "stat_1_0_3_ad_click", getAdName());
            if (listener != null) {
                listener.onAdClicked(AdmobInterstitialAd.this);
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The errorCode is neither logged nor passed on, so the listener learns only that
            // loading failed.
            StatAgent.logEvent(AppContext.getContext(), "stat_1_0_3_ad_load_error", getAdName());
            if (listener != null) {
                listener.onAdFailedToLoad(AdmobInterstitialAd.this);
            }
        }

        @Override
        public void onAdLoaded() {
            StatAgent.logEvent(AppContext.getContext(), "stat_1_0_3_ad_loaded", getAdName());
            if (listener != null) {
                listener.onAdLoaded(AdmobInterstitialAd.this);
            }
        }
    }
}
