/*
 * Robolectric tests of the interstitial manager and the ad wrapper. They check how the manager
 * hands out an ad with a thirty-second wait, what show and reload do, and which listener calls and
 * StatAgent log lines each ad event produces. The stat events are read through
 * MainActivityTest.statEvents.
 */
package free.vpn.unblock.proxy.vpnturbo;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.android.gms.ads.InterstitialAd;

import free.vpn.unblock.proxy.vpnturbo.ads.interstitial.AdInstance;
import free.vpn.unblock.proxy.vpnturbo.ads.interstitial.AdmobInterstitialAd;
import free.vpn.unblock.proxy.vpnturbo.ads.interstitial.InterstitialAdManager;
import free.vpn.unblock.proxy.vpnturbo.application.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The manager's list is static: this class has a JVM of its own (pom.xml) and one test fills it. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adIsHandedOutEveryThirtySecondsShownAndReloaded() {
        // an empty unit id adds no ad, so the start's init still fills the list
        InterstitialAdManager.init(new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                // RemoteConfig.getString looks keys up under this package name, so here it finds
                // no resource and returns "".
                return "no.config";
            }
        });
        InterstitialAdManager.refreshAll();
        // Runs the main looper's queued work, so anything init or refreshAll posted has finished
        // before the check.
        MainActivityTest.idle();
        // no ad to hand out starts no wait
        assertNull(InterstitialAdManager.getAvailableAd(false));

        // The start calls init with the activity and refreshAll again, and this time an ad is
        // loaded.
        MainActivityTest.start();
        AdInstance ad = InterstitialAdManager.getAvailableAd(false);
        assertTrue(ad instanceof AdmobInterstitialAd);
        // A second request right after a hand-out gets nothing while the wait applies.
        assertNull(InterstitialAdManager.getAvailableAd(false));
        // With true the wait is skipped and the same instance comes back, so handing an ad out
        // does not remove it from the list.
        assertSame(ad, InterstitialAdManager.getAvailableAd(true));
        long handedOut = AppContext.getPreferences().getLong("last_get_full_ad_time", 0L);
        // The hand-out time is kept in the default preferences under this key. Moving it back
        // 30000 ms makes now minus the stored time at least 30000, so the wait counts as over.
        AppContext.getPreferences().edit().putLong("last_get_full_ad_time", handedOut - 30000L).apply();
        assertSame(ad, InterstitialAdManager.getAvailableAd(false));

        // Clears earlier log lines so that only this show's events are compared.
        ShadowLog.clear();
        assertTrue(ad.show());
        // The show opens and closes the ad, and the close is expected to reload it. That gives the
        // trailing loaded event, and isLoaded is true again.
        assertEquals(Arrays.asList("stat_1_0_3_ad_open admob", "stat_1_0_3_ad_close admob",
                "stat_1_0_3_ad_loaded admob"), MainActivityTest.statEvents());
        assertTrue(ad.isLoaded());
    }

    @Test
    public void eventsReachListenerAndStatAgent() throws Exception {
        final List<String> heard = new ArrayList<>();
        // A dynamic proxy implements AdStateListener without naming its methods here, and records
        // each call.
        InterstitialAdManager.AdStateListener listener = (InterstitialAdManager.AdStateListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {InterstitialAdManager.AdStateListener.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        heard.add(method.getName());
                        return null;
                    }
                });
        // With an empty unit id the load fails, so show returns false and only the failure event
        // is recorded.
        AdmobInterstitialAd failing = new AdmobInterstitialAd(context, "");
        failing.setListener(listener);
        failing.load();
        assertFalse(failing.show());

        AdmobInterstitialAd ad = new AdmobInterstitialAd(context, "unit");
        ad.setListener(listener);
        ad.load();
        // A second load while an ad is already loaded must add no event: the lists below have only
        // one onAdLoaded before onAdOpened.
        ad.load();
        assertTrue(ad.show());
        // The wrapper's private interstitial is reached by reflection to raise the
        // leave-application event, which the wrapper is expected to report as a click.
        Field stub = AdmobInterstitialAd.class.getDeclaredField("interstitialAd");
        stub.setAccessible(true);
        ((InterstitialAd) stub.get(ad)).getAdListener().onAdLeftApplication();

        assertEquals(Arrays.asList("onAdFailedToLoad", "onAdLoaded", "onAdOpened", "onAdLoaded", "onAdClosed",
                "onAdClicked"), heard);
        // Each event is also logged with its stat name and the ad network's label, in the same
        // order as the listener calls.
        assertEquals(Arrays.asList("stat_1_0_3_ad_load_error admob", "stat_1_0_3_ad_loaded admob",
                "stat_1_0_3_ad_open admob", "stat_1_0_3_ad_close admob", "stat_1_0_3_ad_loaded admob",
                "stat_1_0_3_ad_click admob"), MainActivityTest.statEvents());
    }
}
