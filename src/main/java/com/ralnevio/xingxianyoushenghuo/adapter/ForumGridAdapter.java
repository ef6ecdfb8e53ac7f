/*
 * Binds a list of forum post beans to list rows, picking one of two row layouts per post: a topic
 * layout for bbs_type 1 or 3, and a vote layout for any other type. getView gets a view holder in
 * one of two ways: on a fresh row it inflates the layout and stores a new holder in the view tag,
 * and on a recycled row it reads the holder back from the tag. It then fills that holder from the
 * bean at that position. Both bind methods end in setTitle, which turns placeholder tags into
 * inline icon spans through the shared titleBuilder, titleSpan, icon and span fields. Taps go to
 * small listener objects that hold this adapter and the row's position or bean, and image taps
 * lead to showImages or showVoteImages, which open ShowImageActivity.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsImagsEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.xingxianyoushenghuo.listener.BbsAvatarClickListener;
import com.ralnevio.xingxianyoushenghuo.listener.BbsPostClickListener;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.view.ForumPostGridView;
import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.List;

/**
 * 论坛帖子列表适配器
 */
public class ForumGridAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, load drawables and colors, and start the image viewer.
     */
    private Context context;
    /**
     * Held by reference, not copied: getCount, getItemViewType and getView read it on every call,
     * so changes to the list show after notifyDataSetChanged.
     */
    private List<ForumBBsListBean> beans;
    /**
     * Pixel size passed to both picture grid adapters; it is also the fixed height of the
     * single-image view and the base of that view's computed width.
     */
    private int imageSize;
    /**
     * One loader instance serves every row's avatar, medal, level and picture images.
     */
    private ImageLoader imageLoader = new ImageLoader();

    /**
     * Compile-time constants, so getView can use them as case labels; getItemViewType returns only
     * these two values.
     */
    private final int themeType = 0; // 主题
    private final int voteType = 1; // 投票

    /**
     * Read only when a holder is created, so divider visibility is fixed for each inflated row and
     * is not reapplied on rebind.
     */
    private boolean showDivider = false;
    /**
     * Passed to the grid adapters, and for a single image it selects the displayImage call that
     * takes a default picture.
     */
    private boolean usePlaceholder = false;
    /**
     * When false, the source line is set to a single space instead of the colored "来自" text.
     */
    private boolean showSource = false;
    private boolean showAdmin = false;

    /**
     * Icon height in pixels, from 15dp converted once in the constructor; every icon's width is
     * scaled from it.
     */
    private int iconSize;
    /**
     * span, titleBuilder, titleSpan and icon are scratch state for setTitle. Each call overwrites
     * them, so they only ever hold the last row's values.
     */
    private DrawableSpan span = null;
    private StringBuilder titleBuilder = new StringBuilder();
    private SpannableString titleSpan;
    private Drawable icon;

    /**
     * Package-private so the listener classes built with this adapter can read them directly; each
     * stays null until assigned.
     */
    BbsAvatarClickListener avatarClickListener;
    PositionCallback positionCallback;
    BbsPostClickListener clickListener;

    /**
     * showAdmin is fixed here for the adapter's lifetime, and the other display flags start false.
     * Example: on a 3x density screen, iconSize becomes 15dp, or about 45 pixels.
     */
    public ForumGridAdapter(Context context, List<ForumBBsListBean> beans, int imageSize, boolean showAdmin) {
        this.context = context;
        this.beans = beans;
        this.imageSize = imageSize;
        this.showAdmin = showAdmin;
        this.iconSize = DensityUtils.dip2px(this.context, 15.0F);
    }

    public void setPositionCallback(PositionCallback positionCallback) {
        this.positionCallback = positionCallback;
    }

    public void setAvatarClickListener(BbsAvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ForumBBsListBean bbs = beans.get(position);
        if (bbs.bbs_type == 1 || bbs.bbs_type == 3)
            return themeType;
        return voteType;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ThemeViewHolder themeHolder = null;
        VoteViewHolder voteHolder = null;
        if (convertView == null) {
            switch (type) {
                case themeType:
                    // 主题类
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_post_theme, parent, false);
                    themeHolder = new ThemeViewHolder(this);
                    initThemeHolder(themeHolder, convertView);
                    break;
                case voteType:
                    //投票类
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_post_vote, parent, false);
                    voteHolder = new VoteViewHolder(this);
                    initVoteHolder(voteHolder, convertView);
                    break;
            }
        } else {
            switch (type) {
                case themeType:
                    themeHolder = (ThemeViewHolder) convertView.getTag();
                    break;
                case voteType:
                    voteHolder = (VoteViewHolder) convertView.getTag();
                    break;
            }
        }
        ForumBBsListBean bean = beans.get(position);
        switch (type) {
            case themeType:
                bindThemeHolder(themeHolder, bean, position);
                break;
            case voteType:
                bindVoteHolder(voteHolder, bean, position);
                break;
        }
        return convertView;
    }


    /**
     * Looks up every child view once and stores them in the holder, so recycled rows skip
     * findViewById. It also creates this row's own picture grid adapter, which the bind step later
     * fills.
     */
    private void initThemeHolder(ThemeViewHolder holder, View convertView) {
        holder.headImage = (RoundedImageView) convertView.findViewById(R.id.type_head_iv);
        holder.nicknameText = (TextView) convertView.findViewById(R.id.nick_name_tv);
        holder.replyCountText = (TextView) convertView.findViewById(R.id.reply_number_tv);
        holder.goodCountText = (TextView) convertView.findViewById(R.id.good_number_tv);
        holder.sendTimeText = (TextView) convertView.findViewById(R.id.send_time_tv);
        holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
        holder.describeText = (TextView) convertView.findViewById(R.id.describe_tv);
        holder.pictureGrid = (ForumPostGridView) convertView.findViewById(R.id.picture_gv);
        holder.pointText = (TextView) convertView.findViewById(R.id.point_tv);
        holder.singleImage = (ImageView) convertView.findViewById(R.id.one_iv);
        // Only the height is fixed here; the bind step sets the width from each image's aspect
        // ratio.
        holder.singleImage.getLayoutParams().height = imageSize;
        holder.pictureAdapter = new ForumImageGridAdapter(context, imageSize);
        holder.pictureGrid.setAdapter(holder.pictureAdapter);
        holder.levelImage = (ImageView) convertView.findViewById(R.id.level_img);
        holder.divider = (View) convertView.findViewById(R.id.view_1);
        holder.medalImage = (ImageView) convertView.findViewById(R.id.medic_img);
        holder.comeFromText = (TextView) convertView.findViewById(R.id.come_from_tv);
        // Applied once at creation, so a recycled row keeps the divider state it was inflated
        // with.
        if (showDivider)
            holder.divider.setVisibility(View.VISIBLE);
        else
            holder.divider.setVisibility(View.GONE);
        holder.themeLayout = (LinearLayout) convertView.findViewById(R.id.llayout_theme);
        holder.adminLayout = (LinearLayout) convertView.findViewById(R.id.llayout_admin);
        holder.digestText = (TextView) convertView.findViewById(R.id.to_digest_tv);
        holder.recommendText = (TextView) convertView.findViewById(R.id.to_recommend_tv);
        holder.shutupText = (TextView) convertView.findViewById(R.id.to_shutup_tv);
        holder.deleteText = (TextView) convertView.findViewById(R.id.to_delete_tv);
        // getView casts this tag back when the row is recycled, so it must be set before the row
        // is returned.
        convertView.setTag(holder);
    }

    /**
     * Visibility is set both ways for most views because a recycled row may still show the
     * previous post's state.
     */
    private void bindThemeHolder(ThemeViewHolder holder, final ForumBBsListBean bean, final int position) {
        imageLoader.displayImage(holder.headImage, bean.headimage);
        imageLoader.displayImage(holder.medalImage, bean.medal_pic);
        holder.nicknameText.setText(NicknameUtils.format(bean.nickname));
        holder.sendTimeText.setText(DateUtils.formatTime(bean.creation_time));
        // Appending "" turns the count into text; passing a bare int to setText would be read as a
        // string resource id.
        holder.replyCountText.setText(bean.comment_count + "");
        holder.goodCountText.setText(bean.click_count + "");
        // Null or empty content hides the description entirely rather than leaving a blank line.
        if (!TextUtils.isEmpty(bean.content)) {
            holder.describeText.setVisibility(View.VISIBLE);
            holder.describeText.setText(bean.content);
        } else {
            holder.describeText.setVisibility(View.GONE);
        }
        //bind admin bar
        if (showAdmin)
            holder.adminLayout.setVisibility(View.VISIBLE);
        else
            holder.adminLayout.setVisibility(View.GONE);
        // The level badge is loaded on every bind, whatever the post type.
        imageLoader.displayImage(holder.levelImage, bean.level_pic);
        // Three picture cases by img_count: more than one uses the grid, exactly one uses the
        // single image view, and zero or less hides both.
        if (bean.img_count > 1) {
            //多图
            holder.pictureAdapter.setData(bean.images, bean.img_count, usePlaceholder);
            // A new listener is made on every bind so it captures this row's bean rather than the
            // bean of a recycled row.
            holder.pictureGrid.setOnItemClickListener(new ForumBBsItemClickListener2(this, bean, 0));
            // Touches on empty grid space go to a listener that returns false for any index.
            holder.pictureGrid.setOnTouchInvalidPositionListener(new NoOpInvalidPositionListener(this));
            holder.singleImage.setVisibility(View.GONE);
            holder.pictureGrid.setVisibility(View.VISIBLE);
        } else if (bean.img_count == 1) {
            //单图
            if (bean.images != null && !bean.images.isEmpty()) {
                ForumBBsImagsEntity image = bean.images.get(0);
                holder.pictureGrid.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.VISIBLE);
                // The width keeps the thumbnail's ratio at height imageSize, with the
                // multiplication done first: imageSize 300, tw 400 and th 200 give 300 * 400 / 200
                // = 600 pixels.
                holder.singleImage.getLayoutParams().width = (int) (imageSize * image.tw / image.th);
                holder.singleImage.setOnClickListener(new ForumBBsImageClickListener2(this, bean, 0));
                if (usePlaceholder)
                    imageLoader.displayImage(holder.singleImage, image.thbpic, R.drawable.cs_pub_default_pic);
                else
                    imageLoader.displayImage(holder.singleImage, image.thbpic);
            }
        } else {
            //无图
            holder.singleImage.setVisibility(View.GONE);
            holder.pictureGrid.setVisibility(View.GONE);
        }
        // The participant count is always shown. When compareToNow is zero or below, the line says
        // sign-up has closed; otherwise it shows the raw end_time string as the deadline.
        if (bean.bbs_type == 2 || bean.bbs_type == 3) {
            if (DateUtils.compareToNow(bean.end_time) <= 0) {
                holder.pointText.setText(bean.actual_count + "人参与,报名已截止");
            } else {
                holder.pointText.setText(bean.actual_count + "人参与,报名截止日期: " + bean.end_time);
            }
            holder.pointText.setVisibility(View.VISIBLE);
        } else {
            holder.pointText.setVisibility(View.GONE);
        }
        // A row tap reaches positionCallback through ContainerClickListener. The four admin
        // buttons and the avatar and nickname each get their own listener carrying the same
        // position.
        holder.themeLayout.setOnClickListener(new ContainerClickListener(this, position));
        holder.digestText.setOnClickListener(new ForumPostActionClickListener(this, position));
        holder.deleteText.setOnClickListener(new ForumPostActionClickListener(this, position));
        holder.recommendText.setOnClickListener(new ForumPostActionClickListener(this, position));
        holder.shutupText.setOnClickListener(new ForumPostActionClickListener(this, position));
        holder.headImage.setOnClickListener(new IndexClickListener(this, position));
        holder.nicknameText.setOnClickListener(new IndexClickListener(this, position));
        // Each admin label follows the post's current state: 0 offers the action, and any other
        // value offers its undo.
        if (bean.forbid_flag_owner == 0)
            holder.shutupText.setText("禁言");
        else
            holder.shutupText.setText("取消禁言");
        if (bean.isTop == 0)
            holder.digestText.setText("加精");
        else
            holder.digestText.setText("取消加精");
        if (bean.recommend == 0)
            holder.recommendText.setText("推荐");
        else
            holder.recommendText.setText("取消推荐");
        // The source line is built as colored HTML from the post's type_name and then parsed into
        // styled text.
        if (showSource)
            holder.comeFromText.setText(Html.fromHtml(HtmlTextUtils.buildColoredHtml("来自", bean.type_name, context.getResources().getColor(R.color.mine_order_alipay_bg))));
        else
            holder.comeFromText.setText(" ");
        // Runs last because it needs the post's isTop, recommend and bbs_type flags to place the
        // title icons.
        setTitle(bean, holder.titleText);
    }

    /**
     * Like initThemeHolder, but the row holds both a picture grid and a text list for vote
     * choices, and the bind step shows only one of them.
     */
    private void initVoteHolder(VoteViewHolder holder, View convertView) {
        holder.headImage = (RoundedImageView) convertView.findViewById(R.id.type_head_iv);
        holder.nicknameText = (TextView) convertView.findViewById(R.id.nick_name_tv);
        holder.replyCountText = (TextView) convertView.findViewById(R.id.reply_number_tv);
        holder.goodCountText = (TextView) convertView.findViewById(R.id.good_number_tv);
        holder.sendTimeText = (TextView) convertView.findViewById(R.id.send_time_tv);
        holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
        holder.describeText = (TextView) convertView.findViewById(R.id.describe_tv);
        holder.pictureGrid = (GridView) convertView.findViewById(R.id.picture_gv);
        holder.choiceList = (ListView) convertView.findViewById(R.id.picture_lv);
        holder.pointText = (TextView) convertView.findViewById(R.id.point_tv);
        holder.lastText = (TextView) convertView.findViewById(R.id.last_tv);
        holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.llayout_post_vote);
        // Each row gets its own grid and list adapters, so setData in bind changes only this row's
        // choices.
        holder.pictureAdapter = new ForumThreadGridAdapter(context, imageSize);
        holder.pictureGrid.setAdapter(holder.pictureAdapter);
        holder.choiceAdapter = new ForumImageAdapter(context);
        holder.choiceList.setAdapter(holder.choiceAdapter);
        holder.levelImage = (ImageView) convertView.findViewById(R.id.level_img);
        holder.divider = (View) convertView.findViewById(R.id.view_2);
        holder.comeFromText = (TextView) convertView.findViewById(R.id.come_from_tv);
        if (showDivider)
            holder.divider.setVisibility(View.VISIBLE);
        else
            holder.divider.setVisibility(View.GONE);
        holder.adminLayout = (LinearLayout) convertView.findViewById(R.id.llayout_admin);
        holder.digestText = (TextView) convertView.findViewById(R.id.to_digest_tv);
        holder.recommendText = (TextView) convertView.findViewById(R.id.to_recommend_tv);
        holder.shutupText = (TextView) convertView.findViewById(R.id.to_shutup_tv);
        holder.deleteText = (TextView) convertView.findViewById(R.id.to_delete_tv);
        holder.medalImage = (ImageView) convertView.findViewById(R.id.medic_img);
        convertView.setTag(holder);
    }

    /**
     * Mirrors bindThemeHolder, but replaces the picture section with the vote choice section and a
     * vote deadline line.
     */
    private void bindVoteHolder(VoteViewHolder holder, final ForumBBsListBean bean, final int position) {
        imageLoader.displayImage(holder.headImage, bean.headimage);
        imageLoader.displayImage(holder.medalImage, bean.medal_pic);
        holder.nicknameText.setText(NicknameUtils.format(bean.nickname));
        holder.replyCountText.setText(bean.comment_count + "");
        holder.goodCountText.setText(bean.click_count + "");
        holder.titleText.setText(bean.title);
        holder.sendTimeText.setText(DateUtils.formatTime(bean.creation_time));
        if (!TextUtils.isEmpty(bean.content)) {
            holder.describeText.setVisibility(View.VISIBLE);
            holder.describeText.setText(bean.content);
        } else {
            holder.describeText.setVisibility(View.GONE);
        }
        //bind admin bar
        if (showAdmin)
            holder.adminLayout.setVisibility(View.VISIBLE);
        else
            holder.adminLayout.setVisibility(View.GONE);
        imageLoader.displayImage(holder.levelImage, bean.level_pic);
        // img_count above zero means a picture vote: the choices go to the grid, and a grid tap
        // opens them in the viewer. Otherwise the text list shows the choices with vote_count, and
        // a list tap reports the row position.
        if (bean.img_count > 0) {
            //图片投票
            holder.choiceList.setVisibility(View.GONE);
            holder.pictureGrid.setVisibility(View.VISIBLE);
            holder.pictureAdapter.setData(bean.vote_choices, usePlaceholder);
            holder.pictureGrid.setOnItemClickListener(new ForumBBsItemClickListener2(this, bean, 1));
        } else {
            //文字投票
            holder.choiceList.setVisibility(View.VISIBLE);
            holder.pictureGrid.setVisibility(View.GONE);
            holder.choiceAdapter.setData(bean.vote_choices, bean.vote_count);
            holder.choiceList.setOnItemClickListener(new PositionItemClickListener(this, position));
        }
        // Shows the server's choice_count rather than the size of vote_choices.
        holder.pointText.setText("共" + bean.choice_count + "个选项");
        // Uses the same closed test as the topic binder: compareToNow at or below zero counts as
        // ended.
        if (DateUtils.compareToNow(bean.end_time) <= 0) {
            holder.lastText.setText("投票已截止");
        } else {
            holder.lastText.setText("投票截止日期: " + bean.end_time);
        }
        // A tap on the vote body reports the row position through its own listener, matching what
        // ContainerClickListener does for topic rows.
        holder.voteLayout.setOnClickListener(new PositionClickListener(this, position));
        holder.digestText.setOnClickListener(new ForumPostActionClickListener(this, position));
        holder.deleteText.setOnClickListener(new ForumPostActionClickListener(this, position));
        holder.recommendText.setOnClickListener(new ForumPostActionClickListener(this, position));
        holder.shutupText.setOnClickListener(new ForumPostActionClickListener(this, position));
        holder.headImage.setOnClickListener(new IndexClickListener(this, position));
        holder.nicknameText.setOnClickListener(new IndexClickListener(this, position));
        if (bean.forbid_flag_owner == 0)
            holder.shutupText.setText("禁言");
        else
            holder.shutupText.setText("取消禁言");
        if (bean.isTop == 0)
            holder.digestText.setText("加精");
        else
            holder.digestText.setText("取消加精");
        if (bean.recommend == 0)
            holder.recommendText.setText("推荐");
        else
            holder.recommendText.setText("取消推荐");
        if (showSource)
            holder.comeFromText.setText(Html.fromHtml(HtmlTextUtils.buildColoredHtml("来自", bean.type_name, context.getResources().getColor(R.color.mine_order_alipay_bg))));
        else
            holder.comeFromText.setText(" ");
        // Replaces the plain title set above with the version that carries icons.
        setTitle(bean, holder.titleText);
    }

    /**
     * Builds placeholder tags followed by the title, then covers each tag with an icon span so its
     * characters draw as an image. Tag lengths are #D 2, #R 2, #SS 3 and #VV 3, and each span
     * starts where the tags before it end. Sport and vote posts then get trailing icons appended
     * as separate spans.
     */
    private void setTitle(ForumBBsListBean bean, TextView tv) {
        // Clears the shared builder; without this, the previous row's tags and title would carry
        // over.
        titleBuilder.setLength(0);
        // 标签占位符，随后替换为图标
        if (bean.isTop == 1)
            titleBuilder.append("#D");
        if (bean.recommend == 1)
            titleBuilder.append("#R");
        if (bean.bbs_type == 3)
            titleBuilder.append("#SS");
        else if (bean.bbs_type == 2)
            titleBuilder.append("#VV");
        titleBuilder.append(bean.title);
        // Example: isTop 1, recommend 1, bbs_type 2 and title Hi build #D#R#VVHi, spanned at 0-2,
        // 2-4 and 4-7, which leaves Hi as text.
        if (bean.isTop == 1 && bean.recommend == 1) {
            titleSpan = new SpannableString(titleBuilder.toString());
            icon = context.getResources().getDrawable(R.drawable.forum_post_digest_icon);
            // Height is iconSize and width keeps the drawable's ratio: iconSize 45 with a 60x30
            // drawable gives 45 * 60 / 30 = 90 pixels.
            icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
            span = new DrawableSpan(icon);
            titleSpan.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            icon = context.getResources().getDrawable(R.drawable.forum_post_recommed_icon);
            icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
            span = new DrawableSpan(icon);
            titleSpan.setSpan(span, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bean.bbs_type == 3) {
                icon = context.getResources().getDrawable(R.drawable.forum_post_sport_icon);
                icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
                span = new DrawableSpan(icon);
                titleSpan.setSpan(span, 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (bean.bbs_type == 2) {
                icon = context.getResources().getDrawable(R.drawable.forum_post_vote_icon);
                icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
                span = new DrawableSpan(icon);
                titleSpan.setSpan(span, 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(titleSpan);
        } else if (bean.isTop == 1 && bean.recommend == 0) {
            titleSpan = new SpannableString(titleBuilder.toString());
            icon = context.getResources().getDrawable(R.drawable.forum_post_digest_icon);
            icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
            span = new DrawableSpan(icon);
            titleSpan.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bean.bbs_type == 3) {
                icon = context.getResources().getDrawable(R.drawable.forum_post_sport_icon);
                icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
                span = new DrawableSpan(icon);
                titleSpan.setSpan(span, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (bean.bbs_type == 2) {
                icon = context.getResources().getDrawable(R.drawable.forum_post_vote_icon);
                icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
                span = new DrawableSpan(icon);
                titleSpan.setSpan(span, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(titleSpan);
        } else if (bean.isTop == 0 && bean.recommend == 1) {
            titleSpan = new SpannableString(titleBuilder.toString());
            icon = context.getResources().getDrawable(R.drawable.forum_post_recommed_icon);
            icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
            span = new DrawableSpan(icon);
            titleSpan.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bean.bbs_type == 3) {
                icon = context.getResources().getDrawable(R.drawable.forum_post_sport_icon);
                icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
                span = new DrawableSpan(icon);
                titleSpan.setSpan(span, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (bean.bbs_type == 2) {
                icon = context.getResources().getDrawable(R.drawable.forum_post_vote_icon);
                icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
                span = new DrawableSpan(icon);
                titleSpan.setSpan(span, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(titleSpan);
        } else if (bean.isTop == 0 && bean.recommend == 0) {
            titleSpan = new SpannableString(titleBuilder.toString());
            if (bean.bbs_type == 3) {
                icon = context.getResources().getDrawable(R.drawable.forum_post_sport_icon);
                icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
                span = new DrawableSpan(icon);
                titleSpan.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (bean.bbs_type == 2) {
                icon = context.getResources().getDrawable(R.drawable.forum_post_vote_icon);
                icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
                span = new DrawableSpan(icon);
                titleSpan.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(titleSpan);
        } else {
            tv.setText(bean.title);
        }
        // tv.append adds to the text set above, so these icons follow the title. A sport post gets
        // one status icon: the over icon once end_time has passed, and the ongoing icon otherwise.
        if (bean.bbs_type == 3) {//运动
            if (DateUtils.isPast(bean.end_time))
                icon = context.getResources().getDrawable(R.drawable.forum_post_over_icon);
            else
                icon = context.getResources().getDrawable(R.drawable.forum_post_ing_icon);
            icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
            span = new DrawableSpan(icon);
            // "#SPT" is four characters, so the span covers 0-4 and hides all of it behind the
            // icon.
            titleSpan = new SpannableString("#SPT");
            titleSpan.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.append(titleSpan);
        } else if (bean.bbs_type == 2) {//投票
            // vote_type 0 gets the single-choice icon, and any other value gets the
            // multiple-choice icon. Either way the choice icon comes first, then the same over or
            // ongoing status icon used for sport posts.
            if (bean.vote_type == 0) {
                //单选
                icon = context.getResources().getDrawable(R.drawable.forum_post_radio_icon);
                icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
                span = new DrawableSpan(icon);
                titleSpan = new SpannableString("#O");
                titleSpan.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.append(titleSpan);
                if (DateUtils.isPast(bean.end_time))
                    icon = context.getResources().getDrawable(R.drawable.forum_post_over_icon);
                else
                    icon = context.getResources().getDrawable(R.drawable.forum_post_ing_icon);
                icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
                span = new DrawableSpan(icon);
                titleSpan = new SpannableString("#SPT");
                titleSpan.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.append(titleSpan);
            } else {
                //多选
                icon = context.getResources().getDrawable(R.drawable.forum_post_multiple_icon);
                icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
                span = new DrawableSpan(icon);
                titleSpan = new SpannableString("#T");
                titleSpan.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.append(titleSpan);
                if (DateUtils.isPast(bean.end_time))
                    icon = context.getResources().getDrawable(R.drawable.forum_post_over_icon);
                else
                    icon = context.getResources().getDrawable(R.drawable.forum_post_ing_icon);
                icon.setBounds(0, 0, iconSize * icon.getMinimumWidth() / icon.getMinimumHeight(), iconSize);
                span = new DrawableSpan(icon);
                titleSpan = new SpannableString("#SPT");
                titleSpan.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.append(titleSpan);
            }
        }
    }

    /**
     * Copies full and thumbnail URLs into parallel arrays of equal length, and position picks the
     * starting image. Example: three images with position 1 open on the second. An empty list
     * sends zero-length arrays.
     */
    void showImages(int position, List<ForumBBsImagsEntity> imgList) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        String[] imageUrls = new String[imgList.size()];
        String[] smallUrls = new String[imgList.size()];
        for (int i = 0; i < imgList.size(); i++) {
            imageUrls[i] = imgList.get(i).pic;
            smallUrls[i] = imgList.get(i).thbpic;
        }
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("image_position", position);
        intent.putExtra("show_small_img", smallUrls);
        context.startActivity(intent);
    }

    /**
     * Sends the same three extras as showImages but reads them from vote choices through their
     * getters, so the viewer gets the same keys from either path.
     */
    final void showVoteImages(int position, List<ForumVoteChoicesEntity> imgList) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        String[] imageUrls = new String[imgList.size()];
        String[] smallUrls = new String[imgList.size()];
        for (int i = 0; i < imgList.size(); i++) {
            imageUrls[i] = imgList.get(i).getPic();
            smallUrls[i] = imgList.get(i).getThbpic();
        }
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("image_position", position);
        intent.putExtra("show_small_img", smallUrls);
        context.startActivity(intent);
    }
}
