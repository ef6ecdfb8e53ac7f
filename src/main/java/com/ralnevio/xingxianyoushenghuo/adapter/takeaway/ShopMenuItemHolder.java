/*
 * Holds the views of one shop menu product row. They are found once in the constructor, so
 * ShopMenuAdapter.bindItem can fill them on each recycle without searching the layout again.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;

public class ShopMenuItemHolder extends RecyclerView.ViewHolder{
	
	public View addIcon;//添加图片引用
	
	public TextView nameText;
	
	public TextView salesText;//销售了多少
	
	public TextView priceText;//当前的价格
	
	public View mainView;
	
	public ImageView iconView;
	/**
	 * Typed as a plain View like addIcon, because only the tag, listener and visibility are set on
	 * it.
	 */
	public View reduceIcon;
	public EditText countEdit;

	/**
	 * Each lookup uses a takeaway_shopmenu_listcontent_item id. An id absent from the layout
	 * leaves its field null, and the failure shows only later, when bindItem uses that field.
	 */
	public ShopMenuItemHolder(View itemView) {
		super(itemView);
		addIcon = itemView
				.findViewById(R.id.takeaway_shopmenu_listcontent_item_addicon);
		nameText = (TextView)itemView
				.findViewById(R.id.takeaway_shopmenu_listcontent_item_name);
		salesText =(TextView)itemView
				.findViewById(R.id.takeaway_shopmenu_listcontent_item_salecount);
		priceText = (TextView)itemView
				.findViewById(R.id.takeaway_shopmenu_listcontent_item_price);
		mainView = itemView
				.findViewById(R.id.takeaway_shopmenu_listcontent_item_main);
		iconView = (ImageView)itemView
				.findViewById(R.id.takeaway_shopmenu_listcontent_item_icon);
		reduceIcon = itemView
				.findViewById(R.id.takeaway_shopmenu_listcontent_item_reduceicon);
		countEdit = (EditText)itemView
				.findViewById(R.id.takeaway_shopmenu_listcontent_item_count);
	}
}
