/*
 * Click handler that writes a fixed count, captured at bind time, into a count field; the field's
 * text watcher then applies it.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.EditText;

class ResetCountListener implements View.OnClickListener{
	final  ShopCartAdapter adapter;
	private int count;
	private EditText editText;
	ResetCountListener(ShopCartAdapter shopCartAdapter,int count,EditText editText) {
		adapter = shopCartAdapter;
		this.count=count;
		this.editText=editText;
	}

	@Override
	public void onClick(View v) {
		editText.setText(""+count);
	}

}
