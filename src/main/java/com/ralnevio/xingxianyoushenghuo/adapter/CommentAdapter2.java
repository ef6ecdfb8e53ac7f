/*
 * Renders the comment rows of a forum post: author, floor, time, linkified text, avatar, level and
 * medal icons, a nested reply list and an image grid. Setters supply the post detail, the comment
 * list, the delete flag and two callbacks. Only setComments redraws; setForumDetail and
 * setDeleteVisible take effect on the next redraw. One CommentClickListener instance is shared by
 * every row, and each clickable view carries its row's entity in a tag. Image cell sizes are
 * computed once from the screen width when the adapter is built.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.OnCommentSelectListener;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumCommentAdapter;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailImagsEntity;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.RelativeTimeFormatter;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter2 extends BaseAdapter{
	Context context;
	private ImageLoader imageLoader=new ImageLoader();
	private List<CommentEntity> comments;
	private ForumDetailEntity forumDetail;
	private boolean deleteVisible;
	private ImageSize defaultSize;
	private ImageSize imageSize;
	private CommentClickListener clickListener;
	OnCommentSelectListener commentCallback;
	CommentActionCallback callback;
	/**
	 * Pixel width available to a comment's content, the screen width less 72dp; it caps the width
	 * of a single image.
	 */
	private int contentWidth;
	public CommentAdapter2() {
		initLayout();
	}

	public CommentAdapter2(Context context, List<CommentEntity> comments,ImageSize defaultSize) {
		this.context=context;
		this.comments = comments;
		this.defaultSize=defaultSize;
		initLayout();
	}
	/**
	 * Derives pixel sizes from the screen. For example, on a 1080px-wide screen at density 3, 72dp
	 * is 216px, so contentWidth is 864 and each grid cell is a 288x288 square.
	 */
	private void initLayout(){
		int displayWidth = DensityUtils.getScreenWidth(context);
		contentWidth = displayWidth - DensityUtils.dp2px(context, 72.0F);
		int width = (displayWidth-DensityUtils.dp2px(context, 72.0F))/3;
		int height = width;
		this.imageSize=new ImageSize(width,height);
		this.clickListener=new CommentClickListener(this);
	}
	public void setCallback(CommentActionCallback callback) {
		this.callback = callback;
	}
	public void setCommentCallback(OnCommentSelectListener commentCallback) {
		this.commentCallback = commentCallback;
	}
	public void setForumDetail(ForumDetailEntity forumDetail) {
		this.forumDetail = forumDetail;
	}
	public void setComments(List<CommentEntity> comments) {
		this.comments = comments;
		this.notifyDataSetChanged();
	}
	
	
	public void setDeleteVisible(boolean deleteVisible) {
		this.deleteVisible = deleteVisible;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return comments==null?0:comments.size() ;
	}

	@Override
	public Object getItem(int position) {
		return comments==null?null:comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentEntity entity=comments.get(position);
		// Rows are recycled, so every view below has its visibility, text and adapter set on each
		// call; otherwise a reused row would keep the previous comment's state.
		if(convertView==null){
			convertView =((LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.csl_forum_comment_list_item, null);
		}
		TextView nameView=(TextView)ViewHolderUtils.get(convertView, R.id.forum_comment_item_name);
		TextView floorView=(TextView)ViewHolderUtils.get(convertView, R.id.forum_comment_item_floor);
		TextView timeView=(TextView)ViewHolderUtils.get(convertView, R.id.forum_comment_item_time);
		TextView contentView=(TextView)ViewHolderUtils.get(convertView, R.id.forum_comment_item_content);
		ImageView imgv=(ImageView)ViewHolderUtils.get(convertView, R.id.forum_comment_item_img);
		ImageView levelView=(ImageView)ViewHolderUtils.get(convertView, R.id.forum_comment_item_level_img);
		ImageView metrolView=(ImageView)ViewHolderUtils.get(convertView, R.id.forum_comment_item_metrol_img);
		ImageView lzView=(ImageView)ViewHolderUtils.get(convertView, R.id.forum_comment_item_lz_img);
		GridView imagesGrid=(GridView)ViewHolderUtils.get(convertView, R.id.forum_comment_item_imgs);
		ListView commentListView=(ListView)ViewHolderUtils.get(convertView, R.id.forum_comment_item_comments);
		View commentLayout=ViewHolderUtils.get(convertView, R.id.forum_comment_item_comments_ly);
		TextView deleteView=(TextView)ViewHolderUtils.get(convertView, R.id.forum_comment_item_delete);
		View nameLayout=ViewHolderUtils.get(convertView, R.id.forum_comment_item_name_ly);
		TextView moreBtn=(TextView)ViewHolderUtils.get(convertView, R.id.forum_comment_item_comments_more);
		// The whole row is tagged with its comment under R.id.selected_view and uses the shared
		// click listener.
		convertView.setTag(R.id.selected_view, entity);
		convertView.setOnClickListener(clickListener);
		
		//设置删除控件
		if(deleteVisible){
			deleteView.setVisibility(View.VISIBLE);
		}else{
			deleteView.setVisibility(View.GONE);
		}
		deleteView.setTag(entity);
		deleteView.setOnClickListener(clickListener);
		
		// forumDetail must be set before any row is drawn. The post's user id is turned into a
		// String and compared with the comment's user id, and lzView is shown only on a match.
		if(String.valueOf(forumDetail.getUserid()).equals(entity.getUserid())){
			lzView.setVisibility(View.VISIBLE);
		}else{
			lzView.setVisibility(View.GONE);
		}
		
		// getTime must follow the pattern yyyy-MM-dd HH:mm:ss for DateUtils.parse to read it.
		timeView.setText(RelativeTimeFormatter.formatRelativeTime(DateUtils.parse(entity.getTime(), "yyyy-MM-dd HH:mm:ss")));
		nameView.setText(NicknameUtils.formatNickname(entity.getNickname()));
		int floor =  entity.getFloor() ;
		floorView.setText(ResourceStrings.getCommentFloor(context, floor));
		
		// Empty content hides the text view, but the text is still set below, so a recycled row
		// never keeps stale text.
		if(StringUtils.isEmpty(entity.getContent())){
			contentView.setVisibility(View.GONE);
		}else{
			contentView.setVisibility(View.VISIBLE);
		}
		contentView.setText(entity.getContent());
		contentView.setTag(entity);
		// 设置评论超链接
		Linkify.addLinks(contentView, Linkify.ALL);
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		// A new long-click listener is built on each bind, holding this adapter and this content
		// view.
		contentView.setOnLongClickListener(new CommentLongClickListener(this,contentView));
		
		imageLoader.displayImage(imgv,entity.getHeadimage());
		imgv.setTag(R.id.selected_view, entity);
		imgv.setOnClickListener(clickListener);
		
		nameLayout.setTag(entity);
		nameLayout.setOnClickListener(clickListener);
		
		imageLoader.displayImage(levelView, entity.getLevel_pic());
		// The medal icon is made visible first and hidden again only when there is no medal
		// picture, so both cases reset a recycled row.
		metrolView.setVisibility(View.VISIBLE);
		if(!StringUtils.isEmpty(entity.getMedal_pic())){
			imageLoader.displayImage(metrolView, entity.getMedal_pic());
		}else{
			metrolView.setVisibility(View.GONE);
		}

		// Hidden by default. A reply count above 2 shows it, so 5 replies gives 更多5条回复.
		moreBtn.setVisibility(View.GONE);
		if(entity.getReply_count()>2){
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setText("更多"+entity.getReply_count()+"条回复");
		}


		commentLayout.setVisibility(View.VISIBLE);
		// Clearing the adapter first drops replies left over from a recycled row.
		commentListView.setAdapter(null);
		if(entity.getComments()!=null&&!entity.getComments().isEmpty()){
			ForumCommentAdapter commentAdapter=new ForumCommentAdapter(context, entity.getComments(), forumDetail);
			// The method reference is bound to commentCallback when it is created.
			// setCommentCallback must therefore have been called before a row with replies is
			// drawn, or this line throws a NullPointerException.
			commentAdapter.setDeleteListener(commentCallback::onCommentSelect);
			commentListView.setAdapter(commentAdapter);
			
		}else{
			commentLayout.setVisibility(View.GONE);
		}
		
		// The same reset applies to the image grid, so a comment without images leaves it empty.
		imagesGrid.setAdapter(null);
		if(entity.getImages() != null && entity.getImages().size() > 0) {
			// images collects the full pictures and urls the thumbnails. The grid displays the
			// thumbnails and receives the full pictures through setOriginalUrls.
			List<String> images = new ArrayList<String>();
			List<String> urls = new ArrayList<String>();
			for(int i = 0;i < entity.getImages().size();i++) {
				images.add(entity.getImages().get(i).getPic());
				urls.add(entity.getImages().get(i).getThbpic());
			}
			// A single image is sized from its tw and th. With contentWidth 864, a 1200x900 image
			// is scaled to 864x648. A 200x100 image, narrower than a third of the width, is
			// enlarged to 288x144. Other sizes are kept.
			if(entity.getImages().size() == 1) {
				ForumDetailImagsEntity pic = entity.getImages().get(0);
				int requestW = pic.getTw();
				int requestH = pic.getTh();
				if(requestW > contentWidth){
					requestH = (int) (requestH * (float)contentWidth / requestW);
					requestW = contentWidth;
		        }else if(requestW > 0 && requestW < contentWidth / 3){
		        	// contentWidth / 3 is integer division done before the float cast, so any
		        	// remainder is dropped. The requestW > 0 test keeps this from dividing by
		        	// zero.
		        	requestH = (int) (requestH * (float)(contentWidth / 3) / requestW);
					requestW = contentWidth / 3;
		        }
				// A zero or negative width, or a negative height, falls back to a square the size
				// of one grid cell.
				if(requestW <= 0 || requestH < 0){
			        requestH = imageSize.getWidth();
			        requestW = requestH;
			        
			    }
				// The grid is resized to fit exactly the one image and given a single column.
				imagesGrid.getLayoutParams().width = requestW;
				imagesGrid.getLayoutParams().height = requestH;
				imagesGrid.setNumColumns(1);
				ImageSize setSize = new ImageSize(requestW, requestH);
				PictureGridAdapter adapter = new PictureGridAdapter(context, urls, true, setSize);
				adapter.setOriginalUrls(images);
				imagesGrid.setAdapter(adapter);
			} else {
				// Several images fill the row width in three columns of imageSize cells.
				imagesGrid.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				imagesGrid.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				imagesGrid.setNumColumns(3);
				PictureGridAdapter adapter = new PictureGridAdapter(context, urls, true,imageSize);
				adapter.setOriginalUrls(images);
				imagesGrid.setAdapter(adapter);
			}
		}
		
		return convertView;
	}
}
