/*
 * Watches a cart row's count field and keeps the bean's myCount in range, rewriting the text when
 * the typed value is zero or over the limit, then notifies the cart listener. The adapter keeps
 * one watcher per row view and rebinds it through the setters on every bind.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyCartListBean;

class CountTextWatcher implements TextWatcher {
     final ShopCartAdapter adapter;
      private int leftCount;
      private OneShopMyCartListBean bean;
      private EditText editText;
	public void setLeftCount(int leftCount) {
		this.leftCount = leftCount;
	}
	public void setEditText(EditText editText) {
		this.editText = editText;
	}
	public void setBean(OneShopMyCartListBean bean) {
		this.bean = bean;
	}
	public CountTextWatcher(ShopCartAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
     // Until the first bind sets a bean, edits are ignored.
     if(bean!=null){
    	 // Empty text counts as 1 in the bean but is left empty on screen.
    	 if(TextUtils.isEmpty(s.toString())){
    		 bean.myCount=1;
    		 
    	 }else if(Integer.valueOf(s.toString())==0){
    		 bean.myCount=1;
    		 editText.setText("1");
    		 
    	 }else{
    		 int count =Integer.valueOf(s.toString());
    		 if(bean.max_count==0&&count<=leftCount){
    			 bean.myCount=count;
    		 }else if(bean.max_count>0&&count<=bean.max_count&&count<=leftCount){
    			 bean.myCount=count;
    		 }else{
    			 if(bean.max_count==0){
	    			 bean.myCount=leftCount;
	    			 editText.setText(""+leftCount);
	    		 }else if(bean.max_count>leftCount){
	    			 bean.myCount=leftCount;
	    			 editText.setText(""+leftCount);
	    		 }else{
	    			 bean.myCount=bean.max_count;
	    			 editText.setText(""+bean.max_count);
	    		 }
    		 }
    	 }
    		 
    	 adapter.listener.onCartChanged();
     }
     

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	

}
