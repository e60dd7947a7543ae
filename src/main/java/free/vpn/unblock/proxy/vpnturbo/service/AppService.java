package free.vpn.unblock.proxy.vpnturbo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import free.vpn.unblock.proxy.vpnturbo.ad.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's native ads. It loads none itself: whoever has ads adds them to getNativeAds().
 */
public class AppService extends Service {
    private final List<NativeAd> nativeAds = new ArrayList<>();

    public class LocalBinder extends Binder {
        public AppService getService() {
            return AppService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public List<NativeAd> getNativeAds() {
        return nativeAds;
    }
}
