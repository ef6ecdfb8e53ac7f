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
public class FindGZMerchantBean extends BaseBean implements Serializable {
	private int actMsgCount;
	private String address;
	/**
	 * Snake-case JSON keys map to camelCase fields through SerializedName; renaming a field needs
	 * no change to the annotation.
	 */
	@SerializedName("avg_transit_time")
	private int avgTransitTime;
	private String certpicture;
	@SerializedName("collect_count")
	private String collectCount;
	private int collect_flag;
	private int coupon;
	private List<DeductEntity> deduct;
	private String description;
	private String email;
	@SerializedName("from_time")
	private String fromTime;
	private List<GiveEntity> give;
	private String headimage;
	private int invoice;
	private int isClose;
	private String latitude;
	/**
	 * Decimal JSON values land in float, so amounts can lose precision beyond about seven digits.
	 */
	@SerializedName("least_money")
	private float leastMoney;
	private int levelid;
	private String levelname;
	private String logoImage;
	private String longitude;
	private int lucky;
	@SerializedName("msg_cnt")
	private int msgCount;
	private String nickname;
	private String notice;
	private String phone;
	private int proMsgCount;
	private List<FindProdListBean> prodlist;
	@SerializedName("product_count")
	private String productCount;
	@SerializedName("quality_score")
	private float qualityScore;
	private int recommended;
	/**
	 * The key "return" is reserved in Java, so the list is stored as retrunArr.
	 */
	@SerializedName("return")
	private List<ReturnEntity> retrunArr;
	@SerializedName("sale_count")
	private int saleCount;
	private float score;
	@SerializedName("shipping_fee")
	private float shippingFee;
	@SerializedName("shipping_scope")
	private float shippingScope;
	@SerializedName("shopcat_id")
	private String shopcatId;
	@SerializedName("shopcat_name")
	private String shopcatName;
	private String shopid;
	private String shopname;
	@SerializedName("site_url")
	private String siteUrl;
	@SerializedName("to_time")
	private String toTime;
	@SerializedName("transit_score")
	private float transitScore;
	@SerializedName("transit_time")
	private int transitTime;
	@SerializedName("type_id")
	private int typeId;
	private String userid;
	private String username;
	private int wifi;
	private List<String> wifilist;

	/**
	 * @return the actMsgCount
	 */
	public int getActMsgCount() {
		return actMsgCount;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @return the avgTransitTime
	 */
	public int getAvgTransitTime() {
		return avgTransitTime;
	}

	/**
	 * @return the certpicture
	 */
	public String getCertpicture() {
		return certpicture;
	}

	/**
	 * @return the collectCount
	 */
	public String getCollectCount() {
		return collectCount;
	}

	/**
	 * @return the collect_flag
	 */
	public int getCollect_flag() {
		return collect_flag;
	}

	/**
	 * @return the coupon
	 */
	public int getCoupon() {
		return coupon;
	}

	/**
	 * @return the deduct
	 */
	public List<DeductEntity> getDeduct() {
		return deduct;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the fromTime
	 */
	public String getFromTime() {
		return fromTime;
	}

	/**
	 * @return the give
	 */
	public List<GiveEntity> getGive() {
		return give;
	}

	/**
	 * @return the headimage
	 */
	public String getHeadimage() {
		return headimage;
	}

	/**
	 * @return the invoice
	 */
	public int getInvoice() {
		return invoice;
	}

	/**
	 * @return the isClose
	 */
	public int getIsClose() {
		return isClose;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @return the leastMoney
	 */
	public float getLeastMoney() {
		return leastMoney;
	}

	/**
	 * @return the levelid
	 */
	public int getLevelid() {
		return levelid;
	}

	/**
	 * @return the levelname
	 */
	public String getLevelname() {
		return levelname;
	}

	/**
	 * @return the logoImage
	 */
	public String getLogoImage() {
		return logoImage;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @return the lucky
	 */
	public int getLucky() {
		return lucky;
	}

	/**
	 * @return the msgCount
	 */
	public int getMsgCount() {
		return msgCount;
	}

	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * @return the notice
	 */
	public String getNotice() {
		return notice;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @return the proMsgCount
	 */
	public int getProMsgCount() {
		return proMsgCount;
	}

	/**
	 * @return the prodlist
	 */
	public List<FindProdListBean> getProdlist() {
		return prodlist;
	}

	/**
	 * @return the productCount
	 */
	public String getProductCount() {
		return productCount;
	}

	/**
	 * @return the qualityScore
	 */
	public float getQualityScore() {
		return qualityScore;
	}

	/**
	 * @return the recommended
	 */
	public int getRecommended() {
		return recommended;
	}

	/**
	 * @return the retrunArr
	 */
	public List<ReturnEntity> getRetrunArr() {
		return retrunArr;
	}

	/**
	 * @return the saleCount
	 */
	public int getSaleCount() {
		return saleCount;
	}

	/**
	 * @return the score
	 */
	public float getScore() {
		return score;
	}

	/**
	 * @return the shippingFee
	 */
	public float getShippingFee() {
		return shippingFee;
	}

	/**
	 * @return the shippingScope
	 */
	public float getShippingScope() {
		return shippingScope;
	}

	/**
	 * @return the shopcatId
	 */
	public String getShopcatId() {
		return shopcatId;
	}

	/**
	 * @return the shopcatName
	 */
	public String getShopcatName() {
		return shopcatName;
	}

	/**
	 * @return the shopid
	 */
	public String getShopid() {
		return shopid;
	}

	/**
	 * @return the shopname
	 */
	public String getShopname() {
		return shopname;
	}

	/**
	 * @return the siteUrl
	 */
	public String getSiteUrl() {
		return siteUrl;
	}

	/**
	 * @return the toTime
	 */
	public String getToTime() {
		return toTime;
	}

	/**
	 * @return the transitScore
	 */
	public float getTransitScore() {
		return transitScore;
	}

	/**
	 * @return the transitTime
	 */
	public int getTransitTime() {
		return transitTime;
	}

	/**
	 * @return the typeId
	 */
	public int getTypeId() {
		return typeId;
	}

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @return the wifi
	 */
	public int getWifi() {
		return wifi;
	}

	/**
	 * @return the wifilist
	 */
	public List<String> getWifilist() {
		return wifilist;
	}

	/**
	 * Expects a JSON array of shops and returns an ArrayList<FindGZMerchantBean> cast to T.
	 */
	@Override
	public <T> T parser(T t) {
		// No null check: a null t throws NullPointerException here, unlike the other parsers.
		String value = t.toString();
		List<FindGZMerchantBean> list = new ArrayList<FindGZMerchantBean>();
		// The raw Collection cast is needed because fromJson with a Type gives no static element
		// type; addAll copies the result into a fresh ArrayList.
		list.addAll((Collection) JsonUtils.fromJson(value,
				new TypeToken<List<FindGZMerchantBean>>() {
				}.getType()));
		return (T) list;
	}

	/**
	 * @param actMsgCount
	 *            the actMsgCount to set
	 */
	public void setActMsgCount(int actMsgCount) {
		this.actMsgCount = actMsgCount;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @param avgTransitTime
	 *            the avgTransitTime to set
	 */
	public void setAvgTransitTime(int avgTransitTime) {
		this.avgTransitTime = avgTransitTime;
	}

	/**
	 * @param certpicture
	 *            the certpicture to set
	 */
	public void setCertpicture(String certpicture) {
		this.certpicture = certpicture;
	}

	/**
	 * @param collectCount
	 *            the collectCount to set
	 */
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	/**
	 * @param collect_flag
	 *            the collect_flag to set
	 */
	public void setCollect_flag(int collect_flag) {
		this.collect_flag = collect_flag;
	}

	/**
	 * @param coupon
	 *            the coupon to set
	 */
	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}

	/**
	 * @param deduct
	 *            the deduct to set
	 */
	public void setDeduct(List<DeductEntity> deduct) {
		this.deduct = deduct;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param fromTime
	 *            the fromTime to set
	 */
	public void setFromTime(String fromTime) {
		this.fromTime = fromTime;
	}

	/**
	 * @param give
	 *            the give to set
	 */
	public void setGive(List<GiveEntity> give) {
		this.give = give;
	}

	/**
	 * @param headimage
	 *            the headimage to set
	 */
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	/**
	 * @param invoice
	 *            the invoice to set
	 */
	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}

	/**
	 * @param isClose
	 *            the isClose to set
	 */
	public void setIsClose(int isClose) {
		this.isClose = isClose;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @param leastMoney
	 *            the leastMoney to set
	 */
	public void setLeastMoney(float leastMoney) {
		this.leastMoney = leastMoney;
	}

	/**
	 * @param levelid
	 *            the levelid to set
	 */
	public void setLevelid(int levelid) {
		this.levelid = levelid;
	}

	/**
	 * @param levelname
	 *            the levelname to set
	 */
	public void setLevelname(String levelname) {
		this.levelname = levelname;
	}

	/**
	 * @param logoImage
	 *            the logoImage to set
	 */
	public void setLogoImage(String logoImage) {
		this.logoImage = logoImage;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @param lucky
	 *            the lucky to set
	 */
	public void setLucky(int lucky) {
		this.lucky = lucky;
	}

	/**
	 * @param msgCount
	 *            the msgCount to set
	 */
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	/**
	 * @param nickname
	 *            the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * @param notice
	 *            the notice to set
	 */
	public void setNotice(String notice) {
		this.notice = notice;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @param proMsgCount
	 *            the proMsgCount to set
	 */
	public void setProMsgCount(int proMsgCount) {
		this.proMsgCount = proMsgCount;
	}

	/**
	 * @param prodlist
	 *            the prodlist to set
	 */
	public void setProdlist(List<FindProdListBean> prodlist) {
		this.prodlist = prodlist;
	}

	/**
	 * @param productCount
	 *            the productCount to set
	 */
	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	/**
	 * @param qualityScore
	 *            the qualityScore to set
	 */
	public void setQualityScore(float qualityScore) {
		this.qualityScore = qualityScore;
	}

	/**
	 * @param recommended
	 *            the recommended to set
	 */
	public void setRecommended(int recommended) {
		this.recommended = recommended;
	}

	/**
	 * @param retrunArr
	 *            the retrunArr to set
	 */
	public void setRetrunArr(List<ReturnEntity> retrunArr) {
		this.retrunArr = retrunArr;
	}

	/**
	 * @param saleCount
	 *            the saleCount to set
	 */
	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(float score) {
		this.score = score;
	}

	/**
	 * @param shippingFee
	 *            the shippingFee to set
	 */
	public void setShippingFee(float shippingFee) {
		this.shippingFee = shippingFee;
	}

	/**
	 * @param shippingScope
	 *            the shippingScope to set
	 */
	public void setShippingScope(float shippingScope) {
		this.shippingScope = shippingScope;
	}

	/**
	 * @param shopcatId
	 *            the shopcatId to set
	 */
	public void setShopcatId(String shopcatId) {
		this.shopcatId = shopcatId;
	}

	/**
	 * @param shopcatName
	 *            the shopcatName to set
	 */
	public void setShopcatName(String shopcatName) {
		this.shopcatName = shopcatName;
	}

	/**
	 * @param shopid
	 *            the shopid to set
	 */
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	/**
	 * @param shopname
	 *            the shopname to set
	 */
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	/**
	 * @param siteUrl
	 *            the siteUrl to set
	 */
	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	/**
	 * @param toTime
	 *            the toTime to set
	 */
	public void setToTime(String toTime) {
		this.toTime = toTime;
	}

	/**
	 * @param transitScore
	 *            the transitScore to set
	 */
	public void setTransitScore(float transitScore) {
		this.transitScore = transitScore;
	}

	/**
	 * @param transitTime
	 *            the transitTime to set
	 */
	public void setTransitTime(int transitTime) {
		this.transitTime = transitTime;
	}

	/**
	 * @param typeId
	 *            the typeId to set
	 */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * @param userid
	 *            the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @param username
	 *            the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @param wifi
	 *            the wifi to set
	 */
	public void setWifi(int wifi) {
		this.wifi = wifi;
	}

	/**
	 * @param wifilist
	 *            the wifilist to set
	 */
	public void setWifilist(List<String> wifilist) {
		this.wifilist = wifilist;
	}

}
