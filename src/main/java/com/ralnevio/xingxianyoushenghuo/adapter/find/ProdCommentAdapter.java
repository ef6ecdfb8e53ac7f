/*
 * Binds product review entries into the discussion layout through BaseListAdapter's convert
 * callback. Each row shows an avatar, nickname, time, score, star rating, text, level and medal
 * badges, and a picture grid. The busy flag passed to convert decides whether the avatar loads
 * with a placeholder and whether the picture adapter shows placeholders. Each entity is stored as
 * a tag on the avatar and nickname views. A tap on either view reads that tag and opens
 * ForumSelfActivity for the reviewer.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.ProdDetailsCommentEntity;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;

import java.util.List;

public class ProdCommentAdapter extends BaseListAdapter<ProdDetailsCommentEntity> implements View.OnClickListener{

	private final ImageLoader imageLoader = new ImageLoader();
	private Context context;
	private CommentPicAdapter pictureAdapter;
	/**
	 * Passed to every CommentPicAdapter built in convert.
	 */
	private int columnCount;
	
	public ProdCommentAdapter(Context context,AbsListView abslistview, List<ProdDetailsCommentEntity> list,int columnCount) {
		super(abslistview, list, R.layout.csl_find_prods_details_discuss);
		this.context = context;
		this.columnCount = columnCount;
	}

	@Override
	public void convert(ListViewHolder mHolder, ProdDetailsCommentEntity entity,boolean isBusy) {
		
		CircleImageView headImg           = mHolder.getView(R.id.discuss_head_img);
		TextView       dicussNickName     = mHolder.getView(R.id.discuss_nicke_name);
		TextView       tvTime             = mHolder.getView(R.id.discuss_time_tv);
		TextView       gradeTime          = mHolder.getView(R.id.discuss_count_grade_tv);	
		RatingBar      grade              = mHolder.getView(R.id.discuss_grade_ratbar);	
		TextView       info               = mHolder.getView(R.id.discuss_info_tv);
		IGridView      productPic         = mHolder.getView(R.id.discuss_show_picture);
		ImageView      photooMode=mHolder.getView(R.id.iv_modetrod);
		ImageView      rank=mHolder.getView(R.id.iv_level);
		imageLoader.displayImage(rank,entity.getLevel_pic());
		// The medal badge is hidden whenever StringUtils.isEmpty reports no medal picture.
		if(StringUtils.isEmpty(entity.getMedal_pic())){
			photooMode.setVisibility(View.GONE);
		}else{
			photooMode.setVisibility(View.VISIBLE);
			imageLoader.displayImage(photooMode,entity.getMedal_pic());
		}
		
		dicussNickName.setText(NicknameUtils.formatNickname(entity.getNickname()));
		tvTime.setText(entity.getTime());
		// The score is shown as text with the 分 suffix. The star rating is half the score: for
		// example, a score of 8 gives 4 stars.
		gradeTime.setText(entity.getScore() + "分");
		grade.setRating(Float.valueOf(entity.getScore())/2);
		info.setText(entity.getContent());
		
		// A new picture adapter is built on every bind. The field holds only the one built most
		// recently.
		pictureAdapter = new CommentPicAdapter(context, entity.getThb_pictures(),entity.getPictures(),columnCount);
		
		// Both branches pass isBusy on to the picture adapter. They differ only in whether the
		// avatar load gets a placeholder resource.
		if(isBusy){
			imageLoader.displayImage(headImg,entity.getHeadimage(),R.drawable.cs_pub_default_pic);
			pictureAdapter.setShowPlaceholder(isBusy);
		}else{
			imageLoader.displayImage(headImg,entity.getHeadimage());
			pictureAdapter.setShowPlaceholder(isBusy);
		}
		productPic.setAdapter(pictureAdapter);
		
		// The entity is stored under the selected_view key because one listener, this adapter,
		// serves every row, and it needs the tag to know which review was tapped.
		headImg.setTag(R.id.selected_view, entity);
		dicussNickName.setTag(R.id.selected_view,entity);
		
		headImg.setOnClickListener(this);
		dicussNickName.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		ProdDetailsCommentEntity entity = (ProdDetailsCommentEntity) v.getTag(R.id.selected_view);
       ForumSelfActivity.launcher(context, entity.getUserid(), entity.getNickname());
	}

}
