/*
 * Runs the main screen: it adds the feedback fragment on a first creation only, calls the
 * interstitial manager's init and refreshAll on every creation, and binds AppService. The
 * Disconnect button opens the native-ad dialog with the current service reference and with this
 * activity as the close listener. When the dialog closes, the activity shows an interstitial if
 * the manager hands one out. The binding made in onCreate is released in onDestroy.
 */
package free.vpn.unblock.proxy.vpnturbo.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import free.vpn.unblock.proxy.vpnturbo.R;
import free.vpn.unblock.proxy.vpnturbo.ad.nativead.AdCloseListener;
import free.vpn.unblock.proxy.vpnturbo.ads.interstitial.AdInstance;
import free.vpn.unblock.proxy.vpnturbo.ads.interstitial.InterstitialAdManager;
import free.vpn.unblock.proxy.vpnturbo.fragment.FeedbackFragment;
import free.vpn.unblock.proxy.vpnturbo.fragment.NativeAdDialogFragment;
import free.vpn.unblock.proxy.vpnturbo.service.AppService;

public class MainActivity extends FragmentActivity implements AdCloseListener {
    /**
     * Set when the binding connects and cleared when it disconnects, so it stays null until the
     * connection arrives.
     */
    private AppService appService;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only with the in-process LocalBinder that AppService.onBind returns.
            appService = ((AppService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            appService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On re-creation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy on screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new FeedbackFragment(), FeedbackFragment.TAG).commit();
        }
        InterstitialAdManager.init(this);
        InterstitialAdManager.refreshAll();
        bindService(new Intent(this, AppService.class), connection, BIND_AUTO_CREATE);

        findViewById(R.id.disconnect_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeAdDialogFragment dialog = new NativeAdDialogFragment();
                // The reference is copied at click time, so a dialog opened before the service
                // connects gets null.
                dialog.setAppService(appService);
                dialog.setCloseListener(MainActivity.this);
                dialog.show(getSupportFragmentManager(), NativeAdDialogFragment.class.getSimpleName());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Matches the bindService in onCreate, so the connection does not outlive the activity.
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    public void onClose(String source) {
        // Every close tries an interstitial, whatever the source. InterstitialAdTest shows that
        // with false the manager returns nothing within thirty seconds of its last hand-out.
        AdInstance ad = InterstitialAdManager.getAvailableAd(false);
        if (ad != null) {
            ad.show();
        }
    }
}
