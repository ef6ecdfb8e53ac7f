/*
 * Tests signing up to activity 44. The detail screen is opened, its sign-up button starts the
 * sign-up screen, and a head count is typed and sent. Outcomes are read from toasts and from the
 * forum_signups and forum_posts records. When the sign-up is accepted, the test also checks the
 * join count the detail shows after it gets the result.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing up to an activity from its detail.
 */
public class ForumHDSignUpActivityTest extends ForumScreenTest {

	/**
	 * Each signUp call sets this, so a test can hand the sign-up's result back to the detail
	 * screen that started it.
	 */
	private ForumDetailActivity detail;

	/** Opens activity 44 and its sign-up screen as the sign-up button does, and sends count people. */
	private ForumHDSignUpActivity signUp(int count) throws Exception {
		Intent intent = intent(ForumDetailActivity.class);
		intent.putExtra(ForumDetailActivity.KEY_ID, "44");
		intent.putExtra(ForumDetailActivity.KEY_TYPE_ID, 3);
		detail = open(ForumDetailActivity.class, intent);
		click(detail.findViewById(R.id.forum_detail_activity_btn));
		ForumHDSignUpActivity screen = open(ForumHDSignUpActivity.class, shadowOf(detail).getNextStartedActivity());
		((EditText) screen.findViewById(R.id.forum_signup_count_et)).setText(String.valueOf(count));
		click(screen.findViewById(R.id.tv_right));
		return screen;
	}

	@Test
	public void signUpAddsThePeopleToTheActivity() throws Exception {
		logIn();
		ForumHDSignUpActivity screen = signUp(2);
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		// actual_count starts at 3, so signing up 2 people makes it 5.
		assertEquals(5, record("forum_posts", "44").get("actual_count").getAsInt());
		assertEquals("13800000001", store().find("forum_signups", "user_id", "1").get("mobile").getAsString());
		assertTrue(screen.isFinishing());
		Intent result = shadowOf(screen).getResultIntent();
		// Robolectric does not pass results between screens, so the detail's pending request is
		// answered here with RESULT_OK and the sign-up's result intent. After that the detail
		// shows 5.
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, result);
		assertEquals("5", ((TextView) detail.findViewById(R.id.forum_detail_activity_joincount)).getText().toString());
	}

	@Test
	public void moreThanOneSignUpMayBringIsNotSent() throws Exception {
		logIn();
		ForumHDSignUpActivity screen = signUp(3);
		// Three people exceed the limit of 2 per sign-up, so actual_count stays at 3 and the
		// screen stays open.
		assertEquals("每次报名最多2人", ShadowToast.getTextOfLatestToast());
		assertEquals(3, record("forum_posts", "44").get("actual_count").getAsInt());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void fullActivityRefusesTheSignUp() throws Exception {
		record("forum_posts", "44").addProperty("actual_count", 9);
		logIn();
		ForumHDSignUpActivity screen = signUp(2);
		// 9 plus 2 is refused where 3 plus 2 was accepted, and the count stays at 9.
		assertEquals("报名人数已满", ShadowToast.getTextOfLatestToast());
		assertEquals(9, record("forum_posts", "44").get("actual_count").getAsInt());
		assertFalse(screen.isFinishing());
	}
}
