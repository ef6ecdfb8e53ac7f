/*
 * Opens the recruit detail screen with an offer id in its intent and checks what it shows. A known
 * offer fills the phone field and loads its page into the web view, and an unknown offer ends in a
 * toast.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ClassifiedsScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A job offer's page with its phone number.
 */
public class RecruitdetailActivityTest extends ClassifiedsScreenTest {

	/**
	 * Both tests build their intent here, so the id always goes in as a string under the screen's
	 * KEY_ID extra.
	 */
	private RecruitdetailActivity openOffer(String id) throws Exception {
		return open(RecruitdetailActivity.class,
				intent(RecruitdetailActivity.class).putExtra(RecruitdetailActivity.KEY_ID, id));
	}

	@Test
	public void detailShowsThePhoneAndLoadsTheOffersPage() throws Exception {
		RecruitdetailActivity screen = openOffer("3");
		assertEquals("13800000032", ((TextView) screen.findViewById(R.id.news_detail_phone_tv)).getText().toString());
		String url = shadowOf((WebView) screen.findViewById(R.id.news_webView)).getLastLoadedUrl();
		// The loaded url is the failure message, so a mismatch prints the whole address. Only its
		// ending is compared, which leaves the host out of the check.
		assertTrue(url, url.endsWith("job_detail.php?accid=86&id=3"));
	}

	@Test
	public void unknownOfferShowsTheServersReason() throws Exception {
		openOffer("99");
		// The toast text is compared exactly, so a generic error message would fail this test.
		assertEquals("招聘信息不存在", ShadowToast.getTextOfLatestToast());
	}
}
