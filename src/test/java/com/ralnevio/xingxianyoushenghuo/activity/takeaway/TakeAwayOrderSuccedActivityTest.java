/*
 * Builds the order summary the order screen hands over, for one goods line and one reduction, and
 * opens the success page with it. The test checks the paid amount, the goods name and the
 * reduction text. It then checks that the look-order button opens the order list on type 2 and
 * closes this page.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOrderInfoEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayTypeFlagEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The page after an order is placed.
 */
public class TakeAwayOrderSuccedActivityTest extends TakeAwayScreenTest {

	@Test
	public void theOrderIsSummedUpAndLeadsToTheOrdersToSend() throws Exception {
		// what the order screen hands over for two fish balls of 15 less the reduction of 5
		TakeAwayOrderInfoEntity order = new TakeAwayOrderInfoEntity();
		TakeAwaySubEntity line = new TakeAwaySubEntity();
		line.goods_id = 1101;
		line.goods_name = "福州鱼丸(10个)";
		line.goods_number = "2";
		line.goods_price = "15";
		order.subEntityList = new ArrayList<TakeAwaySubEntity>();
		order.subEntityList.add(line);
		TakeAwayTypeFlagEntity reduction = new TakeAwayTypeFlagEntity();
		// Enough money 30.0 and subtract money 5.0 show as 满30元减5元优惠, with the decimals dropped.
		reduction.enoughMoney = "30.0";
		reduction.subtractMoney = "5.0";
		order.typeFlagList = new ArrayList<TakeAwayTypeFlagEntity>();
		order.typeFlagList.add(reduction);
		// Two at 15 make 30, less 5 gives 25, and 3 for shipping brings the paid amount to 28.0,
		// shown with two decimals as 28.00.
		order.total_fee = "28.0";
		order.actual_fee = "28.0";
		order.shipping_fee = "3.0";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayOrderSuccedActivity.class);
		intent.putExtra("entity", order);
		TakeAwayOrderSuccedActivity screen = open(TakeAwayOrderSuccedActivity.class, intent);

		List<String> shown = texts(screen);
		// The paid line joins its label and amount with a tab character.
		assertTrue(shown.toString(), shown.contains("实付款\t28.00元"));
		assertTrue(shown.contains("福州鱼丸(10个)"));
		assertTrue(shown.contains("满30元减5元优惠"));

		screen.findViewById(R.id.tv_look_order).performClick();
		Intent orders = started(screen);
		assertEquals(TakeAwayOrderListActivity.class.getName(), orders.getComponent().getClassName());
		// The list is asked to open on type 2, and the success page finishes once it starts the
		// list.
		assertEquals(2, orders.getIntExtra(TakeAwayOrderListActivity.TAKEAWAY_ORDER_TYPE, 0));
		assertTrue(screen.isFinishing());
	}
}
