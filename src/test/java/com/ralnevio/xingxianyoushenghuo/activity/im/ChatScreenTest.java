package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatGroupMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chat screen tests: starts the chat server's stand-in beside the API server's, points
 * ImClient at it, and clears the kept conversations of user 1 with users 2 and 3.
 */
public abstract class ChatScreenTest extends ScreenTest {

	@Before
	public void chatServerRuns() throws Exception {
		// Runs before each test, so every chat test finds the server up before it opens a screen.
		startChatServer();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The chat window's intent, as the screens that open a chat with user otherId build it. */
	protected static Intent chatWith(String otherId, String otherName) {
		ChatGroupMsgEntity other = new ChatGroupMsgEntity();
		other.setSenderId(otherId);
		other.setSenderName(otherName);
		Intent intent = new Intent(context(), ChatMsgWindowActivity.class);
		// The window reads the other user from this entity, with the other user as its sender.
		intent.putExtra("KEY_CHATGROUPMSGENTITY", other);
		return intent;
	}

	/** The user's conversation with otherId as kept, or null. */
	protected static ChatGroupMsgEntity conversation(String otherId) {
		// "1" is the user the tests log in as, whose kept conversations are searched.
		for (ChatGroupMsgEntity entity : ChatGroupMsgDB.getInstance(context()).queryAll("1")) {
			if (otherId.equals(entity.getSenderId())) {
				return entity;
			}
		}
		return null;
	}

	/** The texts of each row of the list, as its adapter shows them. */
	protected static List<List<String>> rows(ListView list) {
		List<List<String>> rows = new ArrayList<List<String>>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each position.
			rows.add(texts(adapter.getView(i, null, list)));
		}
		return rows;
	}
}
