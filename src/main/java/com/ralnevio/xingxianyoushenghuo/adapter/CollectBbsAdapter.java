/*
 * Builds the rows of a ListView over forum beans, picking per position between a post layout and a
 * vote layout by bbs_type. getView inflates a layout only when no recycled view is given and
 * caches its child views in a holder stored as the view's tag. It then binds the bean through
 * bindPostHolder or bindVoteHolder, which both use bindHead for the author and texts and bindFoot
 * for counts, clicks and the delete bar. The listener fields are set from outside and are read
 * while rows are bound. Picture taps end in openImages, which starts ShowImageActivity.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ShowImageActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumImageAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumImageGridAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumThreadGridAdapter;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsImagsEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.xingxianyoushenghuo.listener.BbsAvatarClickListener;
import com.ralnevio.xingxianyoushenghuo.listener.IndexCallback;
import com.ralnevio.xingxianyoushenghuo.listener.OnUserClickListener;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.view.ForumPostGridView;
import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;

import java.util.List;

/**
 * The forum posts of one user (sent or collected): a post row with its pictures, or a vote row
 * with its choices. Tapping a row opens the post (itemListener), the author's picture or name the
 * author (primaryListener), and the delete bar deletes the post (secondaryListener).
 */
public class CollectBbsAdapter extends BaseAdapter {

	/**
	 * The list uses these values as indexes into its recycle pools, so they must stay within 0 to
	 * getViewTypeCount() - 1.
	 */
	private static final int TYPE_POST = 0;
	private static final int TYPE_VOTE = 1;

	private Context context;
	/**
	 * The caller's list is kept, not copied, so changes to it show once notifyDataSetChanged runs.
	 */
	private List<? extends ForumBBsListBean> beans;
	private int imageSize;
	private ImageLoader imageLoader = new ImageLoader();

	/**
	 * Each stays null until its setter runs; a null secondaryListener hides the delete bar in
	 * bindFoot.
	 */
	OnItemPositionListener itemListener;
	OnItemPositionListener primaryListener;
	OnItemPositionListener secondaryListener;

	/**
	 * imageSize is the side in pixels of a picture of the grids and the height of a single picture;
	 * listView is the list the adapter is set on.
	 */
	public CollectBbsAdapter(Context context, List<? extends ForumBBsListBean> beans, int imageSize, ListView listView) {
		this.context = context;
		this.beans = beans;
		this.imageSize = imageSize;
	}

	/**
	 * Same as setItemClickListener: either one replaces the single item listener.
	 */
	public void setOnItemClickListener(OnItemPositionListener listener) {
		this.itemListener = listener;
	}

	public void setItemClickListener(OnItemPositionListener listener) {
		this.itemListener = listener;
	}

	/**
	 * Wraps the avatar callback in the position interface. This setter and setUserClickListener
	 * write the same primaryListener, so whichever runs last wins.
	 */
	public void setOnAuthorClickListener(final BbsAvatarClickListener listener) {
		this.primaryListener = new OnItemPositionListener() {
			@Override
			public void onItemSelected(int position) {
				listener.onAvatarClick(position);
			}
		};
	}

	public void setUserClickListener(final OnUserClickListener listener) {
		this.primaryListener = new OnItemPositionListener() {
			@Override
			public void onItemSelected(int position) {
				listener.onUserClick(position);
			}
		};
	}

	/**
	 * Wraps the delete callback the same way as the author listeners.
	 */
	public void setOnDeleteListener(final IndexCallback listener) {
		this.secondaryListener = new OnItemPositionListener() {
			@Override
			public void onItemSelected(int position) {
				listener.onDeleteClick(position);
			}
		};
		// Rebinds the visible rows so that bindFoot shows their delete bars now that
		// secondaryListener is set.
		notifyDataSetChanged();
	}

	/**
	 * Same as setOnDeleteListener, including the refresh.
	 */
	public void setDeleteListener(IndexCallback listener) {
		setOnDeleteListener(listener);
	}

	@Override
	public int getCount() {
		// An empty list gives no rows.
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position stands in as the id, so ids do not stay with a bean when the list changes.
		return position;
	}

	/**
	 * Votes (bbs_type 2) use the vote row; posts and sport sign-ups the post row.
	 */
	@Override
	public int getItemViewType(int position) {
		return beans.get(position).bbs_type == 2 ? TYPE_VOTE : TYPE_POST;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the number of TYPE_ constants so the list keeps a separate recycle pool for
		// each layout.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForumBBsListBean bean = beans.get(position);
		// The list recycles views by type, so a non-null convertView here came from the same
		// layout and its tag holds the matching holder kind.
		if (getItemViewType(position) == TYPE_VOTE) {
			ForumThreadViewHolder holder;
			if (convertView == null) {
				// Inflated against parent but not attached, so the row keeps its layout params
				// inside the list.
				convertView = LayoutInflater.from(context).inflate(R.layout.collect_bbs_vote_item, parent, false);
				holder = initVoteHolder(convertView);
			} else {
				holder = (ForumThreadViewHolder) convertView.getTag();
			}
			bindVoteHolder(holder, bean, position);
		} else {
			ForumPostViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.collect_bbs_post_item, parent, false);
				holder = initPostHolder(convertView);
			} else {
				holder = (ForumPostViewHolder) convertView.getTag();
			}
			bindPostHolder(holder, bean, position);
		}
		return convertView;
	}

	/**
	 * Looks up every child once and keeps it in the holder stored as the tag, so later binds of a
	 * recycled row skip findViewById.
	 */
	private ForumPostViewHolder initPostHolder(View convertView) {
		ForumPostViewHolder holder = new ForumPostViewHolder(this);
		holder.topLayout = (LinearLayout) convertView.findViewById(R.id.collect_bbs_content_layout);
		holder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.collect_bbs_head_iv);
		holder.nameText = (TextView) convertView.findViewById(R.id.collect_bbs_name_tv);
		holder.iconImage = (ImageView) convertView.findViewById(R.id.collect_bbs_level_iv);
		holder.rightImage = (ImageView) convertView.findViewById(R.id.collect_bbs_medal_iv);
		holder.timeText = (TextView) convertView.findViewById(R.id.collect_bbs_time_tv);
		holder.titleText = (TextView) convertView.findViewById(R.id.collect_bbs_title_tv);
		holder.contentText = (TextView) convertView.findViewById(R.id.collect_bbs_content_tv);
		holder.leftImage = (ImageView) convertView.findViewById(R.id.collect_bbs_one_iv);
		// The single-picture view gets its height once here; bindPostHolder changes only its width
		// for each bean.
		holder.leftImage.getLayoutParams().height = imageSize;
		holder.postGrid = (ForumPostGridView) convertView.findViewById(R.id.collect_bbs_picture_gv);
		// Each holder owns its own grid adapter, which bindPostHolder refills with each bean's
		// pictures.
		holder.imageAdapter = new ForumImageGridAdapter(context, imageSize);
		holder.postGrid.setAdapter(holder.imageAdapter);
		holder.postGrid.setOnTouchInvalidPositionListener(new AlwaysFalseChecker(this));
		holder.dateText = (TextView) convertView.findViewById(R.id.collect_bbs_point_tv);
		holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.collect_bbs_tag_layout);
		holder.tagText = (TextView) convertView.findViewById(R.id.collect_bbs_tag_tv);
		holder.replyText = (TextView) convertView.findViewById(R.id.collect_bbs_reply_tv);
		holder.countText = (TextView) convertView.findViewById(R.id.collect_bbs_click_tv);
		holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.collect_bbs_delete_layout);
		holder.divider = convertView.findViewById(R.id.collect_bbs_divider);
		convertView.setTag(holder);
		return holder;
	}

	/**
	 * Chooses grid, single picture or no picture by img_count, then the sport sign-up line, then
	 * the shared foot.
	 */
	private void bindPostHolder(ForumPostViewHolder holder, ForumBBsListBean bean, int position) {
		bindHead(bean, holder.avatarImage, holder.iconImage, holder.rightImage, holder.nameText, holder.timeText,
				holder.titleText, holder.contentText);
		if (bean.img_count > 1) {
			holder.leftImage.setVisibility(View.GONE);
			holder.postGrid.setVisibility(View.VISIBLE);
			holder.imageAdapter.setData(bean.images, bean.img_count, false);
			// The click listener is rebuilt on every bind, so a recycled row never opens the
			// pictures of the bean it showed before.
			holder.postGrid.setOnItemClickListener(new ForumBBsItemClickListener(this, bean, 0));
		} else if (bean.img_count == 1 && bean.images != null && !bean.images.isEmpty()) {
			// Reached only when img_count is 1 and images holds at least one entry. A count of 1
			// with a null or empty list falls to the last branch, which shows no picture.
			ForumBBsImagsEntity image = bean.images.get(0);
			holder.postGrid.setVisibility(View.GONE);
			holder.leftImage.setVisibility(View.VISIBLE);
			if (image.th > 0) {
				// Keeps the picture's tw:th aspect at the fixed height. For example, imageSize 300
				// with tw 400 and th 200 gives a width of 600. A th of zero or less skips the
				// division and falls back to a square of imageSize.
				holder.leftImage.getLayoutParams().width = (int) (imageSize * image.tw / image.th);
			} else {
				holder.leftImage.getLayoutParams().width = imageSize;
			}
			holder.leftImage.setOnClickListener(new ForumBBsImageClickListener(this, bean, 0));
			imageLoader.displayImage(holder.leftImage, image.thbpic);
		} else {
			holder.leftImage.setVisibility(View.GONE);
			holder.postGrid.setVisibility(View.GONE);
		}
		// A sport sign-up (bbs_type 3) shows how many joined and until when.
		if (bean.bbs_type == 3) {
			holder.dateText.setVisibility(View.VISIBLE);
			// A compareToNow result of zero or less is treated as closed, so the text drops the
			// deadline; otherwise end_time is shown as given.
			if (DateUtils.compareToNow(bean.end_time) <= 0) {
				holder.dateText.setText(bean.actual_count + "人参与,报名已截止");
			} else {
				holder.dateText.setText(bean.actual_count + "人参与,报名截止日期: " + bean.end_time);
			}
		} else {
			// Hidden for other types because a recycled row may still hold a sign-up text.
			holder.dateText.setVisibility(View.GONE);
		}
		// Post rows pass a SecondaryClickListener as the delete tap and vote rows a
		// SecondaryViewClickListener, each built with the row position.
		bindFoot(bean, position, holder.tagLayout, holder.tagText, holder.replyText, holder.countText,
				holder.topLayout, holder.avatarImage, holder.nameText, holder.bottomLayout,
				new SecondaryClickListener(this, position));
	}

	/**
	 * Same lookup as initPostHolder for the vote layout. The head ids match the post layout's, so
	 * bindHead serves both row kinds.
	 */
	private ForumThreadViewHolder initVoteHolder(View convertView) {
		ForumThreadViewHolder holder = new ForumThreadViewHolder(this);
		holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.collect_bbs_content_layout);
		holder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.collect_bbs_head_iv);
		holder.nameText = (TextView) convertView.findViewById(R.id.collect_bbs_name_tv);
		holder.iconImage = (ImageView) convertView.findViewById(R.id.collect_bbs_level_iv);
		holder.image = (ImageView) convertView.findViewById(R.id.collect_bbs_medal_iv);
		holder.timeText = (TextView) convertView.findViewById(R.id.collect_bbs_time_tv);
		holder.titleText = (TextView) convertView.findViewById(R.id.collect_bbs_title_tv);
		holder.labelText = (TextView) convertView.findViewById(R.id.collect_bbs_content_tv);
		// Picture choices in a grid, text choices in a list with their votes.
		holder.gridView = (GridView) convertView.findViewById(R.id.collect_bbs_picture_gv);
		// imageSize sizes the picture choices shown in the grid.
		holder.listAdapter = new ForumThreadGridAdapter(context, imageSize);
		holder.gridView.setAdapter(holder.listAdapter);
		holder.listView = (ListView) convertView.findViewById(R.id.collect_bbs_choice_lv);
		holder.gridAdapter = new ForumImageAdapter(context);
		holder.listView.setAdapter(holder.gridAdapter);
		holder.countText = (TextView) convertView.findViewById(R.id.collect_bbs_point_tv);
		holder.dateText = (TextView) convertView.findViewById(R.id.collect_bbs_last_tv);
		holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.collect_bbs_tag_layout);
		holder.tagText = (TextView) convertView.findViewById(R.id.collect_bbs_tag_tv);
		holder.replyText = (TextView) convertView.findViewById(R.id.collect_bbs_reply_tv);
		holder.viewsText = (TextView) convertView.findViewById(R.id.collect_bbs_click_tv);
		holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.collect_bbs_delete_layout);
		holder.divider = convertView.findViewById(R.id.collect_bbs_divider);
		convertView.setTag(holder);
		return holder;
	}

	private void bindVoteHolder(ForumThreadViewHolder holder, ForumBBsListBean bean, int position) {
		bindHead(bean, holder.avatarImage, holder.iconImage, holder.image, holder.nameText, holder.timeText,
				holder.titleText, holder.labelText);
		// Any picture on a vote puts all its choices in the picture grid; with none, the text list
		// shows them together with vote_count.
		if (bean.img_count > 0) {
			holder.listView.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.VISIBLE);
			holder.listAdapter.setData(bean.vote_choices, false);
			holder.gridView.setOnItemClickListener(new ForumBBsItemClickListener(this, bean, 1));
		} else {
			holder.gridView.setVisibility(View.GONE);
			holder.listView.setVisibility(View.VISIBLE);
			holder.gridAdapter.setData(bean.vote_choices, bean.vote_count);
		}
		holder.countText.setText("共" + bean.choice_count + "个选项");
		// Same deadline rule as sign-ups: a compareToNow result of zero or less reads as closed.
		if (DateUtils.compareToNow(bean.end_time) <= 0) {
			holder.dateText.setText("投票已截止");
		} else {
			holder.dateText.setText("投票截止日期: " + bean.end_time);
		}
		bindFoot(bean, position, holder.leftLayout, holder.tagText, holder.replyText, holder.viewsText,
				holder.contentLayout, holder.avatarImage, holder.nameText, holder.rightLayout,
				new SecondaryViewClickListener(this, position));
	}

	/** Shows the author, time, title and content (hidden when empty) of bean. */
	private void bindHead(ForumBBsListBean bean, ImageView avatarImage, ImageView levelImage, ImageView medalImage,
			TextView nameText, TextView timeText, TextView titleText, TextView contentText) {
		// Runs for both row kinds and sets every head view on each bind, so a recycled row never
		// keeps the previous bean's author or texts.
		imageLoader.displayImage(avatarImage, bean.headimage);
		imageLoader.displayImage(levelImage, bean.level_pic);
		imageLoader.displayImage(medalImage, bean.medal_pic);
		nameText.setText(NicknameUtils.format(bean.nickname));
		timeText.setText(DateUtils.formatTime(bean.creation_time));
		titleText.setText(bean.title);
		// Content is hidden rather than left blank when it is null or empty; the title is set even
		// when empty.
		if (!TextUtils.isEmpty(bean.content)) {
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(bean.content);
		} else {
			contentText.setVisibility(View.GONE);
		}
	}

	/** Shows tag, replies and views of bean and sets the row's clicks (delete bar only with a listener). */
	private void bindFoot(ForumBBsListBean bean, int position, LinearLayout tagLayout, TextView tagText,
			TextView replyText, TextView clickText, View rowLayout, View avatarImage, View nameText,
			View deleteLayout, View.OnClickListener deleteClick) {
		// A null or empty type_name hides the whole tag part.
		if (!TextUtils.isEmpty(bean.type_name)) {
			tagLayout.setVisibility(View.VISIBLE);
			tagText.setText(bean.type_name);
		} else {
			tagLayout.setVisibility(View.GONE);
		}
		replyText.setText(String.valueOf(bean.comment_count));
		clickText.setText(String.valueOf(bean.click_count));

		// New listeners on every bind carry the current position, because recycled rows move
		// between positions.
		rowLayout.setOnClickListener(new ClickPositionListener(this, position));
		avatarImage.setOnClickListener(new PrimaryClickListener(this, position));
		nameText.setOnClickListener(new PrimaryViewClickListener(this, position));
		// The delete bar shows only after setOnDeleteListener or setDeleteListener has run; its
		// click listener is attached even while it is hidden.
		deleteLayout.setVisibility(secondaryListener != null ? View.VISIBLE : View.GONE);
		deleteLayout.setOnClickListener(deleteClick);
	}

	/**
	 * Opens the image viewer on the post's pictures at position.
	 */
	static void showImages(CollectBbsAdapter adapter, int position, List<ForumBBsImagsEntity> images) {
		// Builds two arrays of equal length in which index i pairs pic with thbpic, so the
		// viewer's position addresses both.
		String[] imageUrls = new String[images.size()];
		String[] smallUrls = new String[images.size()];
		for (int i = 0; i < images.size(); i++) {
			imageUrls[i] = images.get(i).pic;
			smallUrls[i] = images.get(i).thbpic;
		}
		adapter.openImages(imageUrls, smallUrls, position);
	}

	/**
	 * Opens the image viewer on the pictures of the vote's choices at position.
	 */
	final void onVoteClick(int position, List<ForumVoteChoicesEntity> choices) {
		// Same pairing as showImages, taken from each vote choice's getPic and getThbpic.
		String[] imageUrls = new String[choices.size()];
		String[] smallUrls = new String[choices.size()];
		for (int i = 0; i < choices.size(); i++) {
			imageUrls[i] = choices.get(i).getPic();
			smallUrls[i] = choices.get(i).getThbpic();
		}
		openImages(imageUrls, smallUrls, position);
	}

	/**
	 * position is the index, into both arrays, of the picture shown first.
	 */
	private void openImages(String[] imageUrls, String[] smallUrls, int position) {
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putExtra("imageUrls", imageUrls);
		intent.putExtra("image_position", position);
		intent.putExtra("show_small_img", smallUrls);
		context.startActivity(intent);
	}
}
