/*
 * Routes a tap on a post's grid item to the forum adapter, which shows either the post images or
 * its vote choices from the tapped position.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

public class ForumBBsItemClickListener2 implements AdapterView.OnItemClickListener{
	final ForumGridAdapter adapter;
	private ForumBBsListBean bean;
	private int kind;

	public ForumBBsItemClickListener2(ForumGridAdapter _adapter, ForumBBsListBean _bean, int _kind){
		this.adapter=_adapter;
		this.bean = _bean;
		this.kind = _kind;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Kind 0 shows images and 1 shows vote choices; any other kind ignores the tap.
		switch(kind){
		case 0:
			adapter.showImages(position, bean.images);
			break;
		case 1:
			adapter.showVoteImages(position, bean.vote_choices);
			break;
		}
	}

}
