/*
 * Describes a followed shop with contact, location, category, level and promotion fields. parser
 * reads a JSON array of such shops via JsonUtils.fromJson with a List type token, copies the
 * elements into a new ArrayList and returns it through an unchecked cast, so callers receive a
 * List of FindMerchantBean rather than a single bean.
 */
package com.ralnevio.xingxianyoushenghuo.data.find;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 关注页商店信息
 * 
 * 
 */
public class FindMerchantBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 3625050911171609837L;

	public String address; // 店址

	public String collect_count;// 收藏数量

	public List<DeductEntity> deduct;// 满减类

	public String description;// 店铺描述
	public String email;// 邮箱
	public List<GiveEntity> give;// 满赠类
	public String latitude;// 商店店铺纬度
	public String logoImage;// 商店logo
	public String longitude;// 商店店铺经度
	/**
	 * Maps the JSON key "return", a Java keyword, onto retrunArr.
	 */
	@SerializedName("return")
	public List<ReturnEntity> retrunArr;// 满返类信息数组

	public String shopcat_id;// 店铺分类id
	public String shopcat_name;// 店铺分类名
	public String nickname;// 商家用户名
	public String shopid;// 商家ID
	public String shopname;// 商家店铺名

	public String site_url;// 商家官网
	public String userid;// 商家用户ID
	public String username;// 负责人
	public String phone;// 联系方式
	public String product_count;// 店铺销量
	public String officialWebsite;// 官网

	public int levelid;// 商店等级levelid
	public String levelname;// 商店等级name

	public int recommended;// 是否推荐商家(1是,0否)
	public int wifi;// wifi

	@Override
	public <T> T parser(T t) {
		// Unlike CommentEntity and FindBusinessShop there is no null or empty check, so t must be
		// non-null; toString is called on it directly.
		String value = t.toString();
		List<FindMerchantBean> list = new ArrayList<FindMerchantBean>();
		list.addAll((Collection) JsonUtils.fromJson(value,
				new TypeToken<List<FindMerchantBean>>() {
				}.getType()));
		return (T) list;
	}

}
