/*
 * Binds forum posts to rows of a ListView and forwards row clicks to listeners set by the host.
 * getView inflates a row, or reuses a recycled one, through a ViewHolder and fills it from a
 * ForumBBsListBean; applyTags builds the title with icon spans. Each row gets click listener
 * objects that hold this adapter and the row position, and they read the adapter's listener fields
 * at click time, so the setters can run before or after binding. The adapter registers itself as
 * the list's scroll listener. While the list scrolls, single images get a placeholder and the grid
 * adapter receives the scrolling flag; when the list is idle again, every row is refreshed.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ShowImageActivity;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsImagsEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.listener.IndexCallback;
import com.ralnevio.xingxianyoushenghuo.listener.OnLookListener;
import com.ralnevio.xingxianyoushenghuo.listener.OnThemeClickListener;
import com.ralnevio.xingxianyoushenghuo.listener.OnUserClickListener;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.view.ForumPostGridView;
import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.List;

/**
 * Adapter for the forum post list.
 */
public class PostListAdapter extends BaseAdapter implements AbsListView.OnScrollListener{

	private Context context;
	/**
	 * Backing data, kept as the reference that was passed in. It may be null, in which case
	 * getCount reports zero.
	 */
	private List<ForumBBsListBean> bbsList;
	private ImageLoader imageLoader = new ImageLoader();
	/**
	 * Pixel height for single images, also passed to each row's grid adapter; a single image's
	 * width is derived from it.
	 */
	private int imageSize;
	/**
	 * Shared by all applyTags calls and cleared at the start of each one.
	 */
	private StringBuilder tagBuilder = new StringBuilder();

	/**
	 * Built once in initSpanIcons and reused for every title; applyTags places each one over its
	 * matching bracketed marker.
	 */
	private DrawableSpan compeSpan;
	private DrawableSpan recommendSpan;
	private DrawableSpan sportSpan;
	private DrawableSpan voteSpan;
	private DrawableSpan radioSpan;
	private DrawableSpan multipleSpan;
	private DrawableSpan overSpan;
	private DrawableSpan ingSpan;

	private ListView listView;
	/**
	 * True in any scroll state other than idle; set by onScrollStateChanged and read during
	 * binding to choose placeholder loading.
	 */
	private boolean scrolling = false;
	/**
	 * Read only when a row is first inflated, so a change affects only rows inflated after it.
	 */
	private boolean hideDelete = false;
	
	public PostListAdapter(Context context, List<ForumBBsListBean> bbsList, int imageSize, ListView listView) {
		this.context = context;
		this.bbsList = bbsList;
		this.imageSize = imageSize;
		this.listView = listView;
		// Replaces any scroll listener already on the list; the scrolling flag and the idle
		// refresh depend on this registration.
		this.listView.setOnScrollListener(this);
		initSpanIcons();
	}
	/**
	 * Loads eight tag icons and sizes each one to a height of 15dp converted to pixels, scaling
	 * the width to keep the drawable's minimum-size aspect ratio. Example: a 40x20 drawable at a
	 * height of 30px gets bounds of 60x30. The multiplication runs before the integer division, so
	 * rounding happens only once.
	 */
	private void initSpanIcons() {
		Drawable drawable = context.getResources().getDrawable(R.drawable.forum_post_digest_icon);
		int height = DensityUtils.dip2px(this.context, 15f);
		drawable.setBounds(0, 0, drawable.getMinimumWidth() * height / drawable.getMinimumHeight(), height);
		this.compeSpan = new DrawableSpan(drawable);

		drawable = context.getResources().getDrawable(R.drawable.forum_post_recommed_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth() * height / drawable.getMinimumHeight(), height);
		this.recommendSpan = new DrawableSpan(drawable);

		drawable = context.getResources().getDrawable(R.drawable.forum_post_sport_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth() * height / drawable.getMinimumHeight(), height);
		this.sportSpan = new DrawableSpan(drawable);

		drawable = context.getResources().getDrawable(R.drawable.forum_post_vote_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth() * height / drawable.getMinimumHeight(), height);
		this.voteSpan = new DrawableSpan(drawable);

		drawable = context.getResources().getDrawable(R.drawable.forum_post_radio_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth() * height / drawable.getMinimumHeight(), height);
		this.radioSpan = new DrawableSpan(drawable);

		drawable = context.getResources().getDrawable(R.drawable.forum_post_over_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth() * height / drawable.getMinimumHeight(), height);
		this.overSpan = new DrawableSpan(drawable);

		drawable = context.getResources().getDrawable(R.drawable.forum_post_ing_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth() * height / drawable.getMinimumHeight(), height);
		this.ingSpan = new DrawableSpan(drawable);

		drawable = context.getResources().getDrawable(R.drawable.forum_post_multiple_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth() * height / drawable.getMinimumHeight(), height);
		this.multipleSpan = new DrawableSpan(drawable);
	}
	/**
	 * If the user clicks on the post picture, open the image viewer
	 * @param index the current image index in images
	 * @param images images
	 */
	void openImageViewer(int index, List<ForumBBsImagsEntity> images) {

		Intent intent = new Intent(this.context, ShowImageActivity.class);

		// Two parallel arrays, where index i of each comes from the same image entity; an empty
		// list gives empty arrays.
		String[] imagepathArray = new String[images.size()];
		String[] smallpathArray = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            imagepathArray[i] = images.get(i).pic;
            smallpathArray[i] = images.get(i).thbpic;
        }

        // The extra keys are plain strings, so the receiving activity has to read the same names.
        intent.putExtra("imageUrls", imagepathArray);
        intent.putExtra("image_position", index);
        intent.putExtra("show_small_img", smallpathArray);

        this.context.startActivity(intent);
	}

	/**
	 * Wraps the post title in tag markers, then lays an icon span over each marker it finds.
	 * Before the title go top, then recommend, then sport or vote. After the title, a sport post
	 * gets over or ing depending on end_time. A vote post gets radio (vote_type 0) or multiple,
	 * then over or ing. Example: isTop 1, bbs_type 3, title "Run", not expired gives
	 * "[#compe][#sport]Run[#ing]", with spans at 0–8, 8–16 and 19–25.
	 */
	private void applyTags(ForumBBsListBean bbs, TextView titleText) {
		// Clears the text left over from the previous row.
		this.tagBuilder.setLength(0);
		if(bbs.isTop == 1){
			this.tagBuilder.append("[#compe]");
		}
		if(bbs.recommend == 1){
			this.tagBuilder.append("[#recomm]");
		}
		// bbs_type 3 and 2 exclude each other here, so at most one of sport or vote is added
		// before the title.
		if(bbs.bbs_type ==3){
			this.tagBuilder.append("[#sport]");
		}else if(bbs.bbs_type ==2){
			this.tagBuilder.append("[#vote]");
		}
		this.tagBuilder.append(bbs.title);
		if(bbs.bbs_type ==3){
			if(DateUtils.isExpired(bbs.end_time)){
				this.tagBuilder.append("[#over]");
			}else{
				this.tagBuilder.append("[#ing]");
			}
		}

		// Vote posts always get exactly one of radio or multiple, followed by exactly one of over
		// or ing.
		if(bbs.bbs_type ==2){
			if(bbs.vote_type==0){
				this.tagBuilder.append("[#radio]");
				if(DateUtils.isExpired(bbs.end_time)){
					this.tagBuilder.append("[#over]");
				}else{
					this.tagBuilder.append("[#ing]");
				}
			}else{
				this.tagBuilder.append("[#multiple]");
				if(DateUtils.isExpired(bbs.end_time)){
					this.tagBuilder.append("[#over]");
				}else{
					this.tagBuilder.append("[#ing]");
				}
			}
		}

		// indexOf finds only the first occurrence of each marker. end is computed before the check
		// but is used only when start is not -1.
		SpannableString spanableInfo = new SpannableString(this.tagBuilder);
		int start = this.tagBuilder.indexOf("[#compe]");
		int end = start + "[#compe]".length();
		if (start >= 0) {
			spanableInfo.setSpan(this.compeSpan, start, end, 1);
		}

		start = this.tagBuilder.indexOf("[#recomm]");
		end = start + "[#recomm]".length();
		if (start >= 0) {
			spanableInfo.setSpan(this.recommendSpan, start, end, 1);
		}

		start = this.tagBuilder.indexOf("[#sport]");
		end = start + "[#sport]".length();
		if (start >= 0) {
			spanableInfo.setSpan(this.sportSpan, start, end, 1);
		}

		start = this.tagBuilder.indexOf("[#vote]");
		end = start + "[#vote]".length();
		if (start >= 0) {
			spanableInfo.setSpan(this.voteSpan, start, end, 1);
		}

		start = this.tagBuilder.indexOf("[#radio]");
		end = start + "[#radio]".length();
		if (start >= 0) {
			spanableInfo.setSpan(this.radioSpan, start, end, 1);
		}

		start = this.tagBuilder.indexOf("[#multiple]");
		end = start + "[#multiple]".length();
		if (start >= 0) {
			spanableInfo.setSpan(this.multipleSpan, start, end, 1);
		}

		start = this.tagBuilder.indexOf("[#over]");
		end = start + "[#over]".length();
		if (start >= 0) {
			spanableInfo.setSpan(this.overSpan, start, end, 1);
		}

		start = this.tagBuilder.indexOf("[#ing]");
		end = start + "[#ing]".length();
		if (start >= 0) {
			spanableInfo.setSpan(this.ingSpan, start, end, 1);
		}

		titleText.setText(spanableInfo);
	}
	
	/**
	 * Package-visible so that DeleteClickListener can read it when clicked; when it is null,
	 * delete clicks do nothing.
	 */
	IndexCallback deleteListener;

	public void setDeleteListener(IndexCallback deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	/**
	 * Read by UserClickListener for clicks on both the avatar and the nickname.
	 */
	OnUserClickListener userListener;

	public void setUserListener(OnUserClickListener userListener){
		this.userListener = userListener;
	}
	
	/**
	 * Read by LookClickListener at click time.
	 */
	OnLookListener  lookListener;
	
	public void setLookListener(OnLookListener  lookListener){
		this.lookListener = lookListener;
	}
	
	/**
	 * Read by ThemeClickListener when the theme area is clicked.
	 */
	OnThemeClickListener   themeListener;
	
	public void setThemeListener(OnThemeClickListener    themeListener){
		this.themeListener = themeListener;
	}

	/**
	 * Takes effect only for rows inflated after the call; see hideDelete.
	 */
	public void setDeleteHidden(boolean hideDelete){
		this.hideDelete = hideDelete;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows.
		return this.bbsList == null ? 0 : this.bbsList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.bbsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id is not tied to a post once the data changes.
		return position;
	}

	/**
	 * On first use, inflates a row and caches its views in a ViewHolder stored as the row's tag;
	 * otherwise reuses the holder of a recycled row. Views that change per post are set in both
	 * branches of each condition, because a recycled row still shows the previous post.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.forum_item_sport_post, parent, false);
			holder = new ViewHolder();

			holder.headImage =       (RoundedImageView) convertView.findViewById(R.id.type_head_iv); //头像
			holder.themeLayout =     (LinearLayout ) convertView.findViewById(R.id.llayout_theme); // 主题
			holder.nickName =        (TextView) convertView.findViewById(R.id.nick_name_tv); // 昵称
			holder.replyNumber =     (TextView) convertView.findViewById(R.id.reply_number_tv); // 回帖数
			holder.goodNumber =      (TextView) convertView.findViewById(R.id.good_number_tv); // 赞同数
			holder.sendTime =        (TextView) convertView.findViewById(R.id.send_time_tv); // 发送时间
			holder.titleText =       (TextView) convertView.findViewById(R.id.title_tv); // 标题
			holder.describeText =    (TextView) convertView.findViewById(R.id.describe_tv); // 描述
			//----------图片
			holder.pictureGrid =     (ForumPostGridView) convertView.findViewById(R.id.picture_gv); // 图片列表
			holder.pointText =       (TextView) convertView.findViewById(R.id.point_tv);
			holder.oneImage =          (ImageView) convertView.findViewById(R.id.one_iv);
			// Single images have a fixed height; the width is set on each bind to keep the image's
			// aspect ratio.
			holder.oneImage.getLayoutParams().height = imageSize;
			// Each row owns one grid adapter, which is reused with new images whenever the row is
			// recycled.
			holder.gridAdapter =     new ForumImageGridAdapter(context, imageSize);
			holder.pictureGrid.setAdapter(holder.gridAdapter);
			//-----------图片
			holder.levelImage =      (ImageView) convertView.findViewById(R.id.level_img); // 等级
			holder.divider =      (View) convertView.findViewById(R.id.view_1); // 分割线

			holder.medalImage =      (ImageView) convertView.findViewById(R.id.medic_img); // 勋章
			
			holder.lookText =        (TextView) convertView.findViewById(R.id.look_can_tv); //去看看
			holder.deleteText =      (TextView) convertView.findViewById(R.id.delete_post_tv); // 删除
			//隐藏删除
			if(hideDelete){
				holder.deleteText.setVisibility(View.GONE);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ForumBBsListBean bbs = this.bbsList.get(position);

		this.imageLoader.loadImage(holder.headImage, bbs.headimage);
		this.imageLoader.loadImage(holder.medalImage, bbs.medal_pic);
		// Appending "" turns the counts into strings; a bare int passed to setText would be taken
		// as a resource id.
		holder.replyNumber.setText(bbs.comment_count + "");// 回帖数
		holder.goodNumber.setText(bbs.click_count + "");// 赞同数
		holder.nickName.setText(NicknameUtils.format(bbs.nickname)); // 发帖人昵称
		holder.sendTime.setText(DateUtils.formatTime(bbs.creation_time)); // 发帖时间

		if(!TextUtils.isEmpty(bbs.content)){
			holder.describeText.setVisibility(View.VISIBLE);
			holder.describeText.setText(bbs.content); // 正文
		}else{
			holder.describeText.setVisibility(View.GONE);
		}

		this.imageLoader.loadImage(holder.levelImage, bbs.level_pic); // 发帖人等级
		// Image layout depends on img_count: above 1 uses the grid, exactly 1 uses a single scaled
		// ImageView, and 0 or less hides both.
		if(bbs.img_count > 1){
			//初始化
			holder.gridAdapter.setImages(bbs.images,bbs.img_count,scrolling);
			holder.pictureGrid.setOnItemClickListener(new ImageItemClickListener(this, bbs));
			holder.pictureGrid.setOnTouchInvalidPositionListener(new InvalidPositionListener(this));
			holder.oneImage.setVisibility(View.GONE);
			holder.pictureGrid.setVisibility(View.VISIBLE);
		}else if(bbs.img_count == 1){
			// Expects at least one entry in images. The width is then tw * imageSize / th, so tw
			// 400, th 300 and imageSize 240 give 320px.
			ForumBBsImagsEntity bean = bbs.images.get(0);
			holder.pictureGrid.setVisibility(View.GONE);
			holder.oneImage.setVisibility(View.VISIBLE);
			//重新设置宽度
			holder.oneImage.getLayoutParams().width  = (int)(bean.tw*imageSize/bean.th);
			// The single image always opens the viewer at index 0.
			holder.oneImage.setOnClickListener(new ImageClickListener(this, bbs, 0));
			//滚动中使用默认占位图
			if(scrolling){
				// While the list scrolls, the loader is given a default drawable; the refresh on
				// idle rebinds the row without it.
				this.imageLoader.loadImage(holder.oneImage, bean.thbpic,R.drawable.cs_pub_default_pic);
			}else{
				this.imageLoader.loadImage(holder.oneImage, bean.thbpic);
			}
		}else{
			holder.oneImage.setVisibility(View.GONE);
			holder.pictureGrid.setVisibility(View.GONE);
		}

		// Vote and sport posts show the participant count plus either the end_time deadline or a
		// closed notice, judged by getTimeLeft.
		if (bbs.bbs_type == 2 || bbs.bbs_type == 3) {
			if (DateUtils.getTimeLeft(bbs.end_time) > 0) {
				holder.pointText.setText(bbs.actual_count + "人参与,报名截止日期: " + bbs.end_time);
			} else {
				holder.pointText.setText(bbs.actual_count + "人参与,报名已截止");
			}
			holder.pointText.setVisibility(View.VISIBLE);
		} else {
			holder.pointText.setVisibility(View.GONE);
		}

		// Each bind creates new listener objects that capture this row's position and replace
		// those left from the row's previous post.
		holder.lookText.setOnClickListener(new LookClickListener(this,position));
		
		holder.headImage.setOnClickListener(new UserClickListener(this,position));
		holder.nickName.setOnClickListener(new UserClickListener(this,position));
		
		//点击主题进入主题页
		holder.themeLayout.setOnClickListener(new ThemeClickListener(this,position));
		
		//删除按钮
		holder.deleteText.setOnClickListener(new DeleteClickListener(this, position));

		// Runs last and overwrites all of the title's text on each bind.
		this.applyTags(bbs, holder.titleText); // 标题 独特样式
		
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Returning to idle clears the flag and refreshes the rows so images load without the
		// placeholder. Any other state marks the list as scrolling.
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			scrolling = false;
			this.notifyDataSetChanged();
		}else{
			scrolling = true;
		}
	}

}
