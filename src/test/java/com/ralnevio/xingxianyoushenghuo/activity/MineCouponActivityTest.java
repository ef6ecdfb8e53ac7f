/*
 * Drives MineCouponActivity after a log-in and reads its pull-to-refresh list through the helpers
 * list, rows and row, which step past the ListView's own header and footer views. Each test opens
 * the screen, either plainly or through openToChoose with the extras for choosing a coupon for an
 * order. It then clicks a row's button or a tab and calls settle so the request and the reply
 * finish. Last it checks the rows, the counters, the latest toast, the server store or the result
 * the screen hands back.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.CouponBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * My coupons: those to get, to use, used and expired, getting one, and choosing one for an order.
 */
public class MineCouponActivityTest extends ShoppingTest {

	/**
	 * Set by each test when it opens the screen; every helper below reads from it, so the helpers
	 * work only after open has assigned it.
	 */
	private MineCouponActivity screen;

	@Before
	public void logInFirst() throws Exception {
		// Runs before every test, so each screen opens as the logged-in user.
		logIn();
	}

	private ListView list() {
		// The view with this id is the PullToRefreshListView wrapper; getRefreshableView gives the
		// inner ListView whose adapter holds the rows.
		return ((PullToRefreshListView) screen.findViewById(R.id.coupon_listview)).getRefreshableView();
	}

	/** The coupon rows shown (without the list's own header and footer). */
	private int rows() {
		ListView list = list();
		// A ListView's adapter counts header and footer views as well, so one header, one footer
		// and one coupon give an adapter count of 3, and this returns 1.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private View row(int position) {
		ListView list = list();
		// Offsetting by the header count makes position 0 the first coupon; a null convertView
		// makes the adapter build a fresh row view.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void opensOnTheCouponsToGetWithTheCounts() throws Exception {
		screen = open(MineCouponActivity.class);
		assertEquals(1, rows());
		List<String> coupon = texts(row(0));
		assertTrue(coupon.toString(), coupon.containsAll(java.util.Arrays.asList("10", "满80元可用", "鱼丸店满减券",
				"(商家发放)", "立即领取", "老街鱼丸店")));
		assertEquals("1", text(R.id.tv_get_number));
		assertEquals("1", text(R.id.tv_toused_number));
	}

	@Test
	public void gettingACouponMovesItToThoseToUse() throws Exception {
		screen = open(MineCouponActivity.class);
		row(0).findViewById(R.id.coupon_use_btn).performClick();
		// Lets the claim request reach the server and the reply reload the list before anything is
		// checked.
		settle();
		// A claimed coupon gets a user_coupons record, leaves the to-get list and raises the
		// to-use counter from 1 to 2, while the empty to-get counter is hidden.
		assertNotNull(server.getStore().find("user_coupons", "coupon_id", "2"));
		assertEquals(0, rows());
		assertEquals(View.GONE, screen.findViewById(R.id.tv_get_number).getVisibility());
		assertEquals("2", text(R.id.tv_toused_number));
	}

	@Test
	public void aCouponGoneMeanwhileIsRefused() throws Exception {
		screen = open(MineCouponActivity.class);
		// Changing the store after the list has loaded makes the server refuse the claim while the
		// row is still on screen; the row stays and no record is added.
		record("coupons", "id", "2").addProperty("total", 0);
		row(0).findViewById(R.id.coupon_use_btn).performClick();
		settle();
		assertEquals("优惠券领取失败", ShadowToast.getTextOfLatestToast());
		assertNull(server.getStore().find("user_coupons", "coupon_id", "2"));
		assertEquals(1, rows());
	}

	@Test
	public void theTabsListTheCouponsToUseUsedAndExpired() throws Exception {
		screen = open(MineCouponActivity.class);
		screen.findViewById(R.id.rl_coupon_toused).performClick();
		// Each tab click reloads the list, so a settle is needed before row 0 is read.
		settle();
		assertEquals(1, rows());
		assertTrue(texts(row(0)).contains("平台通用券"));
		screen.findViewById(R.id.rl_coupon_used).performClick();
		settle();
		assertTrue(texts(row(0)).contains("洗车八五折"));
		screen.findViewById(R.id.rl_coupon_past).performClick();
		settle();
		List<String> expired = texts(row(0));
		assertTrue(expired.contains("超市新春券"));
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.coupon_failure_icon).getVisibility());
	}

	private void openToChoose(String goodsAmount) throws Exception {
		// With useCoupon set, the screen is in choose mode and the row button reads 立即使用; the
		// goods amount travels as a string.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineCouponActivity.class);
		intent.putExtra("useCoupon", true);
		intent.putExtra(MineCouponActivity.KEY_SHOP_ID, "1");
		intent.putExtra(MineCouponActivity.KEY_TYPE, 3);
		intent.putExtra("goodsAmount", goodsAmount);
		screen = open(MineCouponActivity.class, intent);
	}

	@Test
	public void choosingACouponForAnOrderHandsItBack() throws Exception {
		openToChoose("64.0");
		assertEquals("立即使用", ((TextView) row(0).findViewById(R.id.coupon_use_btn)).getText().toString());
		row(0).findViewById(R.id.coupon_use_btn).performClick();
		// The choice is handed back at once on the click, with no settle: result code 257, the
		// CouponBean under "coupon", and the screen finishing.
		assertEquals(257, shadowOf(screen).getResultCode());
		assertEquals("平台通用券", ((CouponBean) shadowOf(screen).getResultIntent().getSerializableExtra("coupon")).getCoupon_name());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aCouponTheOrderIsTooSmallForIsRefused() throws Exception {
		// An order of 30 is below the coupon's 50 minimum, so a toast refuses it and no result
		// intent is set.
		openToChoose("30");
		row(0).findViewById(R.id.coupon_use_btn).performClick();
		assertEquals("订单满50元才能使用该优惠券", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getResultIntent());
	}
}
