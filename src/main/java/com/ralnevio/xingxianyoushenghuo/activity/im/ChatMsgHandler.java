/*
 * Applies chat events to activity.mChatList on the handler's thread: what 1 appends one incoming
 * message, what 2 appends a batch, and what 4 sets a sent message's status to SENDSUCCESS. Each
 * case then notifies activity.mAdapter. The appending cases also move activity.mListView to its
 * first or last row, depending on activity.flag.
 */
package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.core.im.CommonResp;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatMsgEntity;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFlag;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgSendStatus;

import java.util.List;

class ChatMsgHandler extends Handler {

    final ChatMsgWindowActivity activity;

    ChatMsgHandler(ChatMsgWindowActivity activity) {
        // The no-argument Handler constructor binds to the creating thread's Looper, and
        // handleMessage then runs on that thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                final ChatMsgEntity chatMsgEntity = (ChatMsgEntity) msg.obj;
                // The sender id is turned to text before it is compared with
                // activity.mChatGroupMsgEntity's sender id; a message from any other sender is
                // dropped without a refresh.
                if (String.valueOf(chatMsgEntity.getSenderId()).equals(activity.mChatGroupMsgEntity.getSenderId())) {
                    chatMsgEntity.setMsgFlag(IMMsgFlag.OTHER.getValue());
                    activity.mChatList.add(chatMsgEntity);
                    activity.mAdapter.notifyDataSetChanged();
                    if (activity.flag) {
                        activity.mListView.setSelection(0);
                    } else {
                        // With 10 rows the selection goes to position 9, the entry just appended.
                        activity.mListView.setSelection(activity.mListView.getCount() - 1);
                    }
                }
                break;
            case 2:
                List<ChatMsgEntity> chatMsgEntities = (List<ChatMsgEntity>) msg.obj;
                // Only the first entry's sender is checked, and the rest are appended without a
                // check; an empty list is also appended, so it still refreshes and scrolls.
                if (chatMsgEntities != null && !chatMsgEntities.isEmpty()
                        && !String.valueOf(chatMsgEntities.get(0).getSenderId()).equals(activity.mChatGroupMsgEntity.getSenderId())) {
                    break;
                }
                for (ChatMsgEntity entity : chatMsgEntities) {
                    entity.setMsgFlag(IMMsgFlag.OTHER.getValue());
                    activity.mChatList.add(entity);
                }
                activity.mAdapter.notifyDataSetChanged();
                if (activity.flag) {
                    activity.mListView.setSelection(0);
                } else {
                    activity.mListView.setSelection(activity.mListView.getCount() - 1);
                }
                break;
            case 4:
                final CommonResp commonMsg = (CommonResp) msg.obj;
                // Only the first entry whose non-null key equals the response key is updated; with
                // no match the adapter is still notified.
                for (ChatMsgEntity chatEntity : activity.mChatList) {
                    if (chatEntity.getMsgKey() != null) {
                        if (chatEntity.getMsgKey().equals(commonMsg.getKey())) {
                            chatEntity.setMsgSendStatus(IMMsgSendStatus.SENDSUCCESS.getValue());
                            break;
                        }
                    }
                }
                activity.mAdapter.notifyDataSetChanged();
                break;
        }

    }

}
