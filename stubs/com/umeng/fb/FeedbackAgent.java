package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the feedback SDK, with no feedback server: the conversation and the user's
 * contact are kept on the device, in shared preferences.
 */
public class FeedbackAgent {

	private Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public Conversation getDefaultConversation() {
		return new Conversation(context.getSharedPreferences("feedback", Context.MODE_PRIVATE));
	}

	@SuppressWarnings("unchecked")
	public UserInfo getUserInfo() {
		Map<String, ?> contact = contact().getAll();
		if (contact.isEmpty()) {
			return null;
		}
		UserInfo userInfo = new UserInfo();
		userInfo.setContact(new HashMap<>((Map<String, String>) contact));
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		SharedPreferences.Editor editor = contact().edit().clear();
		for (Map.Entry<String, String> entry : userInfo.getContact().entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.apply();
	}

	/**
	 * Would upload the user info; with no server, what setUserInfo saved is all there is to keep.
	 */
	public void updateUserInfo() {
	}

	private SharedPreferences contact() {
		return context.getSharedPreferences("feedback_contact", Context.MODE_PRIVATE);
	}
}
