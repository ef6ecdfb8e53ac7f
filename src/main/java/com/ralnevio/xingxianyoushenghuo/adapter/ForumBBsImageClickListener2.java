/*
 * Opens the owning forum adapter's image viewer for one post, starting at the position fixed when
 * the listener was built.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

public class ForumBBsImageClickListener2 implements View.OnClickListener{
	final ForumGridAdapter adapter;
	private ForumBBsListBean bean;
	private int position;
	public ForumBBsImageClickListener2(ForumGridAdapter _adapter, ForumBBsListBean _bean, int _position){
		this.adapter=_adapter;
		this.bean = _bean;
		this.position = _position;
	}
	@Override
	public void onClick(View view) {
		adapter.showImages(position, bean.images);
	}
	
}
