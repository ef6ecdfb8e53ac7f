package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.data.BuyNoBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdShopDetailsEntity;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.util.List;

/**
 * One term of a one-yuan product: the product (images, picture-and-text description), the term
 * (number, shares taken of total_count, status as OneShoppingDetailStatusType, seconds left to the
 * draw, the winner once drawn), the user's numbers in it (my_list), the per-user buy limit
 * (max_buy, 0 for none), the sponsoring shop and the shop product it leads to.
 */
public class OneShoppingDetailBean extends BaseBean {

	/**
	 * Names follow the JSON keys and must stay as they are, selcted included, or the field stays
	 * empty.
	 */
	private String id;
	private String term_id;
	private String term_no;
	private String name;
	/**
	 * image is an array here, unlike the single image string of OneShoppingEndBean and
	 * OneShoppingOpenBean.
	 */
	private String[] image;
	private List<FindProdShopDetailsEntity.ImageDesc> image_desc;
	private String description;
	private int total_count;
	private int actual_count;
	/**
	 * status is an int here but a String in OneShoppingEndBean, so compare each in its own type.
	 */
	private int status;
	/**
	 * left_time holds the seconds to the draw as text, so parse it before counting down.
	 */
	private String left_time;
	private OneShoppingWinnerInfoEntity selcted;
	private List<BuyNoBean> my_list;
	/**
	 * When the key is missing, max_buy stays 0, which also means no limit.
	 */
	private int max_buy;
	private String shopid;
	private String shopname;
	private String shoppic;
	private int shoptype;
	private int shopfans;
	private int prod_count;
	private String productid;

	public String getId() {
		return id;
	}

	public String getTerm_id() {
		return term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public String getName() {
		return name;
	}

	public String[] getImage() {
		return image;
	}

	public List<FindProdShopDetailsEntity.ImageDesc> getImage_desc() {
		return image_desc;
	}

	public String getDescription() {
		return description;
	}

	public int getTotal_count() {
		return total_count;
	}

	public int getActual_count() {
		return actual_count;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLeft_time() {
		return left_time;
	}

	public OneShoppingWinnerInfoEntity getSelcted() {
		return selcted;
	}

	public void setSelcted(OneShoppingWinnerInfoEntity selcted) {
		this.selcted = selcted;
	}

	public List<BuyNoBean> getMy_list() {
		return my_list;
	}

	public int getMax_buy() {
		return max_buy;
	}

	public String getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getShoppic() {
		return shoppic;
	}

	public int getShoptype() {
		return shoptype;
	}

	public int getShopfans() {
		return shopfans;
	}

	public int getProd_count() {
		return prod_count;
	}

	public String getProductid() {
		return productid;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			// The detail is a single JSON object, so this parses one bean, not a list.
			return (T) JsonUtils.fromJson(t.toString(), OneShoppingDetailBean.class);
		}
		return null;
	}
}
