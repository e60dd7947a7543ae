/*
 * Contract for an interstitial ad: subclasses load, report readiness and show, and send their
 * events to the package-visible listener.
 */
package free.vpn.unblock.proxy.vpnturbo.ads.interstitial;

public abstract class AdInstance {

    InterstitialAdManager.AdStateListener listener;

    public abstract void load();

    public abstract boolean show();

    public abstract boolean isLoaded();

    public void setListener(InterstitialAdManager.AdStateListener listener) {
        this.listener = listener;
    }
}
