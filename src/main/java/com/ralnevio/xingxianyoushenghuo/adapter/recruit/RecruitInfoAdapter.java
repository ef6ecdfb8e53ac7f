/*
 * Binds recruitment posts to recruit_list_item rows: title, address, company, an image, and a top
 * tag that shows unless getIsTop() is 0. BaseListAdapter calls convert for each row and supplies
 * the context.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.recruit;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.recruit.RecruitBean;

import java.util.Collection;

public class RecruitInfoAdapter extends
		BaseListAdapter<RecruitBean> {
	private ImageLoader imageLoader = new ImageLoader();
	private String[] rentalTypes;
	public RecruitInfoAdapter(AbsListView bindedListView,
			Collection<RecruitBean> collection) {
		super(bindedListView, collection, R.layout.recruit_list_item);
		// The bbg_rentaltype string array is read once here, which relies on context already being
		// available once super returns.
		rentalTypes = context.getResources().getStringArray(
				R.array.bbg_rentaltype);
	}


	@Override
	public void convert(ListViewHolder lvh,RecruitBean recruit, boolean isLastItem) {
		ImageView img = lvh.getView(R.id.recruit_item_img);
		TextView title = lvh.getView(R.id.recruit_item_title);
		TextView company = lvh.getView(R.id.recruit_item_companyname);
		TextView address = lvh.getView(R.id.recruit_item_address); 
		TextView toptag=lvh.getView(R.id.recruit_item_title_top);
		title.setText(recruit.getTitle());//标题
		address.setText(recruit.getAddress());//地址
		company.setText(recruit.getCompany());
		// The default picture resource is passed to the loader only for the last item.
		if(isLastItem){
			imageLoader.displayImage(img,recruit.getImage(),R.drawable.cs_pub_default_pic);
		}else{
			imageLoader.displayImage(img,recruit.getImage());
		}
		
		// Any nonzero getIsTop() shows the tag. Both branches set the visibility, so a recycled
		// row does not keep the previous post's state.
		if (recruit.getIsTop()==0) {
			toptag.setVisibility(View.GONE);
		}else {
			toptag.setVisibility(View.VISIBLE);
		}
	}
	
}
