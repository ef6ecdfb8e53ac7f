package com.ralnevio.xingxianyoushenghuo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Drop-down list of a filter bar (district, price, rent, sort...): the adapter's rows, scrolled to
 * the selected one; a tap on a row goes to the listener (which dismisses the popup), a tap outside
 * dismisses it.
 */
public class SortPopupWindow extends PopupWindow
{
	public SortPopupWindow(Context context, AdapterView.OnItemClickListener listener, ListAdapter adapter,
			int selectedPosition)
	{
		super(context);
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		// Scrolls so the selected row is at the top when the list is first shown.
		listView.setSelection(selectedPosition);
		setContentView(listView);
		// Full width, and only as tall as its rows.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// On older platform releases, PopupWindow needs a background drawable to close on an
		// outside tap.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
