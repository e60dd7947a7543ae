/*
 * Robolectric tests of the feedback screen that MainActivity hosts. They check sending through its
 * input and send button, the list of sent replies, and that the feedback contact is filled with
 * the device's email. Each test opens the screen through MainActivityTest.start and finds the
 * views by id.
 */
package free.vpn.unblock.proxy.vpnturbo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import free.vpn.unblock.proxy.vpnturbo.fragment.FeedbackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    /**
     * Finds the fragment by the tag MainActivity adds it under. Each call starts a new activity,
     * so a second call shows only what was kept outside the first one.
     */
    private static View openScreen() {
        return MainActivityTest.start().getSupportFragmentManager().findFragmentByTag(FeedbackFragment.TAG).getView();
    }

    /**
     * Types the text and presses send, as a user would.
     */
    private static void send(View screen, String text) {
        ((EditText) screen.findViewById(R.id.et_sendmessage)).setText(text);
        screen.findViewById(R.id.btn_send).performClick();
    }

    private static List<String> listed(View screen) {
        ListView list = screen.findViewById(R.id.message_listview);
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The list's items are Reply objects, so each row's content is read from the item
            // itself.
            contents.add(((Reply) list.getItemAtPosition(i)).content);
        }
        return contents;
    }

    @Test
    public void sentMessagesAreListedAndKeptButBlankOneShowsHint() {
        View screen = openScreen();
        // A message of only spaces must raise the blank-content hint toast and add nothing to the
        // list.
        send(screen, "  ");
        assertEquals(screen.getContext().getString(R.string.feed_back_content_blank_hint),
                ShadowToast.getTextOfLatestToast());
        assertTrue(listed(screen).isEmpty());

        send(screen, "first");
        // Surrounding spaces are expected to be trimmed, so " second " is listed as "second".
        send(screen, " second ");
        assertEquals(Arrays.asList("first", "second"), listed(screen));
        // A successful send is expected to empty the input.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_sendmessage)).getText().toString());
        // A newly started screen must list the same two replies, so they are kept beyond the first
        // activity.
        assertEquals(Arrays.asList("first", "second"), listed(openScreen()));
    }

    @Test
    public void contactGetsDeviceEmailAndKeepsOtherEntries() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's account manager gets one account whose name is an email address.
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        FeedbackAgent agent = new FeedbackAgent(app);
        UserInfo saved = new UserInfo();
        saved.setContact(new HashMap<String, String>());
        saved.getContact().put("phone", "123");
        // The saved contact holds only a phone entry. This lets the test check that the email is
        // added beside it and does not replace the map.
        agent.setUserInfo(saved);

        openScreen();
        Map<String, String> contact = agent.getUserInfo().getContact();
        assertEquals("user@example.com", contact.get("email"));
        assertEquals("123", contact.get("phone"));
    }
}
