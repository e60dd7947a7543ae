package free.vpn.unblock.proxy.vpnturbo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Keeps its own copy of the replies: a reply added here is not added to the conversation's list.
 */
public class FeedbackAdapter extends ArrayAdapter<Reply> {

    public FeedbackAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void setReplies(List<Reply> replies) {
        clear();
        addAll(replies);
    }

    public void addReply(Reply reply) {
        add(reply);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).content);
        return view;
    }
}
