/*
 * ListView adapter that renders each comment as one styled line in a single TextView. getView tags
 * the TextView with its CommentEntity, then sets text built by buildCommentText. In that text,
 * span objects shared by all rows mark the author name, reply target, [LZ] badges, body, time and
 * an optional delete label. Because the clickable spans are shared by every row, each span finds
 * its comment through the widget's tag, and it reports taps through the reply and delete listeners
 * set on this adapter. The logged-in user is read once in initSpans, and it decides the "我"
 * substitution and the delete label for the adapter's whole life.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailEntity;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.RelativeTimeFormatter;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.List;

public class ForumCommentAdapter extends BaseAdapter {
    /**
     * Package-visible so the span and listener classes can launch screens and reach system
     * services.
     */
    Context context;
    private ForegroundColorSpan deleteColorSpan;
    /**
     * Read by DeleteClickSpan at tap time; it may stay null.
     */
    OnDeleteListener deleteListener;
    private DrawableSpan lzIconSpan;
    private List<CommentEntity> comments;
    private ForegroundColorSpan nameColorSpan;
    /**
     * Read by ReplyClickSpan at tap time.
     */
    OnReplyClickListener replyListener;
    private DrawableSpan replyLzIconSpan;
    private ForegroundColorSpan replyNameColorSpan;
    /**
     * Created once per adapter and attached to every row's text.
     */
    private ClickableSpan userNameClickSpan;
    private ClickableSpan replyUserClickSpan;
    private ClickableSpan deleteClickSpan;
    private ClickableSpan replyClickSpan;
    private LoginBean currentUser;
    private ForumDetailEntity forumDetail;
    private AbsoluteSizeSpan timeSizeSpan;
    private ForegroundColorSpan timeColorSpan;
    private ForegroundColorSpan contentColorSpan;
    private ImageSpan timeIconSpan;
    private ImageSpan secondTimeIconSpan;

    public ForumCommentAdapter() {
        userNameClickSpan = new UserNameClickSpan(this);
        replyUserClickSpan = new ReplyUserClickSpan(this);
        deleteClickSpan = new DeleteClickSpan(this);
        replyClickSpan = new ReplyClickSpan(this);
        initSpans();
    }

    /**
     * forumDetail supplies the user id compared for [LZ] badges and the type id checked for the
     * delete label.
     */
    public ForumCommentAdapter(Context context, List<CommentEntity> comments, ForumDetailEntity forumDetail) {
        userNameClickSpan = new UserNameClickSpan(this);
        replyUserClickSpan = new ReplyUserClickSpan(this);
        deleteClickSpan = new DeleteClickSpan(this);
        replyClickSpan = new ReplyClickSpan(this);
        this.context = context;
        this.comments = comments;
        this.forumDetail = forumDetail;
        initSpans();
    }

    // Builds "name[LZ] 回复 name[LZ]: content   time  删除" and marks each part's range with its spans.
    private SpannableString buildCommentText(String nickname, String userId, String replyNickname,
                                             String replyUserId, String content, String time, String ownerId, LoginBean currentUser) {
        // Each start/end pair stays -1 when its part is not written, and the later setSpan for
        // that part is then skipped.
        int nameStart = -1;
        int nameEnd = -1;
        int lzStart = -1;
        int lzEnd = -1;
        int replyNameStart = -1;
        int replyNameEnd = -1;
        int replyLzStart = -1;
        int replyLzEnd = -1;
        int contentStart = -1;
        int contentEnd = -1;
        int timeStart = -1;
        int timeEnd = -1;
        int deleteStart = -1;
        int deleteEnd = -1;

        StringBuffer buffer = new StringBuffer();
        int position = 0;
        // An empty nickname writes nothing and leaves position at 0, but an [LZ] badge may still
        // follow.
        if (!StringUtils.isEmpty(nickname)) {
            nickname = NicknameUtils.format(nickname);
            // The viewer's own name shows as "我".
            if (currentUser != null && currentUser.id.equals(userId)) {
                nickname = "我";
            }

            buffer.append(nickname);
            nameStart = 0;
            nameEnd = nickname.length();
            position = nameEnd;
        }

        // "[LZ]" is added when the commenter's id matches ownerId; lzIconSpan is later laid over
        // these four characters.
        if (ownerId != null && ownerId.equals(userId)) {
            buffer.append("[LZ]");
            lzStart = position;
            lzEnd = position + "[LZ]".length();
            position = lzEnd;
        }

        // The reply part is skipped when there is no reply nickname, no userId, or when the
        // commenter replies to their own id.
        if (!StringUtils.isEmpty(replyNickname) && userId != null && !userId.equals(replyUserId)) {
            replyNickname = NicknameUtils.format(replyNickname);
            if (currentUser != null && currentUser.id.equals(replyUserId)) {
                replyNickname = "我";
            }
            buffer.append(" ").append("回复").append(" ");

            // Skips the four-character separator " 回复 ". For example, with "Ann[LZ]" ending at
            // position 7, the reply name starts at 11.
            replyNameStart = position + "回复".length() + 2;
            buffer.append(replyNickname);
            replyNameEnd = replyNameStart + replyNickname.length();
            position = replyNameEnd;

            if (ownerId != null && ownerId.equals(replyUserId)) {
                buffer.append("[LZ]");
                replyLzStart = position;
                replyLzEnd = position + "[LZ]".length();
                position = replyLzEnd;
            }
        }

        // The body span starts at the space after the colon and ends after the three trailing
        // spaces. Position 13 with content "hi" gives 14 to 13+1+2+4 = 20, which equals the buffer
        // length.
        buffer.append(":");
        contentStart = position + ":".length();
        buffer.append(" ");
        buffer.append(content);
        buffer.append("   ");
        contentEnd = position + ":".length() + content.length() + 4;
        position = contentEnd;
        // Time is parsed with the fixed pattern below and shown in relative form; an empty result
        // writes no time.
        if (!StringUtils.isEmpty(time)) {
            String formattedTime = RelativeTimeFormatter.formatRelativeTime(DateUtils.parse(time, "yyyy-MM-dd HH:mm:ss"));
            if (!StringUtils.isEmpty(formattedTime)) {
                buffer.append(formattedTime);
                timeStart = position;
                timeEnd = position + formattedTime.length();
                position = timeEnd;
            }
        }
        // The delete label appears only when the viewer's bbs_type_id is positive, equals the
        // forum detail's type id, and moderator_type is 1.
        if (currentUser != null && currentUser.bbs_type_id > 0
                && currentUser.bbs_type_id == forumDetail.getType_id() && currentUser.moderator_type == 1) {
            buffer.append("  ");
            // Skips the two spaces just appended.
            deleteStart = position + 2;
            buffer.append("删除");
            deleteEnd = deleteStart + "删除".length();
        }
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span's edges would
        // not join it.
        SpannableString spString = new SpannableString(buffer);
        if (nameStart >= 0) {
            spString.setSpan(this.userNameClickSpan, nameStart, nameEnd, 33);
            spString.setSpan(this.nameColorSpan, nameStart, nameEnd, 33);
        }
        if (lzStart >= 0) {
            spString.setSpan(this.lzIconSpan, lzStart, lzEnd, 1);
        }
        if (replyNameStart >= 0) {
            spString.setSpan(this.replyUserClickSpan, replyNameStart, replyNameEnd, 33);
            spString.setSpan(this.replyNameColorSpan, replyNameStart, replyNameEnd, 33);
        }
        if (replyLzStart >= 0) {
            spString.setSpan(this.replyLzIconSpan, replyLzStart, replyLzEnd, 1);
        }
        if (timeStart >= 0) {
            spString.setSpan(this.timeSizeSpan, timeStart, timeEnd, 33);
            spString.setSpan(this.timeColorSpan, timeStart, timeEnd, 33);
        }
        if (deleteStart >= 0) {
            spString.setSpan(this.deleteClickSpan, deleteStart, deleteEnd, 33);
            spString.setSpan(this.deleteColorSpan, deleteStart, deleteEnd, 33);
        }
        // contentStart is always set above, so the body always carries the reply click span.
        if (contentStart >= 0) {
            spString.setSpan(this.replyClickSpan, contentStart, contentEnd, 33);
            spString.setSpan(this.contentColorSpan, contentStart, contentEnd, 33);
        }
        return spString;
    }

    private void initSpans() {
        // Span objects are built once per adapter and reused for every row; all of them read
        // this.context, so it must already be set.
        this.replyNameColorSpan = new ForegroundColorSpan(this.context.getResources().getColor(R.color.light_blue));
        this.nameColorSpan = new ForegroundColorSpan(this.context.getResources().getColor(R.color.light_blue));
        this.deleteColorSpan = new ForegroundColorSpan(this.context.getResources().getColor(R.color.red_dark));
        this.timeColorSpan = new ForegroundColorSpan(this.context.getResources().getColor(R.color.gray_c7));
        this.contentColorSpan = new ForegroundColorSpan(this.context.getResources().getColor(R.color.gray_71));
        Drawable dLzIcon = this.context.getResources().getDrawable(R.drawable.forum_lz_icon);
        // The LZ icon is 20dp wide with a 57:36 aspect ratio. At 60px wide, the height is 60*36/57
        // = 37.9, truncated to 37.
        int w = DensityUtils.dpToPx(this.context, 20.0f);
        int h = (int) (((float) w) * 36.0f / 57.0f);
        dLzIcon.setBounds(0, 0, w, h);
        Drawable timeIcon = this.context.getResources().getDrawable(R.drawable.forum_time_flag_icon);
        int timeIconSize = DensityUtils.dpToPx(this.context, 10.0f);
        timeIcon.setBounds(0, 0, timeIconSize, timeIconSize);
        // Author and reply-target badges need separate span objects, because setting the same span
        // object twice on one Spannable moves it.
        this.lzIconSpan = new DrawableSpan(dLzIcon);
        this.replyLzIconSpan = new DrawableSpan(dLzIcon);
        this.timeIconSpan = new DrawableSpan(timeIcon);
        this.secondTimeIconSpan = new DrawableSpan(timeIcon);
        this.timeSizeSpan = new AbsoluteSizeSpan(DensityUtils.dpToPx(context, 12.0f));
        // Read only here, so a login or logout after construction is not seen by this adapter.
        this.currentUser = (LoginBean) BaseApplication.getInstance().getUserPreference(this.context).getObject("APP_USER_KEY");
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setReplyListener(OnReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return this.comments == null ? 0 : this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.comments == null ? null : this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentEntity info = this.comments.get(position);
        if (convertView == null) {
            // Inflated without a parent, and only when no recycled view is offered.
            convertView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.forum_comment_listitem_comments_item, null);
        }
        TextView item_info = (TextView) ViewHolderUtils.get(convertView, R.id.forum_subcomment_item_info);
        // Set before the text, because the shared spans read this tag on click to learn which
        // comment was tapped.
        item_info.setTag(info);
        // The forum detail's user id, as text, is the ownerId compared with the comment's user
        // ids.
        item_info.setText(buildCommentText(info.getNickname(), info.getUserid(), info.getRenickname(), info.getReuserid(), info.getContent(), info.getTime(), String.valueOf(forumDetail.getUserid()), this.currentUser));
        // Without LinkMovementMethod, taps on ClickableSpans would not reach onClick.
        item_info.setMovementMethod(LinkMovementMethod.getInstance());
        // A new listener is made per bind, bound to this row's TextView.
        item_info.setOnLongClickListener(new CommentLongClickListener(this, item_info));
        return convertView;
    }
}
