/*
 * Lists, opens and deletes houses in MyHouseActivity with the classifieds helpers: rows reads row
 * texts, clickRow and longClickRow act on the row with a given title, and stored reads the server
 * store. Without extras the screen shows the logged-in user's houses under 我的租房, and a long press
 * asks to delete. With WHERE_COME 1 and USE_ID it shows that user's houses under 他的租房, and a long
 * press opens no dialog.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The houses a user published (the mine tab's "my issues"): listing, opening and deleting them.
 */
public class MyHouseActivityTest extends ClassifiedsScreenTest {

	private static ListView list(MyHouseActivity screen) {
		// The inner ListView of the pull-to-refresh wrapper, whose rows the helpers read.
		return ((PullToRefreshListView) screen.findViewById(R.id.my_house_list_lv)).getRefreshableView();
	}

	@Test
	public void listsTheUsersOwnHousesAndOpensOne() throws Exception {
		logIn();
		MyHouseActivity screen = open(MyHouseActivity.class);
		assertEquals("我的租房", ((TextView) screen.findViewById(R.id.tv_center_title)).getText().toString());
		List<String> rows = rows(list(screen));
		assertEquals(2, rows.size());
		// Rows come in this order, and each row text begins with the house title.
		assertTrue(rows.get(0), rows.get(0).startsWith("西湖新村三室两厅南北通透"));
		assertTrue(rows.get(1), rows.get(1).startsWith("台江万达单身公寓"));

		clickRow(list(screen), "台江万达单身公寓");
		Intent detail = started(screen);
		assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Opening a row starts ShareDetailActivity with the house id as the string extra house_id,
		// here "52".
		assertEquals("52", detail.getStringExtra("house_id"));
	}

	@Test
	public void confirmedLongPressDeletesTheHouse() throws Exception {
		logIn();
		MyHouseActivity screen = open(MyHouseActivity.class);
		longClickRow(list(screen), "台江万达单身公寓");
		confirm();
		// Confirming deletes house 52 from the store and drops the list from 2 rows to 1.
		assertNull(stored("houses", "id", "52"));
		assertEquals(1, rows(list(screen)).size());
		assertEquals(screen.getString(R.string.toast_delete_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anotherUsersHousesCannotBeDeleted() throws Exception {
		logIn();
		MyHouseActivity screen = open(MyHouseActivity.class, intent(MyHouseActivity.class)
				.putExtra(MyHouseActivity.WHERE_COME, 1).putExtra(MyHouseActivity.USE_ID, "2"));
		assertEquals("他的租房", ((TextView) screen.findViewById(R.id.tv_center_title)).getText().toString());
		assertEquals(2, rows(list(screen)).size());
		// The shown-dialog count is the same before and after the long press, so no delete dialog
		// appears, and house 51 stays in the store.
		int dialogs = ShadowDialog.getShownDialogs().size();
		longClickRow(list(screen), "东街口两室一厅精装出租");
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertNotNull(stored("houses", "id", "51"));
	}
}
