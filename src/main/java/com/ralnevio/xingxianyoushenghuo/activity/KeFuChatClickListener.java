/*
 * Opens a chat with the person held in the clicked view's tag. The KeFuBean's userid, headimg and
 * nickname are copied into a ChatGroupMsgEntity marked as a person sender. That entity is passed
 * to ChatMsgWindowActivity under "KEY_CHATGROUPMSGENTITY".
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgWindowActivity;
import com.ralnevio.xingxianyoushenghuo.data.KeFuBean;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFromType;

class KeFuChatClickListener implements View.OnClickListener {
    final KeFuActivity activity;

    KeFuChatClickListener(KeFuActivity keFuActivity) {
        activity = keFuActivity;
    }

    public void onClick(View view) {
        // The tag must hold a KeFuBean, or the cast fails.
        KeFuBean mKeFuBean = (KeFuBean) view.getTag();
        // Nothing opens when isLogined is false.
        if (activity.isLogined()) {
            Intent intent = new Intent();
            intent.setClass(activity, ChatMsgWindowActivity.class);
            ChatGroupMsgEntity mChatGroupMsgEntity = new ChatGroupMsgEntity();
            mChatGroupMsgEntity.setSenderId(mKeFuBean.userid);
            mChatGroupMsgEntity.setSenderIcon(mKeFuBean.headimg);
            mChatGroupMsgEntity.setSenderName(mKeFuBean.nickname);
            mChatGroupMsgEntity.setSenderType(IMMsgFromType.PERSON.getType());
            intent.putExtra("KEY_CHATGROUPMSGENTITY", mChatGroupMsgEntity);
            activity.startActivity(intent);
        }
    }
}
