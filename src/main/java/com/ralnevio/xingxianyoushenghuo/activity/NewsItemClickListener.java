/*
 * Item click handler for the local news list that opens NewsdetailsActivity. It passes the chosen
 * item's id as a string and the item itself as a Serializable extra.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/*ListView点击事件*/
class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final NewsLocalActivity activity;
	NewsItemClickListener(NewsLocalActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long idd) {

		Intent detailsIntent = new Intent(activity, NewsdetailsActivity.class);
		// Any position above 0 is shifted down by one row, so positions 0 and 1 both open item 0.
		if(position > 0) {
			position = position - 1;
		}
		detailsIntent.putExtra("intent.detailId", String.valueOf(activity.newsBeanList.get(position).getId()));
		// The cast requires list elements to be Serializable; otherwise it throws
		// ClassCastException.
		detailsIntent.putExtra("news", (Serializable) activity.newsBeanList.get(position));
		activity.startActivity(detailsIntent);

	}
}
