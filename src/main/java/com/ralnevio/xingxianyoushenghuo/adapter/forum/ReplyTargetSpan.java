/*
 * Makes the name of the user being replied to clickable. A click opens that user's forum page,
 * using the reply entity held in the tapped view's tag. The text keeps its link colouring but
 * loses the underline.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmMyReplyInfoBean;

class ReplyTargetSpan extends ClickableSpan {
	final ForumReplyAdapter adapter;

	ReplyTargetSpan(final ForumReplyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View widget) {
		FourmMyReplyInfoBean.ReplyItemEntity entity = (FourmMyReplyInfoBean.ReplyItemEntity) widget.getTag();
		// When reuserid is empty the click is ignored, so no page is opened without a user id.
		if (!StringUtils.isEmpty(entity.getReuserid())) {
			ForumSelfActivity.launcher(adapter.context, entity.getReuserid(), entity.getRenickname());
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
}
