/*
 * Models one shop as read from JSON: contact and location text, opening times, ratings, delivery
 * fee and scope, counts, a nested list of its products and three lists of promotion entries.
 * parser turns a JSON array string into a list of shops with Gson, which also fills proDuctList
 * and the promotion lists from nested arrays using those classes' own fields. Gson binds JSON keys
 * to field names, except the return key, which an annotation redirects. Some fields are public and
 * some private, so the public ones can be changed directly without going through a setter.
 */
package com.ralnevio.xingxianyoushenghuo.data.home;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.data.find.DeductEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.GiveEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.ReturnEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class AppRecommendedShopEntity extends BaseBean implements Serializable {
    /**
     * Pinned serialization version; changing it breaks reading of shops serialized earlier.
     * Serializing a shop also serializes its nested lists, which fails with
     * NotSerializableException if any element's class is not Serializable.
     */
    private static final long serialVersionUID = 6110476125828577370L;
    private String address;
    /**
     * Counts come in mixed types: collect_count and product_count are strings while prod_count and
     * sale_count are ints, so the same kind of number needs parsing in one place and not in
     * another.
     */
    private String collect_count;
    private String description;
    private String email;
    /**
     * The JSON key from_time fills this field directly, but its accessors are named getForm_time
     * and setForm_time, so a search for getFrom_time finds nothing.
     */
    private String from_time;
    private String headimage;
    private String latitude;
    private int levelid;
    private String levelname;
    private String logoImage;
    private String longitude;
    private String nickname;
    private String officialWebsite;
    private String phone;
    private int prod_count;
    private String product_count;
    private int recommended;
    /**
     * Starts as an empty array rather than null, so a shop built with new, or parsed from JSON
     * without this key, reports length 0; setImageUrls(null) or an explicit JSON null can still
     * make it null.
     */
    private String[] imageUrls = new String[0];
    public int sale_count;
    private int shopcat_id;
    private String shopcat_name;
    private int shopid;
    private String shopname;
    private String site_url;
    private String to_time;
    private int type_id;
    private String userid;
    private String username;
    /**
     * Public numeric fields stay 0 when JSON omits them, so a 0 here cannot be told apart from a
     * missing value.
     */
    public double least_money;
    public double shipping_fee;// 配送费用
    public float score;// 总分
    public float quality_score;// 商品质量评分
    public int collect_flag;// 收藏标示位
    public String shipping_scope;// 配送范围
    public String transit_time;// 配送时间
    public float transit_score;// 配送速度评分
    public String avg_transit_time;// 平均配送时间
    public String notice;// 商家公告信息
    /**
     * Nested products are filled field by field into AppRecommendProductEntity in the same Gson
     * pass as the shop; that class's own parser is not involved. A missing key leaves this null,
     * not empty.
     */
    public List<AppRecommendProductEntity> proDuctList;
    public String certpicture; // 认证图片
    public int isClose;// 商户是否休息
    // 活动优惠
    public int invoice;// 发票
    public int coupon;// 优惠券
    public List<GiveEntity> give;
    /**
     * return is a Java keyword and cannot be a field name, so this annotation makes Gson read and
     * write the JSON key return through retrunArr; without it the return key would no longer be
     * read into this list.
     */
    @SerializedName("return")
    public List<ReturnEntity> retrunArr;
    public List<DeductEntity> deduct;

    public String getAddress() {
        return address;
    }

    public String getAvg_transit_time() {
        return avg_transit_time;
    }

    public String getCertpicture() {
        return certpicture;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public int getCollect_flag() {
        return collect_flag;
    }

    public int getCoupon() {
        return coupon;
    }

    public List<DeductEntity> getDeduct() {
        return deduct;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getForm_time() {
        return from_time;
    }

    public List<GiveEntity> getGive() {
        return give;
    }

    public String getHeadimage() {
        return headimage;
    }

    /**
     * Returns the array itself, not a copy, so changes the caller makes to it show up in this
     * shop.
     */
    public String[] getImageUrls() {
        return imageUrls;
    }

    public int getInvoice() {
        return invoice;
    }

    public int getIsClose() {
        return isClose;
    }

    public String getLatitude() {
        return latitude;
    }

    public double getLeast_money() {
        return least_money;
    }

    public int getLevelid() {
        return levelid;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotice() {
        return notice;
    }

    public String getOfficialWebsite() {
        return officialWebsite;
    }

    public String getPhone() {
        return phone;
    }

    public List<AppRecommendProductEntity> getProDuctList() {
        return proDuctList;
    }

    public int getProd_count() {
        return prod_count;
    }

    public String getProduct_count() {
        return product_count;
    }

    public float getQuality_score() {
        return quality_score;
    }

    public int getRecommended() {
        return recommended;
    }

    public List<ReturnEntity> getRetrunArr() {
        return retrunArr;
    }

    public int getSale_count() {
        return sale_count;
    }

    public float getScore() {
        return score;
    }

    public double getShipping_fee() {
        return shipping_fee;
    }

    public String getShipping_scope() {
        return shipping_scope;
    }

    public int getShopcat_id() {
        return shopcat_id;
    }

    public String getShopcat_name() {
        return shopcat_name;
    }

    public int getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public String getSite_url() {
        return site_url;
    }

    public String getTo_time() {
        return to_time;
    }

    public float getTransit_score() {
        return transit_score;
    }

    public String getTransit_time() {
        return transit_time;
    }

    public int getType_id() {
        return type_id;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Same contract as the product parser. A String result of [] or empty text gives null, and
     * text starting with [{ is parsed by Gson into a List of AppRecommendedShopEntity returned as
     * T. Anything else, including null, gives null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T parser(T result) {

        if (result != null) {
            // equals only matches a String argument; a non-String result whose text is [] still
            // reaches the prefix check below and fails it.
            if (result.equals("[]") || result.equals("")) {
                return null;
            }
            String json = result.toString();
            // For example, [{"shopid":7,"return":[]}] gives a one-element list whose shop has
            // shopid 7 and an empty retrunArr, while a lone object or text with leading whitespace
            // gives null.
            if (json.startsWith("[{")) {
                Gson gson = new Gson();
                // Malformed JSON after the prefix throws from Gson and is not caught here. The
                // TypeToken subclass carries the List element type through erasure, so Gson builds
                // shop objects rather than maps.
                return (T) gson.fromJson(json, new TypeToken<List<AppRecommendedShopEntity>>() {
                }.getType());
            }
        }
        return null;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvg_transit_time(String avg_transit_time) {
        this.avg_transit_time = avg_transit_time;
    }

    public void setCertpicture(String certpicture) {
        this.certpicture = certpicture;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public void setCollect_flag(int collect_flag) {
        this.collect_flag = collect_flag;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void setDeduct(List<DeductEntity> deduct) {
        this.deduct = deduct;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Writes from_time; the parameter name form_time matches the setter, not the field or the JSON
     * key.
     */
    public void setForm_time(String form_time) {
        this.from_time = form_time;
    }

    public void setGive(List<GiveEntity> give) {
        this.give = give;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    /**
     * Stores the given array as is, null included, replacing the empty default.
     */
    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public void setIsClose(int isClose) {
        this.isClose = isClose;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLeast_money(double least_money) {
        this.least_money = least_money;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOfficialWebsite(String officialWebsite) {
        this.officialWebsite = officialWebsite;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setProDuctList(List<AppRecommendProductEntity> proDuctList) {
        this.proDuctList = proDuctList;
    }

    public void setProd_count(int prod_count) {
        this.prod_count = prod_count;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public void setQuality_score(float quality_score) {
        this.quality_score = quality_score;
    }

    public void setRecommended(int recommended) {
        this.recommended = recommended;
    }

    public void setRetrunArr(List<ReturnEntity> retrunArr) {
        this.retrunArr = retrunArr;
    }

    public void setSale_count(int sale_count) {
        this.sale_count = sale_count;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setShipping_fee(double shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setShipping_scope(String shipping_scope) {
        this.shipping_scope = shipping_scope;
    }

    public void setShopcat_id(int shopcat_id) {
        this.shopcat_id = shopcat_id;
    }

    public void setShopcat_name(String shopcat_name) {
        this.shopcat_name = shopcat_name;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setSite_url(String site_url) {
        this.site_url = site_url;
    }

    public void setTo_time(String to_time) {
        this.to_time = to_time;
    }

    public void setTransit_score(float transit_score) {
        this.transit_score = transit_score;
    }

    public void setTransit_time(String transit_time) {
        this.transit_time = transit_time;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
