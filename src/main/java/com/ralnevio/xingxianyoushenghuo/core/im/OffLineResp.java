package com.ralnevio.xingxianyoushenghuo.core.im;

import com.ralnevio.xingxianyoushenghuo.data.im.ChatMsgEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat messages that came while the user was off line, handed over after the log-in, oldest
 * first.
 */
public class OffLineResp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as given, not copied: getData hands out this same list, so a change made through it
	 * shows here too.
	 */
	private final ArrayList<ChatMsgEntity> mData;

	public OffLineResp(ArrayList<ChatMsgEntity> data) {
		mData = data;
	}

	public List<ChatMsgEntity> getData() {
		return mData;
	}
}
