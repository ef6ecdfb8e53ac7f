/*
 * Opens the report screen from a used item's detail, ticks reasons in its grid and submits, then
 * reads the store's reports and the toast. reportUsed goes through the detail's report button, and
 * tick clicks the box whose text matches the reason.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Reporting a used item or a house from its detail: one reason, optional remarks.
 */
public class ReportActivityTest extends ClassifiedsScreenTest {

	/** Opens the report screen as the used item's detail does. */
	private ReportActivity reportUsed(String id) throws Exception {
		// The detail is opened for the item id under intent.detailId, and its report button starts
		// the report screen.
		UsedDetailActivity detail = open(UsedDetailActivity.class,
				intent(UsedDetailActivity.class).putExtra("intent.detailId", id));
		click(detail, R.id.used_detail_report);
		return open(ReportActivity.class, started(detail));
	}

	/** Ticks the reason's box in the grid, as a finger does. */
	private static void tick(ReportActivity screen, String reason) throws InterruptedException {
		GridView reasons = (GridView) screen.findViewById(R.id.report_type_gv);
		// Each row is built fresh with no recycled view and its check box clicked; the click
		// counts for the screen, since the test then finds the reason saved.
		for (int i = 0; i < reasons.getAdapter().getCount(); i++) {
			CheckBox box = (CheckBox) reasons.getAdapter().getView(i, null, reasons)
					.findViewById(R.id.reprot_gride_item_check_iv);
			if (reason.contentEquals(box.getText())) {
				box.performClick();
			}
		}
		// Settled so the click's effect has landed before the caller submits.
		settle();
	}

	@Test
	public void reportKeepsTheChosenReasonAndRemarks() throws Exception {
		logIn();
		ReportActivity screen = reportUsed("64");
		tick(screen, "虚假信息");
		((EditText) screen.findViewById(R.id.report_content_et)).setText("价格不实");
		// The title bar's right button submits the report.
		click(screen, R.id.tv_right);

		JsonObject report = server.getStore().list("reports").get(0).getAsJsonObject();
		// type "3" and report_type "4" are the codes the store saved for this used item and the
		// ticked reason.
		assertEquals("3", report.get("type").getAsString());
		assertEquals("64", report.get("item_id").getAsString());
		assertEquals("4", report.get("report_type").getAsString());
		assertEquals("价格不实", report.get("content").getAsString());
		assertEquals(screen.getString(R.string.toast_report_success), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutAReasonNothingIsSent() throws Exception {
		logIn();
		ReportActivity screen = reportUsed("64");
		click(screen, R.id.tv_right);
		assertEquals(screen.getString(R.string.toast_report_type_null), ShadowToast.getTextOfLatestToast());
		// With no reason ticked nothing reaches the store at all.
		assertEquals(0, server.getStore().list("reports").size());
	}
}
