/*
 * Click listener that dismisses the popup window given at construction and then drops its
 * reference to it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.PopupWindow;

class IntegralPopupCancelListener implements View.OnClickListener{
	
	final IntegralShoppingMallActivity activity;
	
	private PopupWindow popupWindow;
	
	public IntegralPopupCancelListener(IntegralShoppingMallActivity context,PopupWindow window){
		this.activity = context;
		this.popupWindow = window;
	}
	
	@Override
	public void onClick(View v) {
		
		popupWindow.dismiss();
		popupWindow = null;
		
	}

}
