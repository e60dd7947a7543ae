package com.umeng.fb.model;

import android.content.SharedPreferences;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The one conversation, kept as JSON in the preferences that it is made with. With no developer
 * side, sync marks the user's replies sent and receives none.
 */
public class Conversation {

	private SharedPreferences preferences;

	private List<Reply> replies = new ArrayList<>();

	public Conversation(SharedPreferences preferences) {
		this.preferences = preferences;
		try {
			JSONArray array = new JSONArray(preferences.getString("replies", "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				replies.add(new Reply(json.getString("content"), json.getString("type"), json.optString("status"),
						json.getLong("created_at")));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String content) {
		replies.add(new Reply(content, "user_reply", null, System.currentTimeMillis()));
		save();
	}

	public void sync(SyncListener listener) {
		List<Reply> sent = new ArrayList<>();
		for (Reply reply : replies) {
			if ("user_reply".equals(reply.type) && !"sent".equals(reply.status)) {
				reply.status = "sent";
				sent.add(reply);
			}
		}
		save();
		listener.onSendUserReply(sent);
		listener.onReceiveDevReply(new ArrayList<Reply>());
	}

	private void save() {
		JSONArray array = new JSONArray();
		try {
			for (Reply reply : replies) {
				array.put(new JSONObject().put("content", reply.content).put("type", reply.type)
						.put("status", reply.status).put("created_at", reply.createdAt));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		preferences.edit().putString("replies", array.toString()).apply();
	}
}
