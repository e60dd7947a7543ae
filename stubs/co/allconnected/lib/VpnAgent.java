package co.allconnected.lib;

/**
 * Stand-in for the maker's VPN library, with no tunnel: the VPN counts as connected until
 * disconnect() is called.
 */
public class VpnAgent {
    private static final VpnAgent INSTANCE = new VpnAgent();

    private boolean connected = true;

    public static VpnAgent getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }
}
