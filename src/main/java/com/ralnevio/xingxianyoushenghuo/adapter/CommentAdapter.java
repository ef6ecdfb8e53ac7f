/*
 * Binds comments to list rows through BaseListAdapter. The constructor picks one of two row
 * layouts by comment type. convert fills each row with the formatted nickname, a relative time,
 * linkified content, and avatar, level and medal images. The avatar and the name carry their
 * comment in a view tag and share one click handler, which opens the commenter's forum page. While
 * the list scrolls, the avatar loads through displayImageOnScroll with a default picture.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.text.util.Linkify;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.RelativeTimeFormatter;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<CommentEntity> implements
        View.OnClickListener {

    private final ImageLoader imageLoader = new ImageLoader();

    public CommentAdapter(AbsListView view, List<CommentEntity> dataList,
                          int commentType) {
        // commentType 0 picks the first layout and any other value the alternate one; convert
        // reads the same view ids from either.
        super(view, dataList,
                commentType == 0 ? R.layout.csl_yellowpage_discuss_item
                        : R.layout.csl_yellowpage_discuss_item1);
    }

    @Override
    public void convert(ListViewHolder holder, CommentEntity item,
                        boolean isScrolling) {
        ImageView headView = (ImageView) holder.getView(R.id.yp_discuss_head);
        TextView nameView = (TextView) holder.getView(R.id.yp_discuss_name);
        TextView timeView = (TextView) holder.getView(R.id.yp_discuss_time);
        TextView contentView = (TextView) holder.getView(R.id.yp_discuss_content);
        ImageView levImg = (ImageView) holder.getView(R.id.yp_discuss_level_img);
        ImageView medalImg = (ImageView) holder.getView(R.id.yp_discuss_metrol_img);

        nameView.setText(NicknameUtils.formatNickname(item.nickname));
        // item.time is parsed with the pattern yyyy-MM-dd HH:mm:ss before being turned into
        // relative text.
        timeView.setText(RelativeTimeFormatter.formatRelativeTime(DateUtils.parseDate(item.time, "yyyy-MM-dd HH:mm:ss")));
        contentView.setText(item.content);
        // Must follow setText because Linkify scans the text already set; ALL marks web addresses,
        // emails, phone numbers and map addresses as links.
        Linkify.addLinks(contentView, Linkify.ALL);
        if (isScrolling) {
            imageLoader.displayImageOnScroll(headView, item.headimage,
                    R.drawable.cs_pub_default_pic);
        } else {
            imageLoader.displayImage(headView, item.headimage);
        }
        imageLoader.displayImage(levImg, item.getLevel_pic());

        // The medal is hidden when there is no picture, so a recycled row does not keep a previous
        // comment's medal.
        if (!StringUtils.isEmpty(item.getMedal_pic())) {
            medalImg.setVisibility(View.VISIBLE);
            imageLoader.displayImage(medalImg, item.getMedal_pic());
        } else {
            medalImg.setVisibility(View.GONE);
        }
        // Stores the bound comment under R.id.selected_view so the shared click handler can
        // recover it, even after the row is recycled.
        headView.setTag(R.id.selected_view, item);
        nameView.setTag(R.id.selected_view, item);
        headView.setOnClickListener(this);
        nameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // context is inherited from BaseListAdapter.
        CommentEntity entity = (CommentEntity) view.getTag(R.id.selected_view);
        ForumSelfActivity.launcher(context, entity.getUserid(), entity.getNickname());
    }
}
