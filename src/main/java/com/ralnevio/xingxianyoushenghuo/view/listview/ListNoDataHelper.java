package com.ralnevio.xingxianyoushenghuo.view.listview;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;

/**
 * Switches a list screen between its list and its EmptyLayout: HIDE_LAYOUT shows the list, NODATA
 * and NETWORK_ERROR hide it and show the empty layout in that state, with the given message
 * (the state's own message when null).
 */
public class ListNoDataHelper
{
	public enum EmptyDataState
	{
		NODATA, NETWORK_ERROR, HIDE_LAYOUT
	}

	public static void setEmptyState(View list, EmptyLayout emptyLayout, EmptyDataState state, String message)
	{
		// A null state throws a NullPointerException at the switch.
		switch (state)
		{
		case HIDE_LAYOUT:
			list.setVisibility(View.VISIBLE);
			emptyLayout.dismiss();
			break;
		case NETWORK_ERROR:
			// GONE, not INVISIBLE, so the list takes no room and the empty layout can fill the
			// screen.
			list.setVisibility(View.GONE);
			emptyLayout.setErrorType(1, message);
			break;
		case NODATA:
			list.setVisibility(View.GONE);
			emptyLayout.setErrorType(3, message);
			break;
		default:
			break;
		}
	}

	/**
	 * The same for a screen whose content is a list and a bar under it (e.g. the cart and its
	 * total): both are shown or hidden together.
	 */
	public static void setEmptyState(View list, View bar, EmptyLayout emptyLayout, EmptyDataState state,
			String message)
	{
		setEmptyState(list, emptyLayout, state, message);
		// The bar copies the list's visibility after the switch, so it is VISIBLE or GONE along
		// with the list.
		bar.setVisibility(list.getVisibility());
	}

	public static void showNoData(View list, EmptyLayout emptyLayout)
	{
		// A null message means the NODATA state's own message is shown.
		setEmptyState(list, emptyLayout, EmptyDataState.NODATA, null);
	}

	/**
	 * This method and every method below only pass their arguments on to setEmptyState.
	 */
	public static void handleEmptyData(View list, EmptyLayout emptyLayout, EmptyDataState state, String message)
	{
		setEmptyState(list, emptyLayout, state, message);
	}

	public static void setBbsListState(View list, EmptyLayout emptyLayout, EmptyDataState state, String message)
	{
		setEmptyState(list, emptyLayout, state, message);
	}

	public static void setEmptyDataState(View list, EmptyLayout emptyLayout, EmptyDataState state, String message)
	{
		setEmptyState(list, emptyLayout, state, message);
	}

	public static void setGoodsListState(View list, EmptyLayout emptyLayout, EmptyDataState state, String message)
	{
		setEmptyState(list, emptyLayout, state, message);
	}

	public static void setNoDataState(View list, EmptyLayout emptyLayout, EmptyDataState state, String message)
	{
		setEmptyState(list, emptyLayout, state, message);
	}

	public static void showEmptyList(View list, EmptyLayout emptyLayout, EmptyDataState state, String message)
	{
		setEmptyState(list, emptyLayout, state, message);
	}

	public static void showEmptyState(View list, EmptyLayout emptyLayout, EmptyDataState state, String message)
	{
		setEmptyState(list, emptyLayout, state, message);
	}

	public static void showEmptyView(View list, EmptyLayout emptyLayout, EmptyDataState state, String message)
	{
		setEmptyState(list, emptyLayout, state, message);
	}

	public static void updateEmptyLayout(View list, EmptyLayout emptyLayout, EmptyDataState state, String message)
	{
		setEmptyState(list, emptyLayout, state, message);
	}

	public static void updateEmptyState(View list, EmptyLayout emptyLayout, EmptyDataState state, String message)
	{
		setEmptyState(list, emptyLayout, state, message);
	}
}
