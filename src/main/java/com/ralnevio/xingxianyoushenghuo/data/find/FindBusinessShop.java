/*
 * Carries a shop's full detail record as public fields: contact, location, ratings, opening times,
 * promotion lists and its products. parser accepts the JSON text of a single object, delegates to
 * JsonUtils.fromJson with this class and returns the result through an unchecked cast, so callers
 * must expect a FindBusinessShop.
 */
package com.ralnevio.xingxianyoushenghuo.data.find;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindBusinessShop extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1782398438925572675L;

	public String[] images;
	public String nickname;// 商店名
	public String userid;// 商店用户id
	public String username;// 商家用户名
	public String service_score;// 服务态度
	public String shopid;// 商店id
	public String shopname; // 商店名
	public String address;
	public String score;
	public String latitude;
	public String longitude;// 商店详情经度
	public String phone;// 店铺联系电话
	public String description;
	public String shopcat_id;
	public String email;
	public int wifi;// WIFI(0无,1有)
	public String site_url;
	public String product_count;// 商品数量
	public String from_time;// 开店时间
	public String to_time;
	public List<String> wifilist;
	public String logoImage;
	public String collect_flag;// 是否收藏(1已收藏,0未收藏)
	public String collect_count;// 收藏数
	public String shopcat_name;
	public int levelid;// 商店等级levelid
	public String levelname;// 等级name
	public String quality_score;// 商品质量评分
	public String logistics_score;// 物流服务评分
	public int recommended;// 是否推荐商家(1是,0否)
	/**
	 * return is a Java keyword, so this annotation binds the JSON key "return" to mreturn.
	 */
	@SerializedName("return")
	public List<ReturnEntity> mreturn;
	public List<GiveEntity> give;
	public int lucky;
	public int newopen;
	public int coupon;
	public String shipping_fee;
	public List<DeductEntity> deduct;
	public int cart;
	/**
	 * Starts as an empty list, so an instance built with new can be iterated without a null check.
	 */
	public List<FindProdListBean> products = new ArrayList<>();

	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			FindBusinessShop bean;
			String value = t.toString();
			// Input that is not an object, such as a JSON array starting with "[", returns null
			// rather than a list.
			if (value.startsWith("{")) {
				bean = JsonUtils.fromJson(value, FindBusinessShop.class);
				return (T) bean;
			}
		}
		return null;
	}

}
