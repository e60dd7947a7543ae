/*
 * Shows a feedback conversation through the Umeng feedback library and lets the user send new
 * messages. When the view is created, the views are bound first and then the agent, conversation
 * and adapter are set up, so later steps use fields filled in that order. Before the stored
 * replies are listed, the user's email is written into the agent's contact info. Sending a message
 * shows it in the list at once, then adds it to the conversation and syncs it, and pushes the user
 * info on a separate thread.
 */
package free.vpn.unblock.proxy.vpnturbo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import co.allconnected.lib.stat.StatAgent;
import co.allconnected.lib.util.UserUtils;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import free.vpn.unblock.proxy.vpnturbo.R;
import free.vpn.unblock.proxy.vpnturbo.adapter.FeedbackAdapter;
import free.vpn.unblock.proxy.vpnturbo.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackFragment extends Fragment {
    public static final String TAG = FeedbackFragment.class.getSimpleName();

    private FeedbackAgent feedbackAgent;
    private Conversation conversation;
    private FeedbackAdapter adapter;
    private ListView messageList;
    private EditText messageInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the page start to the stats agent, keyed by the full class name.
        StatAgent.onPageStart(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run before setupFeedback, because setupFeedback sets the adapter on the
        // messageList found there.
        bindViews(view);
        setupFeedback();
    }

    private void bindViews(View view) {
        messageList = view.findViewById(R.id.message_listview);
        messageInput = view.findViewById(R.id.et_sendmessage);
        view.findViewById(R.id.btn_send).setOnClickListener(sendClickListener);
    }

    private void setupFeedback() {
        feedbackAgent = new FeedbackAgent(getActivity());
        // The default conversation holds the reply history shown in the list and receives every
        // message sent from this screen.
        conversation = feedbackAgent.getDefaultConversation();

        updateContact();
        List<Reply> replies = conversation.getReplyList();
        adapter = new FeedbackAdapter(getActivity());
        messageList.setAdapter(adapter);
        adapter.setReplies(replies);
        // Scrolls to the newest reply; with 5 replies, the count minus one selects position 4.
        messageList.setSelection(adapter.getCount() - 1);
    }

    private void updateContact() {
        UserInfo userInfo = feedbackAgent.getUserInfo();
        // When the agent has no user info or contact map, new ones are made. Only the "email"
        // entry is overwritten, so any other contact entries already stored are kept.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        Map<String, String> contact = userInfo.getContact();
        if (contact == null) {
            contact = new HashMap<>();
        }

        contact.put("email", UserUtils.getEmail(getActivity()));
        userInfo.setContact(contact);

        feedbackAgent.setUserInfo(userInfo);
    }

    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The text is trimmed, so input made only of spaces counts as blank and shows the hint
            // instead of sending.
            String content = messageInput.getEditableText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(getActivity(), R.string.feed_back_content_blank_hint);
            } else {
                // This local Reply is stamped with the current time, typed as a user reply and
                // added to the adapter before the sync, so it shows at once. The input is then
                // cleared and the list scrolls to the new entry.
                final Reply newReply = new Reply(null, null, null, System.currentTimeMillis());
                newReply.content = content;
                newReply.type = "user_reply";
                adapter.addReply(newReply);
                messageInput.setText("");
                messageList.setSelection(adapter.getCount() - 1);

                // The same text is also stored in the conversation and then synced through the
                // listener below.
                conversation.addUserReply(content);
                conversation.sync(syncListener);

                // The user info update runs on a new thread, so the click handler returns without
                // waiting for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        feedbackAgent.updateUserInfo();
                    }
                }).start();
            }
        }
    };

    private SyncListener syncListener = new SyncListener() {
        @Override
        public void onReceiveDevReply(List<Reply> replies) {
        }

        @Override
        public void onSendUserReply(List<Reply> replies) {
        }
    };
}
