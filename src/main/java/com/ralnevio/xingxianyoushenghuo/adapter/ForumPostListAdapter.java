package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.PostListAdapter;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

import java.util.List;

/**
 * The post list of the user's votes. Once a login user id is set, only that user's own posts
 * show the delete button.
 */
public class ForumPostListAdapter extends PostListAdapter {

	private String loginUserId;

	public ForumPostListAdapter(Context context, List<ForumBBsListBean> bbsList, int imageSize, ListView listView) {
		super(context, bbsList, imageSize, listView);
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// With no login user id set, the delete button is left as the base adapter bound it.
		if (loginUserId != null) {
			ForumBBsListBean bean = (ForumBBsListBean) getItem(position);
			// This is set on every call because rows are recycled, so a reused row shows the
			// button only for this user's own post. A null userid hides it.
			view.findViewById(R.id.delete_post_tv)
					.setVisibility(loginUserId.equals(bean.userid) ? View.VISIBLE : View.GONE);
		}
		return view;
	}
}
