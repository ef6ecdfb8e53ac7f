/*
 * Builds rows for the user's own forum replies: the original post's title, relative creation time,
 * nickname, avatar, level and optional medal images, type name, like and reply counts, and a
 * nested list of the reply's comments. The reply bean is set as the tag of three clickable views
 * that share one listener, so the listener can tell which reply was tapped. That listener and
 * itemConfig are also passed to each nested ForumReplyAdapter. Because row views are recycled,
 * each bind resets every view one row may have changed.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmMyReplyInfoBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.RelativeTimeFormatter;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class MyReplyAdapter extends BaseAdapter{

    private Context context;

    private List<FourmMyReplyInfoBean> replies;

    /**
     * One loader shared by every row and image view of this adapter.
     */
    private ImageLoader imageLoader = new ImageLoader();

    /**
     * Not used for this adapter's own views; only passed on to each nested ForumReplyAdapter.
     */
    private ImageSize itemConfig;

    private OnClickListener clickListener;

    /**
     * Leaves context and the list null; getCount then reports 0.
     */
    public MyReplyAdapter() {
        super();
    }

    public MyReplyAdapter(Context context,
            List<FourmMyReplyInfoBean> replies, ImageSize itemConfig) {
        super();
        this.context = context;
        this.replies = replies;
        this.itemConfig = itemConfig;
    }

    /**
     * Rows bound before this call keep the listener they were given, so set it before the list
     * first asks for rows.
     */
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return null == replies ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
        // null when there is no list; an out-of-range position still throws from List.get.
        return null == replies ? null : replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FourmMyReplyInfoBean infoBean = replies.get(position);
        // Inflates only when no recycled view is offered; otherwise the old row's views are
        // overwritten below.
        if (null == convertView) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.forum_fragment_myreply_list_item, null);
        }

        View rlNickName = ViewHolderUtils
                .get(convertView,
                        R.id.forum_comment_item_userinfo);
        TextView nickname = (TextView) ViewHolderUtils.get(convertView,
                R.id.forum_comment_item_name);
        TextView time = (TextView) ViewHolderUtils.get(convertView,
                R.id.forum_comment_item_time);
        TextView content = (TextView) ViewHolderUtils.get(convertView,
                R.id.forum_comment_item_title);

        ImageView photo = (ImageView) ViewHolderUtils.get(convertView,
                R.id.forum_comment_item_img);
        ImageView ivLevel = (ImageView) ViewHolderUtils.get(convertView,
                R.id.forum_comment_item_level_img);
        ListView lvComments = (ListView) ViewHolderUtils.get(
                convertView, R.id.forum_comment_item_comments);
        View lyComments = ViewHolderUtils.get(convertView,
                R.id.forum_comment_item_comments_ly);
        TextView tvReply = (TextView) ViewHolderUtils.get(convertView,
                R.id.forum_comment_item_reply);
        TextView tvType = (TextView) ViewHolderUtils.get(convertView,
                R.id.forum_comment_item_typname);
        TextView tvZanCount = (TextView) ViewHolderUtils.get(convertView,
                R.id.forum_comment_item_zancount);
        TextView tvReplyCount = (TextView) ViewHolderUtils.get(convertView,
                R.id.forum_comment_item_replycount);
        ImageView ivMetal = (ImageView) ViewHolderUtils.get(convertView,
                R.id.forum_comment_item_motrol_img);
        RelativeLayout rlItem = (RelativeLayout) ViewHolderUtils.get(
                convertView, R.id.rl_forum_comment_item);

        // 捆绑
        rlNickName.setTag(infoBean);
        // The user-info area, the reply button and the whole row report to the same listener, each
        // tagged with this reply bean to identify the row.
        rlNickName.setOnClickListener(clickListener);
        tvReply.setTag(infoBean);
        tvReply.setOnClickListener(clickListener);
        rlItem.setTag(infoBean);
        rlItem.setOnClickListener(clickListener);
        // others
        content.setText("原帖 : " + infoBean.getTitle());
        // Creation time is parsed with the pattern yyyy-MM-dd HH:mm:ss and then shown as relative
        // text.
        time.setText(RelativeTimeFormatter
                .formatRelativeTime(DateUtils.parse(
                        infoBean.getCreation_time(),
                        "yyyy-MM-dd HH:mm:ss")));
        String nameString = NicknameUtils.format(infoBean.getNickname());
        nickname.setText(nameString);
        imageLoader.display(photo, infoBean.getHeadimage());
        imageLoader.display(ivLevel, infoBean.getLevel_pic());
        String strmetal = infoBean.getMedal_pic();
        // The medal shows only for a non-empty URL; otherwise the view is hidden so a recycled row
        // keeps no earlier medal.
        if (!StringUtils.isEmpty(strmetal)) {

            ivMetal.setVisibility(View.VISIBLE);
            imageLoader.display(ivMetal, strmetal);
        } else {

            ivMetal.setVisibility(View.GONE);
        }

        // 评论赋值
        lvComments.setAdapter(null);
        lyComments.setVisibility(View.VISIBLE);
        List<FourmMyReplyInfoBean.ReplyItemEntity> commentsReply = infoBean
                .getReplylist();
        // A null or empty comment list hides the block; otherwise a new ForumReplyAdapter is built
        // for this reply on each bind.
        if (null == commentsReply || commentsReply.isEmpty()) {
            lyComments.setVisibility(View.GONE);
        } else {
            ForumReplyAdapter adapter = new ForumReplyAdapter(context,
                    commentsReply, infoBean, itemConfig);
            adapter.setClickListener(clickListener);
            lvComments.setAdapter(adapter);
        }

        tvType.setText(infoBean.getType_name());
        tvZanCount.setText(String.valueOf(infoBean.getGood_count()));
        tvReplyCount.setText(String
                .valueOf(infoBean.getComment_count()));

        return convertView;
    }

}
