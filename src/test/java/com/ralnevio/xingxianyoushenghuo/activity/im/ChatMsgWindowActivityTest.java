/*
 * Tests the chat window between user 1, logged in through the app, and a ChatPeer logged on as
 * user 2 or 3 against the chat server started by the base class. Messages are sent through the
 * input field and send button. Each test then checks the list rows, the messages kept in ChatMsgDB
 * for users 2 and 1, and the kept conversation. The cases are: a message sent and received while
 * open, one from a third user, messages sent before the window connects, a stopped server, blank
 * input, and no log-in.
 */
package com.ralnevio.xingxianyoushenghuo.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatMsgEntity;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgSendStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/**
 * The chat window: sending to and receiving from another user through the chat server's stand-in.
 */
public class ChatMsgWindowActivityTest extends ChatScreenTest {

	/**
	 * Types the text, clicks send, then calls settle before returning, because every caller
	 * asserts on the outcome right after.
	 */
	private void send(ChatMsgWindowActivity screen, String text) throws Exception {
		((EditText) screen.findViewById(R.id.chat_input_et)).setText(text);
		screen.findViewById(R.id.chat_send_bt).performClick();
		settle();
	}

	@Test
	public void sentMessageReachesTheOtherUserAndLosesItsSendingMark() throws Exception {
		logIn();
		ChatPeer li = ChatPeer.logOn(chatServer.getAddress(), "2", "行闲小李");
		ChatMsgWindowActivity screen = open(ChatMsgWindowActivity.class, chatWith("2", "行闲小李"));

		send(screen, "周末一起去吃饭吗");

		// next skips lines of any other command and fails after five seconds if no ONLINE line
		// reaches the peer.
		JsonObject got = li.next("ONLINE").getAsJsonObject("msg");
		assertEquals("周末一起去吃饭吗", got.get("content").getAsString());
		assertEquals("1", got.get("from").getAsString());
		// The peer receiving the message does not mean the window has updated, so settle runs
		// again before the row is checked for the sending mark.
		settle();
		List<String> row = rows(screen.mListView).get(0);
		assertTrue(row.contains("周末一起去吃饭吗"));
		assertFalse(row.contains("发送中"));
		List<ChatMsgEntity> kept = ChatMsgDB.getInstance(context()).queryAll("2", "1");
		assertEquals(IMMsgSendStatus.SENDSUCCESS.getValue(), kept.get(0).getMsgSendStatus());
		assertEquals("", ((EditText) screen.findViewById(R.id.chat_input_et)).getText().toString());
		assertEquals("周末一起去吃饭吗", conversation("2").getContent());
		li.close();
	}

	@Test
	public void messageFromTheOtherUserShowsAndIsReadOnLeaving() throws Exception {
		logIn();
		// The window is built through a controller instead of open, so the test can pause it
		// later; the pause is what must leave the conversation with no unread messages.
		ActivityController<ChatMsgWindowActivity> window = Robolectric.buildActivity(ChatMsgWindowActivity.class,
				chatWith("2", "行闲小李")).setup();
		settle();
		ChatPeer li = ChatPeer.logOn(chatServer.getAddress(), "2", "行闲小李");

		li.chat("1", "在吗");
		settle();
		window.pause();

		List<List<String>> rows = rows(window.get().mListView);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).contains("在吗"));
		assertEquals(0, conversation("2").getUnreadMsgCount());
		li.close();
	}

	@Test
	public void messageFromSomeoneElseStaysOutAndCountsUnread() throws Exception {
		logIn();
		ChatMsgWindowActivity screen = open(ChatMsgWindowActivity.class, chatWith("2", "行闲小李"));
		// User 3 writes while the window is open on user 2. The message must stay out of this list
		// but must create a conversation with one unread message.
		ChatPeer zhang = ChatPeer.logOn(chatServer.getAddress(), "3", "老张");

		zhang.chat("1", "二手自行车还在吗");
		settle();

		assertEquals(0, rows(screen.mListView).size());
		assertEquals("老张", conversation("3").getSenderName());
		assertEquals(1, conversation("3").getUnreadMsgCount());
		zhang.close();
	}

	@Test
	public void messagesSentWhileOffLineArriveInOrderOnLogOn() throws Exception {
		logIn();
		ChatPeer li = ChatPeer.logOn(chatServer.getAddress(), "2", "行闲小李");
		// The peer sends before the window opens and connects, so both messages must appear in
		// sending order once it does.
		li.chat("1", "第一条");
		li.chat("1", "第二条");

		ChatMsgWindowActivity screen = open(ChatMsgWindowActivity.class, chatWith("2", "行闲小李"));

		List<List<String>> rows = rows(screen.mListView);
		assertEquals(2, rows.size());
		assertTrue(rows.get(0).contains("第一条"));
		assertTrue(rows.get(1).contains("第二条"));
		li.close();
	}

	@Test
	public void withTheChatServerDownTheMessageStaysMarkedSending() throws Exception {
		logIn();
		// The server is stopped before the window opens. The message must be kept with status
		// SENDING, and its row must show "发送中".
		chatServer.stop();
		ChatMsgWindowActivity screen = open(ChatMsgWindowActivity.class, chatWith("2", "行闲小李"));

		send(screen, "收到请回复");

		assertTrue(rows(screen.mListView).get(0).containsAll(Arrays.asList("收到请回复", "发送中")));
		assertEquals(IMMsgSendStatus.SENDING.getValue(),
				ChatMsgDB.getInstance(context()).queryAll("2", "1").get(0).getMsgSendStatus());
	}

	@Test
	public void blankInputSendsNothing() throws Exception {
		logIn();
		ChatMsgWindowActivity screen = open(ChatMsgWindowActivity.class, chatWith("2", "行闲小李"));

		// Input of spaces only must produce neither a row nor a stored message.
		send(screen, "   ");

		assertEquals(0, rows(screen.mListView).size());
		assertEquals(0, ChatMsgDB.getInstance(context()).queryAll("2", "1").size());
	}

	@Test
	public void withoutLogInTheLogInScreenOpensInstead() throws Exception {
		// With no logIn call, the window must finish itself and start the log-in screen.
		ChatMsgWindowActivity screen = open(ChatMsgWindowActivity.class, chatWith("2", "行闲小李"));

		assertTrue(screen.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
