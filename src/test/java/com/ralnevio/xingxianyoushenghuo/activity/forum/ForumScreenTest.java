package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatPeer;
import com.ralnevio.xingxianyoushenghuo.core.im.ImClient;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.apiserver.ApiStore;

/**
 * Base of the forum screen tests: the system info (the boards) is loaded as the start does, and
 * the seed user 13800000001 (id 1) is the one logged in when a test logs in.
 */
public abstract class ForumScreenTest extends ScreenTest {

	/**
	 * The system info loaded before each test. board() looks boards up in it.
	 */
	protected HomeResultBean home;

	@Before
	public void loadSystemInfo() throws Exception {
		// The system info request needs an activity to answer to; the probe keeps the answer for
		// await().
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		RemoteRequestHelper.getSystemInfo(probe, "");
		// the first call of a run loads the whole HTTP stack, which may take longer than one wait
		ProbeActivity.Result answer = null;
		// Waits up to six times and stops as soon as an answer comes.
		for (int i = 0; i < 6 && answer == null; i++) {
			answer = probe.await(3);
		}
		// Fails at once when no answer or no object came, so no screen opens without boards.
		assertNotNull(answer);
		home = (HomeResultBean) answer.object;
		// The application keeps the result, so screens read the boards as they would after a
		// normal start.
		assertNotNull(home);
		((BaseApplication) RuntimeEnvironment.getApplication()).setHomeResult(home);
	}

	/**
	 * Starts the chat server's stand-in and logs user 1 on to it as the log-in does, with no kept
	 * conversation with user 2; gives user 2 ("行闲小李") logged on to send it messages.
	 */
	protected ChatPeer chatWithLi() throws Exception {
		// The server must be up before the client connects. settle() lets the connection finish
		// before the peer logs on.
		startChatServer();
		ImClient.getInstance().connect(RuntimeEnvironment.getApplication());
		settle();
		return ChatPeer.logOn(chatServer.getAddress(), "2", "行闲小李");
	}

	protected ApiStore store() {
		return server.getStore();
	}

	/**
	 * Looks up by the "id" field; tests assert null for a record that is gone.
	 */
	protected JsonObject record(String kind, String id) {
		return store().find(kind, "id", id);
	}

	/** Makes user 1 the moderator of the board; takes effect at the next log-in. */
	protected void moderate(int boardId) {
		// Edits the stored user in place; the app only reads these fields at log-in.
		JsonObject user = record("users", "1");
		user.addProperty("moderator_type", 1);
		user.addProperty("moderator_status", 1);
		user.addProperty("bbs_type_id", boardId);
	}

	protected AppForumCategoryEntity board(int id) {
		for (AppForumCategoryEntity board : home.getmForumCategory()) {
			if (board.getId() == id) {
				return board;
			}
		}
		// Throws rather than returning null, so a wrong id fails where it is asked for.
		throw new IllegalArgumentException("no board " + id);
	}

	protected static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** Presses the confirm button of the dialog shown last and lets the answer come back. */
	protected static void confirm() throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails when no dialog was shown. The latest dialog must have the default_dialog_sure_tv
		// button.
		assertNotNull(dialog);
		dialog.findViewById(R.id.default_dialog_sure_tv).performClick();
		settle();
	}

	/**
	 * The texts of every item row of the list, as its adapter draws them (a list shows only the
	 * rows that fit on the screen).
	 */
	protected static List<String> rows(View listOrPullList) {
		// Takes a pull-to-refresh wrapper or a plain list; the wrapper's inner list holds the
		// adapter.
		ListView list = listOrPullList instanceof PullToRefreshListView
				? ((PullToRefreshListView) listOrPullList).getRefreshableView() : (ListView) listOrPullList;
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		int headers = list.getHeaderViewsCount();
		// Skips header and footer views: with 1 header, 3 items and 1 footer, positions 1 to 3 are
		// read.
		for (int i = headers; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// Each row is drawn fresh with no recycled view, so rows off the screen are read too.
			out.addAll(texts(adapter.getView(i, null, list)));
		}
		return out;
	}

	/**
	 * The position of the first text holding part (titles carry the marks of their badges), -1
	 * when none does.
	 */
	protected static int find(List<String> texts, String part) {
		for (int i = 0; i < texts.size(); i++) {
			// Matches a substring, since a title's text may carry badge marks. The first match
			// wins.
			if (texts.get(i).contains(part)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Opens the menu of the title bar's right button and picks the item at position.
	 */
	protected static void pickMenuItem(Activity screen, int position) throws InterruptedException {
		click(screen.findViewById(R.id.iv_right));
		// Takes the latest popup the application shows; fails when the button opened none.
		PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(menu);
		ListView items = (ListView) menu.getContentView().findViewById(R.id.common_notilte_pop_list);
		// Clicks by position in the popup's own list, passing no view.
		items.performItemClick(null, position, position);
		settle();
	}

	protected static void click(View view) throws InterruptedException {
		// Every click is followed by settle(), so the screen's answer lands before the next check.
		view.performClick();
		settle();
	}
}
