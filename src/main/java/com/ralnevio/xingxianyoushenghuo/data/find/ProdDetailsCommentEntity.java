/*
 * Holds one product comment for display; it has only getters, so nothing here changes a comment
 * once it is built.
 */
package com.ralnevio.xingxianyoushenghuo.data.find;

import java.io.Serializable;

/**
 * A buyer's comment on a product: who wrote it, when, the score (0-10) and the pictures.
 */
public class ProdDetailsCommentEntity implements Serializable {

	/**
	 * Kept fixed because FindProdShopDetailsEntity, itself Serializable, holds a list of these
	 * comments, so serialized data stays readable after fields are added.
	 */
	private static final long serialVersionUID = 4410928392015542461L;

	private String userid;
	private String nickname;
	private String headimage;
	private String level_pic;
	private String medal_pic;
	private String time;
	/**
	 * The score stays as text; a caller that needs a number must parse it and handle null or
	 * empty.
	 */
	private String score;
	private String content;
	private String[] pictures;
	private String[] thb_pictures;

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getLevel_pic() {
		return level_pic;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public String getTime() {
		return time;
	}

	public String getScore() {
		return score;
	}

	public String getContent() {
		return content;
	}

	public String[] getPictures() {
		return pictures;
	}

	public String[] getThb_pictures() {
		return thb_pictures;
	}
}
