/*
 * Tests starting a vote in board 1. publish() types a title and choices, ticks multiple choice,
 * picks an end date in the date dialog and sends. The checks read the toast, the stored post and
 * its choice list.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ForumPublishPostActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starting a vote in a board.
 */
public class ForumPublishVoteActivityTest extends ForumScreenTest {

	private ForumPublishVoteActivity publish(String title, String... choices) throws Exception {
		// The board travels under ForumPublishPostActivity's KEY_OBJ key.
		Intent intent = intent(ForumPublishVoteActivity.class).putExtra(ForumPublishPostActivity.KEY_OBJ, board(1));
		ForumPublishVoteActivity screen = open(ForumPublishVoteActivity.class, intent);
		((EditText) screen.findViewById(R.id.forum_vote_title_et)).setText(title);
		LinearLayout fields = (LinearLayout) screen.findViewById(R.id.forum_vote_choices_ll);
		// Choice i goes into the i-th child of the choices layout, so that layout must already
		// hold at least as many EditText fields as there are choices.
		for (int i = 0; i < choices.length; i++) {
			((EditText) fields.getChildAt(i)).setText(choices[i]);
		}
		click(screen.findViewById(R.id.forum_vote_multiple_cb));
		click(screen.findViewById(R.id.forum_vote_endtime_ly));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 11 is December, and the end time is stored as
		// 2099-12-31 23:59:59.
		date.updateDate(2099, 11, 31);
		click(date.getButton(DialogInterface.BUTTON_POSITIVE));
		click(screen.findViewById(R.id.tv_right));
		return screen;
	}

	@Test
	public void voteWithItsChoicesGoesIntoTheBoard() throws Exception {
		logIn();
		ForumPublishVoteActivity screen = publish("端午去哪玩？", "闽江公园", "鼓山");
		assertEquals(screen.getString(R.string.toast_forum_publicpost_send_success), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		JsonObject vote = store().find("forum_posts", "title", "端午去哪玩？");
		assertEquals(2, vote.get("bbs_type").getAsInt());
		assertEquals(1, vote.get("vote_type").getAsInt());
		assertEquals("2099-12-31 23:59:59", vote.get("end_time").getAsString());
		JsonArray choices = vote.getAsJsonArray("vote_choices");
		assertEquals("鼓山", choices.get(1).getAsJsonObject().get("title").getAsString());
		// Choice ids join the vote's id and the 1-based choice number, so the second choice's id
		// is the vote id followed by "_2".
		assertEquals(vote.get("id").getAsString() + "_2", choices.get(1).getAsJsonObject().get("id").getAsString());
	}

	@Test
	public void voteWithOneChoiceIsNotSent() throws Exception {
		logIn();
		publish("端午去哪玩？", "闽江公园");
		// With only one choice filled in, sending is refused with a toast and nothing is stored.
		assertEquals("请至少填写2个选项", ShadowToast.getTextOfLatestToast());
		assertNull(store().find("forum_posts", "title", "端午去哪玩？"));
	}
}
