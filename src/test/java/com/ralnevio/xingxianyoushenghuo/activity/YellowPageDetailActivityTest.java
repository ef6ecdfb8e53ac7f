/*
 * Opens a yellow page detail by id through the "shop_id" extra and checks the name, address,
 * phone, comment count and latest comment shown. Calling raises the stored call count and shows a
 * dialog; confirming it dials the number. An unknown id shows the load-failed toast.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A yellow page's detail: what it shows, its latest comments, counting a call.
 */
public class YellowPageDetailActivityTest extends ClassifiedsScreenTest {

	private YellowPageDetailActivity openShop(String id) throws Exception {
		// The id travels as a String extra under "shop_id".
		return open(YellowPageDetailActivity.class, intent(YellowPageDetailActivity.class).putExtra("shop_id", id));
	}

	@Test
	public void detailShowsTheServiceAndItsLatestComment() throws Exception {
		YellowPageDetailActivity screen = openShop("31");
		assertEquals("鼓楼区政务服务中心", text(screen, R.id.business_name_tv));
		assertEquals("鼓楼区五四路100号", text(screen, R.id.yellpage_detail_address));
		assertEquals("评论(1)", text(screen, R.id.replay_num_tv));
		assertEquals("电话：0591-80000031", text(screen, R.id.replay_phone_tv));
		assertEquals("查看更多评论(1)", text(screen, R.id.tv_more_discuss));
		ListView comments = (ListView) screen.findViewById(R.id.new_discuss_lv);
		assertEquals(1, rows(comments).size());
		// The single comment row must contain the comment's text.
		assertTrue(rows(comments).get(0), rows(comments).get(0).contains("办社保很快，工作人员很耐心。"));
	}

	@Test
	public void callIsCountedAndDialsTheNumber() throws Exception {
		YellowPageDetailActivity screen = openShop("32");
		click(screen, R.id.call_phone_ll);
		// The call is counted on the server as soon as the call row is tapped, before any dialing.
		assertEquals(1, stored("yellow_pages", "shopid", "32").get("call_count").getAsInt());
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Confirming the dialog starts the dial with the shop's number as a tel: Uri.
		confirm();
		assertEquals("tel:13800000032", started(screen).getDataString());
	}

	@Test
	public void unknownServiceTellsTheLoadFailed() throws Exception {
		openShop("9999");
		// For an unknown id, only the load-failed toast is checked.
		assertEquals("获取数据失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
