/*
 * Watches DescriptionActivity's input box. On every change it refreshes the counter label from the
 * current length. On the first change it also enables the title bar's right button and marks the
 * text as edited. DescriptionBackListener reads that isCheck flag to choose between showing an
 * exit prompt and finishing at once. Only onTextChanged does any work; the before and after hooks
 * are empty.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

@SuppressLint("ResourceAsColor")
public class DescriptionTextWatcher implements TextWatcher{
	final DescriptionActivity activity;
	/**
	 * This is the box whose content is measured; it is set once by the constructor.
	 */
	private EditText editText = null;
	
	public DescriptionTextWatcher(DescriptionActivity activity , EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}
	
	@Override
    public void afterTextChanged( Editable s ) {
    }
    
    @Override
    public void beforeTextChanged( CharSequence s , int start , int count , int after ) {
    }
    
    @Override
    public void onTextChanged( CharSequence s , int start , int before , int count ) {
        Editable editable = editText.getText();
        int len = editable.length();
        
        // The label is refreshed before the flag check, so it keeps tracking edits made after the
        // first one.
        activity.numberTv.setText(ResourceStrings.getSign(activity, Integer.valueOf(Integer.MAX_VALUE -  len)));
        // Only the first change reconfigures the title bar, because later calls find isCheck
        // already true.
        if (!activity.isCheck) {
        	activity.mTitleBar.setRightEnabled(true);
        	activity.mTitleBar.setRightIconRes(R.color.gray_23);
            activity.mTitleBar.apply();
        }
        // The flag is set after the title-bar block so that the block runs exactly once per edit
        // session.
        activity.isCheck = true;
        if(len > Integer.MAX_VALUE) {  
            int selEndIndex = Selection.getSelectionEnd(editable);  
            String str = editable.toString();  
            //截取新字符串   
            String newStr = str.substring( 0 , Integer.MAX_VALUE );  
            editText.setText(newStr);  
            editable = editText.getText();  
            
            //新字符串的长度  
            int newLen = editable.length();  
            //旧光标位置超过字符串长度  
            if(selEndIndex > newLen) {  
                selEndIndex = editable.length();  
            }  
            //设置新光标所在的位置  
            Selection.setSelection(editable , selEndIndex);  
        }  

    }
}
