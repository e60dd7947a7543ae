/*
 * Called by NativeAd when the view registered for an ad is clicked.
 */
package free.vpn.unblock.proxy.vpnturbo.ad.nativead;

public interface AdShowCallback {
    void onAdClick();
}
