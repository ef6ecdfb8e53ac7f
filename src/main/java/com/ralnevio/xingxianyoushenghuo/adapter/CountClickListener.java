/*
 * Handles the plus and minus buttons of a cart row. It steps the count in the row's text field
 * within limits, stores it in the bean, notifies the cart listener, then writes the new count
 * back.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyCartListBean;

class CountClickListener implements View.OnClickListener{
     final ShopCartAdapter adapter;
     private boolean increase;
   private int leftCount;
   private EditText editText;
   private OneShopMyCartListBean bean;
   
	public CountClickListener(ShopCartAdapter adapter, boolean increase,
			int leftCount,EditText editText,OneShopMyCartListBean bean,int position) {
		this.adapter=adapter;
		this.increase=increase;
		this.leftCount=leftCount;
		this.editText=editText;
		this.bean=bean;
	}

	@Override
	public void onClick(View v) {
		// Reads the current text, which the watcher normally keeps as a number; empty text is
		// treated as 0.
		String countText = editText.getText().toString().trim();
		int countvalue = countText.length() == 0 ? 0 : Integer.parseInt(countText) ;
		// The upper limit is leftCount when max_count is 0 or above leftCount, else max_count;
		// e.g. max_count 5, leftCount 10 and text 5 leaves the count at 5.
		if(increase){
			if(bean.max_count==0){
				if(countvalue<leftCount){
					countvalue++;
					bean.myCount=countvalue;
				}
			}else if(bean.max_count>leftCount){
				if(countvalue<leftCount){
					countvalue++;
					bean.myCount=countvalue;
				}
			}else{
				if(countvalue<bean.max_count){
					countvalue++;
					bean.myCount=countvalue;
				}
			}
		}else{
			if(countvalue>0){
				countvalue--;
				bean.myCount=countvalue;
			}
		}
		// The setText below also fires the row's CountTextWatcher, which turns a result of 0 into
		// 1.
		adapter.listener.onCartChanged();
	  
		editText.setText(String.valueOf(countvalue));
		
	}

}
