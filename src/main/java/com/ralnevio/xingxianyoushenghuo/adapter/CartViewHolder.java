/*
 * Holds the views of one cart row, looked up once at inflation and fetched again from the row's
 * tag when the row is reused.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class CartViewHolder {
   ImageView headImage;
   TextView shopName;
   TextView alreadyBuyCount;
   TextView leftCount;
   ImageView reduceButton;
   EditText countEdit;
   ImageView addButton;
   TextView selectStatus;
   CheckBox selectBox;
   TextView remindText;
}
