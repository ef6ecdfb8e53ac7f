/*
 * Binds a list of forum posts to the rows of a pull-to-refresh list, using one of two layouts per
 * post. A topic row shows the avatar, counts, and either one scaled image or an image grid. A vote
 * row shows a choice grid or choice list plus a deadline. getView inflates a layout and caches its
 * views in a holder stored as the view's tag, then a bind method fills that holder from the post
 * on every call. Titles get inline icon spans from preloaded icons, and clicks and scroll events
 * go through small listener classes in this package that read the adapter's package-visible
 * callback fields.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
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
import com.ralnevio.xingxianyoushenghuo.callback.GoToTopVisibilityListener;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsImagsEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.xingxianyoushenghuo.listener.BbsAvatarClickListener;
import com.ralnevio.xingxianyoushenghuo.listener.BbsPostClickListener;
import com.ralnevio.xingxianyoushenghuo.listener.TopButtonVisibilityListener;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.view.ForumPostGridView;
import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 帖子列表适配器
 */
public class ForumPostListAdapter extends BaseAdapter {

    /**
     * 加载图片时是否使用默认占位图，默认是false
     */
    private boolean useDefaultPic = false;

    /**
     * 是否显示来自xxx
     */
    private boolean showSource = false;

    /**
     * 是否显示管理按钮
     */
    private boolean showAdmin = false;

    /**
     * 是否显示分割线
     */
    private boolean showDivider = false;
    /**
     * Receives row clicks from the post body layout and from the vote choice list; it is
     * package-visible because the position click listener classes read it directly.
     */
    ForumBbsItemClickCallback itemClickListener;

    /**
     * Bottom go-to-top callback, driven by ForumPostScrollListener once the last visible row index
     * passes 15.
     */
    GoToTopVisibilityListener bottomButtonListener;

    /**
     * Top button callback, driven by ForumPostScrollListener when the first visible row index is 2
     * or more.
     */
    TopButtonVisibilityListener topButtonListener;

    BbsAvatarClickListener voteChoiceListener;

    BbsPostClickListener clickListener;

    private Context context;
    /**
     * Held by reference, not copied, so getCount and getView read the caller's list directly;
     * changes to it appear after notifyDataSetChanged.
     */
    private List<ForumBBsListBean> beans;
    /**
     * Pixel height shared by the single-image view and both grid adapters; a single image's width
     * is derived from it.
     */
    private int imageHeight;
    /**
     * Title icon spans, created once in initIcons and reused by every row's title.
     */
    private DrawableSpan digestIcon, recommendIcon, sportIcon, voteIcon, radioIcon, multipleIcon, overIcon, ingIcon;
    /**
     * Reused buffer for building titles; setTitleWithTags clears it at the start of each call.
     */
    private StringBuilder titleBuilder = new StringBuilder();
    /**
     * Row layout types returned by getItemViewType; getView switches on them both to inflate and
     * to bind.
     */
    private final int viewTypeTheme = 0, viewTypeVote = 1;

    private ImageLoader imageLoader = new ImageLoader();
    /**
     * Package-visible so the scroll listener can reach the inner ListView.
     */
    PullToRefreshListView listView;

    /**
     * Installs the adapter's own scroll listener on the given list and builds the title icons, so
     * the context must already resolve resources here. showAdmin is fixed at construction because
     * it has no setter.
     */
    public ForumPostListAdapter(Context context, List<ForumBBsListBean> beans, int imageHeight,
                                PullToRefreshListView listView, boolean showAdmin) {
        this.context = context;
        this.beans = beans;
        this.imageHeight = imageHeight;
        this.listView = listView;
        this.showAdmin = showAdmin;
        listView.setOnScrollListener(new ForumPostScrollListener(this));
        initIcons();
    }

    /**
     * Loads each title icon and scales it to 15dp high while keeping its aspect ratio, using width
     * = minWidth * height / minHeight with the multiply done first so integer division loses less.
     * Example: a 40x20 drawable at a 30px height gets a width of 40*30/20 = 60.
     */
    private void initIcons() {
        Drawable digest = context.getResources().getDrawable(R.drawable.forum_post_digest_icon);
        int iconHeight = DensityUtils.dip2px(context, 15.0F);
        int toDigestWidth = digest.getMinimumWidth() * iconHeight / digest.getMinimumHeight();
        digest.setBounds(0, 0, toDigestWidth, iconHeight);
        digestIcon = new DrawableSpan(digest);

        Drawable recommend = context.getResources().getDrawable(R.drawable.forum_post_recommed_icon);
        int toRecommendWidth = recommend.getMinimumWidth() * iconHeight / recommend.getMinimumHeight();
        recommend.setBounds(0, 0, toRecommendWidth, iconHeight);
        recommendIcon = new DrawableSpan(recommend);

        Drawable sport = context.getResources().getDrawable(R.drawable.forum_post_sport_icon);
        int toSportWidth = sport.getMinimumWidth() * iconHeight / sport.getMinimumHeight();
        sport.setBounds(0, 0, toSportWidth, iconHeight);
        sportIcon = new DrawableSpan(sport);

        Drawable vote = context.getResources().getDrawable(R.drawable.forum_post_vote_icon);
        int voteSportWidth = vote.getMinimumWidth() * iconHeight / vote.getMinimumHeight();
        vote.setBounds(0, 0, voteSportWidth, iconHeight);
        voteIcon = new DrawableSpan(vote);

        Drawable radio = context.getResources().getDrawable(R.drawable.forum_post_radio_icon);
        int toRadioWidth = radio.getMinimumWidth() * iconHeight / radio.getMinimumHeight();
        radio.setBounds(0, 0, toRadioWidth, iconHeight);
        radioIcon = new DrawableSpan(radio);

        Drawable over = context.getResources().getDrawable(R.drawable.forum_post_over_icon);
        int toOverWidth = over.getMinimumWidth() * iconHeight / over.getMinimumHeight();
        over.setBounds(0, 0, toOverWidth, iconHeight);
        overIcon = new DrawableSpan(over);

        Drawable ing = context.getResources().getDrawable(R.drawable.forum_post_ing_icon);
        int toIngWidth = ing.getMinimumWidth() * iconHeight / ing.getMinimumHeight();
        ing.setBounds(0, 0, toIngWidth, iconHeight);
        ingIcon = new DrawableSpan(ing);

        Drawable multiple = context.getResources().getDrawable(R.drawable.forum_post_multiple_icon);
        int toMultipleWidth = multiple.getMinimumWidth() * iconHeight / multiple.getMinimumHeight();
        multiple.setBounds(0, 0, toMultipleWidth, iconHeight);
        multipleIcon = new DrawableSpan(multiple);
    }

    /**
     * Starts the image viewer with parallel arrays of full and thumbnail URLs for all images,
     * opening at the given index.
     */
    private void openImageViewer(int positon, List<ForumBBsImagsEntity> images) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        String[] imgs = new String[images.size()];
        String[] thumbImgs = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            imgs[i] = images.get(i).pic;
            thumbImgs[i] = images.get(i).thbpic;
        }
        intent.putExtra("imageUrls", imgs);
        intent.putExtra("image_position", positon);
        intent.putExtra("show_small_img",thumbImgs);
        context.startActivity(intent);
    }

    /**
     * Looks up every view of a topic row once and stores the holder as the tag for reuse. The
     * single image gets the shared height here. Divider visibility is applied only at this point,
     * so setShowDivider affects rows inflated afterwards, not recycled ones.
     */
    private void initThemeHolder(final ThemeViewHolder holder, View convertView) {
        holder.headImage = (RoundedImageView) convertView.findViewById(R.id.type_head_iv);
        holder.nickNameText = (TextView) convertView.findViewById(R.id.nick_name_tv);
        holder.replyNumberText = (TextView) convertView.findViewById(R.id.reply_number_tv);
        holder.goodNumberText = (TextView) convertView.findViewById(R.id.good_number_tv);
        holder.sendTimeText = (TextView) convertView.findViewById(R.id.send_time_tv);
        holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
        holder.describeText = (TextView) convertView.findViewById(R.id.describe_tv);
        holder.pictureGrid = (ForumPostGridView) convertView.findViewById(R.id.picture_gv);
        holder.pointText = (TextView) convertView.findViewById(R.id.point_tv);
        holder.oneImage = (ImageView) convertView.findViewById(R.id.one_iv);
        holder.oneImage.getLayoutParams().height = imageHeight;

        // Each topic row owns one grid adapter for its whole lifetime; later binds only replace
        // that adapter's data.
        holder.imageAdapter = new ForumImageGridAdapter(context, imageHeight);
        holder.pictureGrid.setAdapter(holder.imageAdapter);

        holder.levelImage = (ImageView) convertView.findViewById(R.id.level_img);
        holder.dividerView = convertView.findViewById(R.id.view_1);
        holder.medicImage = (ImageView) convertView.findViewById(R.id.medic_img);
        holder.comeFromText = (TextView) convertView.findViewById(R.id.come_from_tv);

        if (showDivider) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }

        holder.themeLayout = (LinearLayout) convertView.findViewById(R.id.llayout_theme);

        holder.adminLayout = (LinearLayout) convertView.findViewById(R.id.llayout_admin);
        holder.toDigestText = (TextView) convertView.findViewById(R.id.to_digest_tv);
        holder.toRecommendText = (TextView) convertView.findViewById(R.id.to_recommend_tv);
        holder.toShutupText = (TextView) convertView.findViewById(R.id.to_shutup_tv);
        holder.toDeleteText = (TextView) convertView.findViewById(R.id.to_delete_tv);

        convertView.setTag(holder);
    }

    /**
     * Refills a possibly recycled topic row from one post. Every visibility and listener is set on
     * each call, in both branches, so no state from the row's previous post carries over.
     */
    private void bindThemeItem(ThemeViewHolder holder, ForumBBsListBean bean, int position) {
        imageLoader.displayImage(holder.headImage, bean.headimage);
        imageLoader.displayImage(holder.medicImage, bean.medal_pic);
        holder.nickNameText.setText(NicknameUtils.formatNickname(bean.nickname));
        holder.sendTimeText.setText(DateUtils.formatTime(bean.creation_time));
        holder.replyNumberText.setText(bean.comment_count + "");
        holder.goodNumberText.setText(bean.click_count + "");

        if (!TextUtils.isEmpty(bean.content)) {
            holder.describeText.setVisibility(View.VISIBLE);
            holder.describeText.setText(bean.content);
        } else {
            holder.describeText.setVisibility(View.GONE);
        }


        if (showAdmin) {
            holder.adminLayout.setVisibility(View.VISIBLE);
        } else {
            holder.adminLayout.setVisibility(View.GONE);
        }


        imageLoader.displayImage(holder.levelImage, bean.level_pic);
        // Picks the picture mode from the count: more than one uses the grid, exactly one uses the
        // single scaled view, and zero hides both.
        if (bean.img_count > 1) {
            holder.imageAdapter.setData(bean.images, bean.img_count, useDefaultPic);
            // Grid taps go through ForumPostBeanItemClickListener with the post and flag 0; vote
            // rows pass flag 1 instead.
            holder.pictureGrid.setOnItemClickListener(new ForumPostBeanItemClickListener(this,bean,0));
            holder.pictureGrid.setOnTouchInvalidPositionListener(new ForumPostTouchListener(this));

            holder.oneImage.setVisibility(View.GONE);
            holder.pictureGrid.setVisibility(View.VISIBLE);
        } else if (bean.img_count == 1) {
            // Relies on images holding at least one entry whenever img_count is 1.
            final ForumBBsImagsEntity forumBBsImagsEntity = bean.images.get(0);
            holder.pictureGrid.setVisibility(View.GONE);
            holder.oneImage.setVisibility(View.VISIBLE);
            double width = forumBBsImagsEntity.tw;
            double height = forumBBsImagsEntity.th;
            // Keeps the thumbnail's aspect ratio at the shared height, using doubles so nothing is
            // truncated before the cast. Example: imageHeight 300 with tw 200 and th 100 gives
            // 300*200/100 = 600.
            int finalWidth = (int) (imageHeight * width / height);
            holder.oneImage.getLayoutParams().width = finalWidth;
            holder.oneImage.setOnClickListener(new ForumPostSingleImageClickListener(this,bean,0));
            if (useDefaultPic) {
                imageLoader.displayImageWithDefault(holder.oneImage, forumBBsImagsEntity.thbpic, R.drawable.cs_pub_default_pic);
            } else {
                imageLoader.displayImage(holder.oneImage,forumBBsImagsEntity.thbpic);
            }
        } else {
            holder.oneImage.setVisibility(View.GONE);
            holder.pictureGrid.setVisibility(View.GONE);
        }

        // Types 2 and 3 show the participant count and whether sign-up is still open, judged by
        // the remaining time being above zero.
        if (bean.bbs_type == 2 || bean.bbs_type == 3) {
            if (DateUtils.getRemainingTime(bean.end_time) > 0) {
                holder.pointText.setText(bean.actual_count + "人参与,报名截止日期: " + bean.end_time);
            } else {
                holder.pointText.setText(bean.actual_count + "人参与,报名已截止");
            }
            holder.pointText.setVisibility(View.VISIBLE);
        } else {
            holder.pointText.setVisibility(View.GONE);
        }


        // Listeners are created fresh on each bind with the current position, so a recycled row
        // reports the post it now shows.
        holder.themeLayout.setOnClickListener(new ForumPostPositionClickListener(this,position));

        // All four admin actions share one listener class and the same row position.
        holder.toDigestText.setOnClickListener(new ForumPostActionClickListener(this,position));
        holder.toDeleteText.setOnClickListener(new ForumPostActionClickListener(this,position));
        holder.toRecommendText.setOnClickListener(new ForumPostActionClickListener(this,position));
        holder.toShutupText.setOnClickListener(new ForumPostActionClickListener(this,position));
        // The avatar and the nickname both go to the same avatar handler for this row.
        holder.headImage.setOnClickListener(new ForumPostAvatarClickListener(this,position));
        holder.nickNameText.setOnClickListener(new ForumPostAvatarClickListener(this,position));

        // Any non-zero flag shows the undo label; the isTop and recommend labels below follow the
        // same rule.
        if (bean.forbid_flag_owner == 0) {
            holder.toShutupText.setText("禁言");
        } else {
            holder.toShutupText.setText("取消禁言");
        }

        if (bean.isTop == 0) {
            holder.toDigestText.setText("加精");
        } else {
            holder.toDigestText.setText("取消加精");
        }

        if (bean.recommend == 0) {
            holder.toRecommendText.setText("推荐");
        } else {
            holder.toRecommendText.setText("取消推荐");
        }

        // The source line is a colored HTML fragment parsed by Html.fromHtml; when hidden, a
        // single space is set instead of an empty text.
        if (showSource) {
            holder.comeFromText.setText(Html.fromHtml(HtmlTextUtils.buildColoredText("来自", bean.type_name,
                    context.getResources().getColor(R.color.mine_order_alipay_bg))));
        } else {
            holder.comeFromText.setText(" ");
        }

        setTitleWithTags(bean, holder.titleText);
    }

    /**
     * Vote counterpart of initThemeHolder. It finds the views, wires a grid adapter for choices
     * with images and a list adapter for plain choices, and stores the holder as the tag. Divider
     * visibility again applies only at inflation.
     */
    private void initVoteHolder(VoteViewHolder holder, View convertView) {
        holder.headImage = (RoundedImageView) convertView.findViewById(R.id.type_head_iv);
        holder.nickNameText = (TextView) convertView.findViewById(R.id.nick_name_tv);
        holder.replyNumberText = (TextView) convertView.findViewById(R.id.reply_number_tv);
        holder.goodNumberText = (TextView) convertView.findViewById(R.id.good_number_tv);
        holder.sendTimeText = (TextView) convertView.findViewById(R.id.send_time_tv);
        holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
        holder.describeText = (TextView) convertView.findViewById(R.id.describe_tv);
        holder.pictureGrid = (GridView) convertView.findViewById(R.id.picture_gv);
        holder.pictureList = (ListView) convertView.findViewById(R.id.picture_lv);
        holder.pointText = (TextView) convertView.findViewById(R.id.point_tv);
        holder.lastText = (TextView) convertView.findViewById(R.id.last_tv);
        holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.llayout_post_vote);

        holder.threadGridAdapter = new ForumThreadGridAdapter(context, imageHeight);
        holder.pictureGrid.setAdapter(holder.threadGridAdapter);
        holder.imageAdapter = new ForumImageAdapter(context);
        holder.pictureList.setAdapter(holder.imageAdapter);

        holder.levelImage = (ImageView) convertView.findViewById(R.id.level_img);
        holder.dividerView = convertView.findViewById(R.id.view_2);
        holder.comeFromText = (TextView) convertView.findViewById(R.id.come_from_tv);

        if (showDivider) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }

        holder.adminLayout = (LinearLayout) convertView.findViewById(R.id.llayout_admin);
        holder.toDigestText = (TextView) convertView.findViewById(R.id.to_digest_tv);
        holder.toRecommendText = (TextView) convertView.findViewById(R.id.to_recommend_tv);
        holder.toShutupText = (TextView) convertView.findViewById(R.id.to_shutup_tv);
        holder.toDeleteText = (TextView) convertView.findViewById(R.id.to_delete_tv);

        holder.medicImage = (ImageView) convertView.findViewById(R.id.medic_img);

        convertView.setTag(holder);
    }

    /**
     * Refills a vote row. The plain title set here is overwritten at the end by setTitleWithTags,
     * which adds the icons.
     */
    private void bindVoteItem(VoteViewHolder holder, ForumBBsListBean bean, int position) {
        imageLoader.displayImage(holder.headImage, bean.headimage);
        imageLoader.displayImage(holder.medicImage, bean.medal_pic);
        holder.nickNameText.setText(NicknameUtils.formatNickname(bean.nickname));
        holder.replyNumberText.setText(bean.comment_count + "");
        holder.goodNumberText.setText(bean.click_count + "");
        holder.titleText.setText(bean.title);
        holder.sendTimeText.setText(DateUtils.formatTime(bean.creation_time));

        if (!TextUtils.isEmpty(bean.content)) {
            holder.describeText.setVisibility(View.VISIBLE);
            holder.describeText.setText(bean.content);
        } else {
            holder.describeText.setVisibility(View.GONE);
        }


        if (showAdmin) {
            holder.adminLayout.setVisibility(View.VISIBLE);
        } else {
            holder.adminLayout.setVisibility(View.GONE);
        }


        imageLoader.displayImage(holder.levelImage, bean.level_pic);
        // With images, choices show in the grid and its taps pass the post with flag 1. Without
        // images, choices show in the list with the total vote count, and any choice tap reports
        // only this row's position.
        if (bean.img_count > 0) {
            holder.pictureList.setVisibility(View.GONE);
            holder.pictureGrid.setVisibility(View.VISIBLE);
            holder.threadGridAdapter.setData(bean.vote_choices, useDefaultPic);
            holder.pictureGrid.setOnItemClickListener(new ForumPostBeanItemClickListener(this,bean,1));

        } else {
            holder.pictureList.setVisibility(View.VISIBLE);
            holder.pictureGrid.setVisibility(View.GONE);
            holder.imageAdapter.setData(bean.vote_choices, bean.vote_count);
            holder.pictureList.setOnItemClickListener(new ForumPostItemClickListener(this,position));

        }

        // Example: a choice_count of 4 shows 共4个选项. The deadline line switches to the closed text
        // once the remaining time is no longer above zero.
        holder.pointText.setText("共" + bean.choice_count + "个选项");
        if (DateUtils.getRemainingTime(bean.end_time) > 0) {
            holder.lastText.setText("投票截止日期: " + bean.end_time);
        } else {
            holder.lastText.setText("投票已截止");
        }

        // Taps on the vote body go to their own listener class rather than
        // ForumPostPositionClickListener.
        holder.voteLayout.setOnClickListener(new ForumPostVoteLayoutClickListener(this,position));

        holder.toDigestText.setOnClickListener(new ForumPostActionClickListener(this,position));
        holder.toDeleteText.setOnClickListener(new ForumPostActionClickListener(this,position));
        holder.toRecommendText.setOnClickListener(new ForumPostActionClickListener(this,position));
        holder.toShutupText.setOnClickListener(new ForumPostActionClickListener(this,position));
        holder.headImage.setOnClickListener(new ForumPostAvatarClickListener(this,position));
        holder.nickNameText.setOnClickListener(new ForumPostAvatarClickListener(this,position));

        if (bean.forbid_flag_owner == 0) {
            holder.toShutupText.setText("禁言");
        } else {
            holder.toShutupText.setText("取消禁言");
        }

        if (bean.isTop == 0) {
            holder.toDigestText.setText("加精");
        } else {
            holder.toDigestText.setText("取消加精");
        }

        if (bean.recommend == 0) {
            holder.toRecommendText.setText("推荐");
        } else {
            holder.toRecommendText.setText("取消推荐");
        }

        if (showSource) {
            holder.comeFromText.setText(Html.fromHtml(HtmlTextUtils.buildColoredText("来自", bean.type_name,
                    context.getResources().getColor(R.color.mine_order_alipay_bg))));
        } else {
            holder.comeFromText.setText(" ");
        }

        setTitleWithTags(bean, holder.titleText);
    }

    /**
     * Builds the title as text with placeholder tokens, then covers each token with its icon span
     * so the token is drawn as the icon. Tokens before the title mark top, recommend and post
     * type; tokens after it mark vote kind and open or closed state. Example: isTop 1, bbs_type 2,
     * vote_type 0, not expired and title X give [#compe][#vote]X[#radio][#ing].
     */
    private void setTitleWithTags(ForumBBsListBean bean, TextView view) {
        // Clears the shared buffer; without this, the previous row's title would remain in front.
        titleBuilder.setLength(0);

        if (bean.isTop == 1)
            titleBuilder.append("[#compe]");

        if (bean.recommend == 1)
            titleBuilder.append("[#recomm]");

        // Type 3 gets the sport token and type 2 the vote token; any other type adds no type
        // token.
        if (bean.bbs_type == 3) {
            titleBuilder.append("[#sport]");
        } else if (bean.bbs_type == 2) {
            titleBuilder.append("[#vote]");
        }

        titleBuilder.append(bean.title);

        if (bean.bbs_type == 3) {
            if (DateUtils.isExpired(bean.end_time)) {
                titleBuilder.append("[#over]");
            } else {
                titleBuilder.append("[#ing]");
            }
        }

        // Any vote_type other than 0 counts as multiple choice.
        if (bean.bbs_type == 2) {
            if (bean.vote_type == 0)
            {
                titleBuilder.append("[#radio]");
                if (DateUtils.isExpired(bean.end_time)) {
                    titleBuilder.append("[#over]");
                } else {
                    titleBuilder.append("[#ing]");
                }
            }
            else
            {
                titleBuilder.append("[#multiple]");

                if (DateUtils.isExpired(bean.end_time)) {
                    titleBuilder.append("[#over]");
                } else {
                    titleBuilder.append("[#ing]");
                }
            }
        }

        SpannableString spannableString = new SpannableString(titleBuilder);
        // indexOf finds only the first occurrence of each token and returns -1 when the token is
        // absent; the end is still computed, but the span is skipped.
        int digestStart = titleBuilder.indexOf("[#compe]");
        int digestEnd = digestStart + "[#compe]".length();
        if (digestStart >= 0) {
            spannableString.setSpan(digestIcon, digestStart, digestEnd, 1);
        }

        int recomentStart = titleBuilder.indexOf("[#recomm]");
        int recomentEnd = recomentStart + "[#recomm]".length();
        if (recomentStart >= 0) {
            spannableString.setSpan(recommendIcon, recomentStart, recomentEnd, 1);
        }

        int sportStart = titleBuilder.indexOf("[#sport]");
        int sportEnd = sportStart + "[#sport]".length();
        if (sportStart >= 0) {
            spannableString.setSpan(sportIcon, sportStart, sportEnd, 1);
        }

        int voteStart = titleBuilder.indexOf("[#vote]");
        int voteEnd = voteStart + "[#vote]".length();
        if (voteStart >= 0) {
            spannableString.setSpan(voteIcon, voteStart, voteEnd, 1);
        }

        int radioStart = titleBuilder.indexOf("[#radio]");
        int radioEnd = radioStart + "[#radio]".length();
        if (radioStart >= 0) {
            spannableString.setSpan(radioIcon, radioStart, radioEnd, 1);
        }

        int multipleStart = titleBuilder.indexOf("[#multiple]");
        int multipleEnd = multipleStart + "[#multiple]".length();
        if (multipleStart >= 0) {
            spannableString.setSpan(multipleIcon, multipleStart, multipleEnd, 1);
        }

        int overStart = titleBuilder.indexOf("[#over]");
        int overEnd = overStart + "[#over]".length();
        if (overStart >= 0) {
            spannableString.setSpan(overIcon, overStart, overEnd, 1);
        }

        int ingStart = titleBuilder.indexOf("[#ing]");
        int ingEnd = ingStart + "[#ing]".length();
        if (ingStart >= 0) {
            spannableString.setSpan(ingIcon, ingStart, ingEnd, 1);
        }

        view.setText(spannableString);
    }

    /**
     * 查看图片
     *
     * @param positon
     * @param images
     */
    final void openVoteImageViewer(int positon, List<ForumVoteChoicesEntity> images) {
        // Same intent as openImageViewer but for vote choices, reading the URLs through getters;
        // unlike that method, it is package-visible.
        Intent intent = new Intent(context, ShowImageActivity.class);
        String[] imgs = new String[images.size()];
        String[] thumbImgs = new String[images.size()];
        //list<string>不可转换为string[]
        for (int i = 0; i < images.size(); i++) {
            imgs[i] = images.get(i).getPic();
            thumbImgs[i] = images.get(i).getThbpic();
        }
        intent.putExtra("imageUrls", imgs);
        intent.putExtra("image_position", positon);
        intent.putExtra("show_small_img",thumbImgs);
        context.startActivity(intent);
    }

    /**
     * 列表item点击事件
     */
    public void setItemClickListener(ForumBbsItemClickCallback clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * 列表滚动到第15项之后时的按钮显隐回调
     */
    public void setBottomButtonListener(GoToTopVisibilityListener bottomButtonListener) {
        this.bottomButtonListener = bottomButtonListener;
    }

    public void setVoteChoiceListener(BbsAvatarClickListener voteChoiceListener) {
        this.voteChoiceListener = voteChoiceListener;
    }

    public void setClickListener(BbsPostClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTopButtonListener(TopButtonVisibilityListener topButtonListener) {
        this.topButtonListener = topButtonListener;
    }

    /**
     * 是否显示来自xxx
     */
    public void setShowSource(boolean showSource) {
        // Read on every bind, so the change reaches recycled rows at the next refresh.
        this.showSource = showSource;
    }

    /**
     * 是否显示分割线
     */
    public void setShowDivider(boolean showDivider) {
        // Read only when a row is inflated.
        this.showDivider = showDivider;
    }

    @Override
    public int getCount() {
        // The row count equals the post list size; with an empty list, no row is requested.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the post, so callers wanting the data must index
        // the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // bbs_type 1 or 3 uses the topic layout; every other value, including 2, uses the vote
        // layout.
        final ForumBBsListBean bean = beans.get(position);
        if (bean.bbs_type == 1 || bean.bbs_type == 3) {
            return viewTypeTheme;
        } else {
            return viewTypeVote;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard holder pattern: inflate and create a holder only when no recycled view is
        // given, otherwise take the holder from the tag. This works because the list passes back
        // only views of the type getItemViewType reported for that position.
        ThemeViewHolder themeHolder = null;
        VoteViewHolder voteHolder = null;

        final int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case viewTypeTheme:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_post_theme, parent, false);
                    themeHolder = new ThemeViewHolder(this);
                    initThemeHolder(themeHolder, convertView);
                    break;
                case viewTypeVote:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_post_vote, parent, false);
                    voteHolder = new VoteViewHolder(this);
                    initVoteHolder(voteHolder, convertView);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case viewTypeTheme:
                    themeHolder = (ThemeViewHolder) convertView.getTag();
                    break;
                case viewTypeVote:
                    voteHolder = (VoteViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        final ForumBBsListBean bean = beans.get(position);

        // Binding runs on every call, for new and recycled views alike.
        switch (type) {
            case viewTypeTheme:
                bindThemeItem(themeHolder, bean, position);
                break;

            case viewTypeVote:
                bindVoteItem(voteHolder, bean, position);
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // The list sizes its view recycling by this count; getItemViewType returns only 0 or 1,
        // both within it.
        return 3;
    }

}
