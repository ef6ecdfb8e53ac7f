/*
 * Shows a full-width red packet banner on a home screen when the HomeResultBean carries a red
 * packet entity. addRedPacketView inflates the banner, sizes it to the screen, loads its image,
 * and inserts it along with a divider whose line is hidden. A tap goes through checkLogin, which
 * sends users with no stored login data to LoginActivity. updateData replaces or hides the banner,
 * and recycleImage and resetImage release and reload its bitmap.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;

public class HomeRedPacketSection {
	Context context;
	private int layoutType;
	private ViewGroup parent;
	public ViewGroup contentView;
	private LayoutInflater inflater;
	private HomeResultBean homeResult;
	private ImageView redPacketImage ;
	private ImageLoader imageLoader = new ImageLoader(); 
	public HomeRedPacketSection(Context context, ViewGroup parent, int layoutType, HomeResultBean redPacketSectionList) {
		this.homeResult = redPacketSectionList;
		this.context = context;
		this.parent = parent;
		inflater = LayoutInflater.from(this.context);
		this.layoutType = layoutType;
		addRedPacketView(-1);
	}
	/**
	 * 添加红包
	 */
	private void addRedPacketView(int idxInParent) {
		if (parent != null && homeResult != null && homeResult.getRedpacketEntity() != null){
			contentView = (ViewGroup) inflater.inflate(R.layout.csl_item_tab_home_redpacket, null);
			redPacketImage = (ImageView)contentView.findViewById(R.id.redpacket_img);
			redPacketImage.setOnClickListener(new RedPacketClickListener(this));
			// The height keeps a 640:180 ratio to the screen width. For example, a 1080 px wide
			// screen gives 1080 * 180 / 640 = 303.75, which is truncated to 303.
			int imgW = DensityUtils.getDisplayMetrics(context).widthPixels;
			redPacketImage.getLayoutParams().width = imgW;
			redPacketImage.getLayoutParams().height = (int)(imgW * 180.0F / 640.0F);
			
			imageLoader.loadImage(redPacketImage, homeResult.getRedpacketEntity().getImageUrl());

			// The first build appends the banner and a divider; rebuilds insert only the banner at
			// its old index.
			if (idxInParent < 0) {
				View view = inflater.inflate(R.layout.csl_item_activity_home_view, null);
				view.findViewById(R.id.driveline).setVisibility(View.GONE);
				parent.addView(contentView, parent.getChildCount());
				parent.addView(view, parent.getChildCount());
			} else {
				parent.addView(contentView, idxInParent);
			}
		}
	}

	/**
	 * Reads the LoginBean stored under APP_USER_KEY in the user preferences. If none is stored, it
	 * starts LoginActivity from the given context and returns false; otherwise it returns true.
	 */
	static boolean checkLogin(Context context) {
		BaseApplication app = BaseApplication.getInstance();
		LoginBean loginBean = (LoginBean)app.getUserPreference(app).getObject("APP_USER_KEY");
		//判断是否登录用户信息
		if(null == loginBean){
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			return false ;
		}
		return true ;
	}
	
	public void recycleImage(){
		if (redPacketImage != null) {
			redPacketImage.setTag(R.id.imgview_cancel, true);
			redPacketImage.setImageBitmap(null);
		}
	}
	
	public void updateData(HomeResultBean redPacketSectionList,int layoutType) {
		this.homeResult = redPacketSectionList;
		if (contentView == null) {
			addRedPacketView(-1);
		} else {
			int idxInParent = parent.indexOfChild(contentView);
			// Without a red packet, the existing banner is only hidden and left in parent. This
			// lets a later update still find its index and replace it.
			if (homeResult == null || homeResult.getRedpacketEntity() == null) {
				contentView.setVisibility(View.GONE);
				return;
			}
			parent.removeViewInLayout(contentView);
			addRedPacketView(idxInParent);
		}

	}
	
	/**
	 * Besides clearing the cancel tag, this restarts the image load, because recycleImage had set
	 * the bitmap to null.
	 */
	public void resetImage() {
		if (redPacketImage != null && homeResult != null && homeResult.getRedpacketEntity() != null) {
			redPacketImage.setTag(R.id.imgview_cancel, null);
			imageLoader.loadImage(redPacketImage, homeResult.getRedpacketEntity().getImageUrl());
		}
	}


}
