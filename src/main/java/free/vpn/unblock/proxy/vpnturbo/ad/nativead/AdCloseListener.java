/*
 * Called when the native-ad dialog closes, with the closed ad's source.
 */
package free.vpn.unblock.proxy.vpnturbo.ad.nativead;

public interface AdCloseListener {
    void onClose(String source);
}
