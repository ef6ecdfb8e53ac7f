/*
 * Shows a centered notice for a takeaway shop as soon as it is constructed. The notice lists the
 * shop's deduct, give and return offers and its notice text. Each section is hidden when its list
 * or the notice is null or empty; otherwise a builder method joins the list into one
 * comma-separated line. The close button dismisses the window through DismissClickListener.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;

import java.util.List;

public class TakeAwayNoticePopup {

	/**
	 * Package-visible, presumably so that DismissClickListener can close the window.
	 */
	PopupWindow popupWindow;
	private TakeAwayOutShopBean shop;

	/**
	 * view is used only as the anchor for showAtLocation, so it must already be attached to a
	 * window.
	 */
	public TakeAwayNoticePopup(Context context,TakeAwayOutShopBean shop, View view) {
		this.shop=shop;
		View contentView = LayoutInflater.from(context).inflate(R.layout.takeaway_shopmenu_notice_popwindow, null);
		popupWindow = new PopupWindow(contentView, -1, -1);
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.update();
		// An empty BitmapDrawable serves as the background, with outside touches allowed on the
		// line above.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		ImageView closeBtn=(ImageView)contentView.findViewById(R.id.takeaway_shopmenunotice_pop_close);

		TextView reduceText=(TextView)contentView.findViewById(R.id.takeaway_shopmenunotice_pop_reduce);
		TextView returnText=(TextView)contentView.findViewById(R.id.takeaway_shopmenunotice_pop_return);
		TextView giveText=(TextView)contentView.findViewById(R.id.takeaway_shopmenunotice_pop_give);
		TextView noticeTip=(TextView)contentView.findViewById(R.id.takeaway_shopmenunotice_pop_noticetip);
		View reduceLy=contentView.findViewById(R.id.takeaway_shopmenunotice_pop_reduce_ly);
		View returnLy=contentView.findViewById(R.id.takeaway_shopmenunotice_pop_return_ly);
		View giveLy=contentView.findViewById(R.id.takeaway_shopmenunotice_pop_give_ly);
		// Null and empty lists are handled the same way, so the builders never see an empty list.
		if(this.shop.deduct==null||this.shop.deduct.isEmpty()){
			reduceLy.setVisibility(View.GONE);
		}else{
			reduceLy.setVisibility(View.VISIBLE);
			reduceText.setText(buildDeductText());
		}
		if(this.shop.giveEntity==null||this.shop.giveEntity.isEmpty()){
			giveLy.setVisibility(View.GONE);
		}else{
			giveLy.setVisibility(View.VISIBLE);
			giveText.setText(buildGiveText());
		}
		if(this.shop.returnEntity==null||this.shop.returnEntity.isEmpty()){
			returnLy.setVisibility(View.GONE);
		}else{
			returnLy.setVisibility(View.VISIBLE);
			returnText.setText(buildReturnText());
		}
		// Hidden when the notice text is empty according to StringUtils.isEmpty.
		if(StringUtils.isEmpty(this.shop.notice)){
			noticeTip.setVisibility(View.GONE);
		}else{
			noticeTip.setVisibility(View.VISIBLE);
			noticeTip.setText(this.shop.notice);
		}

		closeBtn.setOnClickListener(new DismissClickListener(this));

		// Constructing the object is enough to display the notice; there is no separate show call.
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


	}

	/**
	 * Joins the deduct entries as 满cost减money, passing both amounts through
	 * NumberFormatUtils.trimTrailingZeros.
	 */
	private String  buildDeductText() {
		StringBuffer result=new StringBuffer();
		List<TakeAwayOutShopBean.DeductEntity> entities=	this.shop.deduct;
		int i=0;
		for(TakeAwayOutShopBean.DeductEntity entity : entities){
			result.append("满"+NumberFormatUtils.trimTrailingZeros(String.valueOf(entity.cost))+"减"+NumberFormatUtils.trimTrailingZeros(String.valueOf(entity.money)));
			 // A comma goes between entries but not after the last one. With two entries, i is 0
			 // and then 1, so only the first entry gets a comma.
			 if(i!=entities.size()-1){
				 result.append(",");
			 }
			i++;
		}
		return  result.toString();
	}
	private String  buildGiveText() {
		StringBuffer result=new StringBuffer();
		List<TakeAwayOutShopBean.GiveEntity> entities=	this.shop.giveEntity;
		int i=0;
		for(TakeAwayOutShopBean.GiveEntity entity : entities){
			// The give entry's name and count are added as they are; only cost is trimmed.
			result.append("满"+NumberFormatUtils.trimTrailingZeros(String.valueOf(entity.cost))+"赠送"+entity.name+entity.count+"份");
			if(i!=entities.size()-1){
				result.append(",");
			}
			i++;
		}
		return  result.toString();
	}
	private String  buildReturnText() {
		StringBuffer result=new StringBuffer();
		List<TakeAwayOutShopBean.ReturnEntity> entities=	this.shop.returnEntity;
		int i=0;
		for(TakeAwayOutShopBean.ReturnEntity entity : entities){
			// Each return entry holds the step amount, the refund per step and the cap, so one
			// entry already contains an inner comma before the comma that separates entries.
			result.append("每满¥"+NumberFormatUtils.trimTrailingZeros(String.valueOf(entity.cost))+"返¥"+NumberFormatUtils.trimTrailingZeros(String.valueOf(entity.money))+","+"¥"+NumberFormatUtils.trimTrailingZeros(String.valueOf(entity.max_money))+"封顶");
			if(i!=entities.size()-1){
				result.append(",");
			}
			i++;
		}
		return  result.toString();
	}
}
