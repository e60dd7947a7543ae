/*
 * Robolectric tests of the native-ad dialog that the start screen's Disconnect button opens. They
 * check which ad the dialog binds, what a click on the ad shows, and how cancel and disconnect
 * close it. Each test instance starts its own MainActivity and adds ads to that start's AppService
 * before opening the dialog, and it records the source of every close the dialog reports.
 */
package free.vpn.unblock.proxy.vpnturbo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.allconnected.lib.VpnAgent;

import free.vpn.unblock.proxy.vpnturbo.activity.MainActivity;
import free.vpn.unblock.proxy.vpnturbo.ad.nativead.AdCloseListener;
import free.vpn.unblock.proxy.vpnturbo.ad.nativead.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdDialogFragmentTest {
    private final List<String> closedWith = new ArrayList<>();
    /**
     * Made in a field initializer, so JUnit's new instance for each test gives each test its own
     * activity and service.
     */
    private final MainActivity activity = MainActivityTest.start();

    /** Opens the dialog with the start's Disconnect button; the test hears its close. */
    private View openDialog() {
        activity.findViewById(R.id.disconnect_button).performClick();
        MainActivityTest.idle();
        // Replaces MainActivity as the listener, so a close is only recorded and asks for no
        // interstitial.
        MainActivityTest.dialog(activity).setCloseListener(new AdCloseListener() {
            @Override
            public void onClose(String source) {
                closedWith.add(source);
            }
        });
        return MainActivityTest.dialog(activity).getView();
    }

    private void addAds() {
        // This ad has no title and so is invalid; the dialog is expected to skip it and bind the
        // second ad.
        MainActivityTest.service.getNativeAds().add(new NativeAd("invalid"));
        NativeAd ad = new NativeAd("test");
        ad.title = "Title";
        ad.desc = "Desc";
        ad.action = "Install";
        MainActivityTest.service.getNativeAds().add(ad);
    }

    private static String text(View dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int drawable(View dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstValidAdIsBoundAndClickShowsProgress() {
        // Added before the dialog opens, so the dialog finds them when it is built.
        addAds();
        View dialog = openDialog();
        assertEquals("Title Desc Install", text(dialog, R.id.textViewAppName) + " "
                + text(dialog, R.id.textViewAppDesc) + " " + text(dialog, R.id.textViewAction));
        // No image URLs or bitmaps are set, so the icon and picture are expected to keep their
        // default drawables.
        assertEquals(R.drawable.ad_load_icon, drawable(dialog, R.id.imageViewAdIcon));
        assertEquals(R.drawable.native_ad_default_image, drawable(dialog, R.id.imageViewAdPic));

        // A click on the ad area is expected to hide the install layout and show the forwarding
        // progress.
        dialog.findViewById(R.id.layoutAd).performClick();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.layoutInstall).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressForwarding).getVisibility());
    }

    @Test
    public void cancelAndDisconnectCloseTheDialog() {
        View dialog = openDialog();
        // With no ads in the service, the ad area is gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.layoutAd).getVisibility());
        dialog.findViewById(R.id.cancel_button).performClick();
        MainActivityTest.idle();
        // Cancel dismisses the dialog, so the tag no longer finds it.
        assertNull(MainActivityTest.dialog(activity));

        addAds();
        openDialog().findViewById(R.id.cancel_button).performClick();
        MainActivityTest.idle();
        // Each close reports a source: "none" when there was no ad, and the bound ad's own source
        // otherwise.
        assertEquals(Arrays.asList("none", "test"), closedWith);
        // Shown without a click: the impression is reported.
        assertFalse(MainActivityTest.service.getNativeAds().get(1).isValid());

        // The dialog's own disconnect button must dismiss it, log the touch event and disconnect
        // the VPN without reporting a close, so closedWith stays at two entries.
        openDialog().findViewById(R.id.disconnect_button).performClick();
        MainActivityTest.idle();
        assertNull(MainActivityTest.dialog(activity));
        assertTrue(MainActivityTest.statEvents().contains("stat_1_0_0_touch_disconnect_vpn"));
        assertFalse(VpnAgent.getInstance().isConnected());
        assertEquals(2, closedWith.size());
    }
}
