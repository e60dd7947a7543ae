/*
 * Helpers shared by the Robolectric tests, plus one test of the start screen. The helpers start
 * MainActivity with AppService bound, run the main looper, find the native-ad dialog and read
 * StatAgent's log lines. The static service field holds the instance from the last start, so tests
 * can add ads that the activity's dialog will see.
 */
package free.vpn.unblock.proxy.vpnturbo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import free.vpn.unblock.proxy.vpnturbo.activity.MainActivity;
import free.vpn.unblock.proxy.vpnturbo.fragment.FeedbackFragment;
import free.vpn.unblock.proxy.vpnturbo.fragment.NativeAdDialogFragment;
import free.vpn.unblock.proxy.vpnturbo.service.AppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Runs the app's start, MainActivity, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Replaced on every start, so tests must add ads to the instance from their own start.
     */
    static AppService service;

    /** The host's part: bindService gets AppService's binder, then MainActivity is set going. */
    static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(AppService.class);
        // Registers this service's binder for AppService's component, so the activity's connection
        // receives this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppService.class), service.onBind(null));
        // setup drives create, start and resume, so the fragment, the ad preload and the
        // bindService in onCreate have all run by the time this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as fragment transactions and dialog
        // shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NativeAdDialogFragment dialog(MainActivity activity) {
        // Uses the tag MainActivity shows the dialog under; gives null once the dialog is
        // dismissed.
        return (NativeAdDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(NativeAdDialogFragment.class.getSimpleName());
    }

    static List<String> statEvents() {
        List<String> events = new ArrayList<>();
        // Only log lines under StatAgent's tag count, in the order they were logged since the last
        // clear.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatAgent")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void startShowsFeedbackPreloadsInterstitialAndOpensDialog() {
        MainActivity activity = start();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(FeedbackFragment.TAG).getView());
        // The preload during start must have logged a loaded event.
        assertTrue(statEvents().contains("stat_1_0_3_ad_loaded admob"));

        activity.findViewById(R.id.disconnect_button).performClick();
        // show commits the dialog's transaction later, so the looper must run before the dialog's
        // view exists.
        idle();
        View dialogView = dialog(activity).getView();
        assertTrue(dialogView.isShown());

        // closing the dialog while connected shows the preloaded interstitial
        dialogView.findViewById(R.id.cancel_button).performClick();
        idle();
        // A close from the dialog makes MainActivity ask for an interstitial. The preloaded one is
        // handed out, and its open is logged.
        assertTrue(statEvents().contains("stat_1_0_3_ad_open admob"));
    }
}
