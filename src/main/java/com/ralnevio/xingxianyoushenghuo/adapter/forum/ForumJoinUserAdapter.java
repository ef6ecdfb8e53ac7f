/*
 * ListView adapter for a list of ForumJoinUserEntity rows, each showing an avatar and a formatted
 * nickname. Every row gets the same fixed size, taken from the ImageSize given at construction.
 * The avatar is reset to a default picture before the shared ImageLoader is asked to show the head
 * image.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumJoinUserEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;

import java.util.List;

public class ForumJoinUserAdapter extends BaseAdapter {
    /**
     * One loader serves all rows of this adapter.
     */
    private ImageLoader avatarLoader = new ImageLoader();
    private Context context;
    private LayoutInflater inflater;
    private ImageSize dimens;
    private ViewGroup.LayoutParams itemLayoutParams;
    private List<ForumJoinUserEntity> joinUsers;

    public ForumJoinUserAdapter(Context context, List<ForumJoinUserEntity> users, ImageSize dimens) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.dimens = dimens;
        this.joinUsers = users;
        // One LayoutParams object is built from dimens and shared by every row view; dimens must
        // be non-null here.
        this.itemLayoutParams = new ViewGroup.LayoutParams(dimens.getWidth(), dimens.getHeight());
    }

    @Override
    public int getCount() {
        return this.joinUsers == null ? 0 : this.joinUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return this.joinUsers == null ? null : this.joinUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumJoinUserEntity info = this.joinUsers.get(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.forum_detail_acctuser_item, null);
        }
        // Applied on each bind, so recycled views also get the fixed size.
        convertView.setLayoutParams(this.itemLayoutParams);
        TextView userName = (TextView) ViewHolderUtils.get(convertView, R.id.forum_detail_acctuser_item_name);
        CircleImageView userIcon = (CircleImageView) ViewHolderUtils.get(convertView, R.id.forum_detail_acctuser_item_headimg);
        // The placeholder is set first so a recycled view does not keep showing the previous
        // user's avatar while the new one loads.
        userIcon.setImageResource(R.drawable.cs_pub_default_pic);
        this.avatarLoader.display(userIcon, info.getHeadimage());
        userName.setText(NicknameUtils.format(info.getNickname()));
        return convertView;
    }
}
