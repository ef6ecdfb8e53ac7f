/*
 * Holds a winner's comment on a won term, with the term's result, and parser() turns a JSON array
 * string into a List<OneShoppingCommentBean>. The fields have getters only, and
 * OneShoppingMyCommentBean reuses every field, overriding only parser() for its own element type.
 */
package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A winner's comment (shown order) on the term won: the author, the text and pictures (thumbnails
 * and full size, in the same order), and the term's result. parser() gives a list.
 */
public class OneShoppingCommentBean extends BaseBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable across compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = -5829950434781151570L;

	private String id;
	private String prod_id;
	private String prod_name;
	private String term_id;
	private String term_no;
	private String userid;
	private String nickname;
	private String headimage;
	private String level_pic;
	private String medal_pic;
	private String content;
	private String time;
	/**
	 * Index i here is the thumbnail of the picture at index i, so a tapped thumbnail opens the
	 * full picture at the same index; both lists have to keep the same length.
	 */
	private List<String> thb_pictures;
	private List<String> pictures;
	private int buy_count;
	private String open_number;
	private String end_time;

	public String getId() {
		return id;
	}

	public String getProd_id() {
		return prod_id;
	}

	public String getProd_name() {
		return prod_name;
	}

	public String getTerm_id() {
		return term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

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

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Returns the bean's own list, not a copy, so changes made through it change the bean.
	 */
	public List<String> getThb_pictures() {
		return thb_pictures;
	}

	public List<String> getPictures() {
		return pictures;
	}

	public int getBuy_count() {
		return buy_count;
	}

	public String getOpen_number() {
		return open_number;
	}

	public String getEnd_time() {
		return end_time;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			// The anonymous TypeToken subclass keeps List<OneShoppingCommentBean> as a runtime
			// Type, which erasure would otherwise lose; because of the unchecked cast, the caller
			// must ask for a List.
			return (T) JsonUtils.fromJson(t.toString(), new TypeToken<List<OneShoppingCommentBean>>() {
			}.getType());
		}
		return null;
	}
}
