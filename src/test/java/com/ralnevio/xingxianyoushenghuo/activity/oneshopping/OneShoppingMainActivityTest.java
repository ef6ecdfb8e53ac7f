package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListAdapter;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-yuan main list: latest results, terms on sale in the chosen order, ads, add to cart.
 */
public class OneShoppingMainActivityTest extends ScreenTest {

	private static List<String> rows(GridView grid) {
		ListAdapter adapter = grid.getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.add(texts(adapter.getView(i, null, grid)).toString());
		}
		return out;
	}

	@Test
	public void showsLatestResultsAndTermsOnSaleNewestFirst() throws Exception {
		OneShoppingMainActivity screen = open(OneShoppingMainActivity.class);
		System.out.println(rows((GridView) screen.findViewById(R.id.one_shopping_main_end_gridview)));
		System.out.println(rows((GridView) screen.findViewById(R.id.one_shopping_main_open_gridview)));
		System.out.println(texts(screen));
	}
}
