/*
 * Models one product as read from JSON, with its prices, share, collect, comment and sale counts,
 * several int flags and the shop it belongs to. parser turns a JSON array string into a list of
 * such products. Gson fills the private fields by matching JSON keys to field names, so renaming a
 * field silently stops that key from being read. The accessors only copy values. Prices arrive as
 * strings except time_price, which is a double, and latitude and longitude are strings too.
 */
package com.ralnevio.xingxianyoushenghuo.data.home;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class AppRecommendProductEntity extends BaseBean implements Serializable {

    /**
     * Pinned serialization version; changing it makes products serialized earlier unreadable by
     * Java serialization.
     */
    private static final long serialVersionUID = -1798005735824891387L;
    private int id;
    private int userid;
    private String name;
    private String description;
    
    /**
     * Filled by Gson from a JSON array of strings; a missing key leaves it null rather than empty.
     */
    private String[] images;
    private String price;
    private String discount_price;
    private int time_buy;
    /**
     * Unlike the other price fields, which are strings, this is a double and stays 0.0 when the
     * JSON has no such key.
     */
    private double time_price;
    private String time_date;

    private int time_count;

    private String latitude;
    private String longitude;
    private int sale_count;

    private int panic_buy;
    private String panic_buy_price;
    private int share_count;
    private int collect_count;
    private int comment_count;
    private int jfbuy_type;
    private int jfcount;
    private int onhand;
    private int recommended;
    private int shopid;
    private String shopname;
    private String phone;

    private int group_buy;

    private String image;
    private String middle_image;

    private int send_type;

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public int getGroup_buy() {
        return group_buy;
    }

    public void setGroup_buy(int group_buy) {
        this.group_buy = group_buy;
    }

    public String getMiddle_image() {
        return middle_image;
    }

    public void setMiddle_image(String middle_image) {
        this.middle_image = middle_image;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getJfbuy_type() {
        return jfbuy_type;
    }

    public void setJfbuy_type(int jfbuy_type) {
        this.jfbuy_type = jfbuy_type;
    }

    public int getJfcount() {
        return jfcount;
    }

    public void setJfcount(int jfcount) {
        this.jfcount = jfcount;
    }

    public int getOnhand() {
        return onhand;
    }

    public void setOnhand(int onhand) {
        this.onhand = onhand;
    }

    public int getRecommended() {
        return recommended;
    }

    public void setRecommended(int recommended) {
        this.recommended = recommended;
    }

    public int getShopid() {
        return shopid;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getPanic_buy() {
        return panic_buy;
    }

    public void setPanic_buy(int panic_buy) {
        this.panic_buy = panic_buy;
    }

    public String getPanic_buy_price() {
        return panic_buy_price;
    }

    public void setPanic_buy_price(String panic_buy_price) {
        this.panic_buy_price = panic_buy_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSale_count() {
        return sale_count;
    }

    public void setSale_count(int sale_count) {
        this.sale_count = sale_count;
    }

    public int getUserid() {

        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTime_buy() {
        return time_buy;
    }

    public void setTime_buy(int time_buy) {
        this.time_buy = time_buy;
    }

    public double getTime_price() {
        return time_price;
    }

    public void setTime_price(double time_price) {
        this.time_price = time_price;
    }

    public String getTime_date() {
        return time_date;
    }

    public void setTime_date(String time_date) {
        this.time_date = time_date;
    }

    public int getTime_count() {
        return time_count;
    }

    public void setTime_count(int time_count) {
        this.time_count = time_count;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    /**
     * Overrides BaseBean's parser. It returns a List of AppRecommendProductEntity parsed by Gson
     * when the text of result starts with [{, and null for anything else. The returned T is
     * therefore really a list, and the caller must expect one; the unchecked cast is why the
     * warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T parser(T result) {

        // A null result falls straight through to the final return null.
        if (result != null) {
            // These equals checks only match when result is itself a String; another type whose
            // text is [] still ends up null because that text fails the [{ test below.
            if (result.equals("[]") || result.equals("")) {
                return null;
            }
            // Gson needs text, so whatever type result is, its toString is what gets parsed.
            String json = result.toString();
            // Only an array of objects with no leading whitespace is accepted: [{"id":1}] gives a
            // one-element list with id 1, while a single object, an array of plain values, or text
            // beginning " [{" gives null.
            if (json.startsWith("[{")) {
                Gson gson = new Gson();
                // Malformed JSON after the [{ prefix makes Gson throw, and nothing here catches
                // it, so the exception reaches the caller. The anonymous TypeToken subclass keeps
                // the List element type that erasure would otherwise lose.
                return (T) gson.fromJson(json, new TypeToken<List<AppRecommendProductEntity>>() {
                }.getType());
            }
        }
        return null;
    }

}
