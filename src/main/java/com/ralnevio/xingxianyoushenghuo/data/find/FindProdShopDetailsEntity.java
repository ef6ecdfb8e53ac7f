package com.ralnevio.xingxianyoushenghuo.data.find;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A product's detail with its shop: prices of each way of buying (normal, limited-time, panic,
 * group, points), stock, attributes, comments and the shop's offers.
 */
public class FindProdShopDetailsEntity implements Serializable {

	/**
	 * Changing this value stops entities serialized earlier, for example inside a PutOrderEntity,
	 * from being read back.
	 */
	private static final long serialVersionUID = 3349015127388530287L;

	/**
	 * Product id.
	 */
	private int id;
	private String name;
	private String description;
	private String small_image;
	/**
	 * Pictures of the banner.
	 */
	private String[] images;
	/**
	 * The pictures of the graphic details.
	 */
	private List<ImageDesc> image_desc;
	/**
	 * Price before discount.
	 */
	private String price;
	/**
	 * Price paid normally.
	 */
	private String discount_price;
	/**
	 * Price of the limited-time offer.
	 */
	private double time_price;
	/**
	 * 1 while a limited-time offer runs.
	 */
	private int time_buy;
	/**
	 * End of the limited-time offer.
	 */
	private String time_date;
	/**
	 * Most one can buy at the limited-time price, 0 no limit.
	 */
	private int time_count;
	/**
	 * "1" for a panic-buying product.
	 */
	private String panic_buy;
	/**
	 * A String, like price and discount_price, while time_price is a double; parse it before
	 * comparing prices.
	 */
	private String panic_buy_price;
	/**
	 * 0 when the panic buying can't be bought (not started or over).
	 */
	private int panic_buy_flag;
	/**
	 * Most one can panic-buy at a time.
	 */
	private int panic_buy_max;
	/**
	 * Stock for panic buying.
	 */
	private int panic_onhand;
	/**
	 * Sold in panic buying.
	 */
	private int panic_saled_count;
	/**
	 * Not 0 for a group-buying product.
	 */
	private int group_buy;
	/**
	 * Most one can buy in the group buying, 0 no limit.
	 */
	private int gbuy_count;
	private String gbuy_end_time;
	/**
	 * The last day the bought goods can be used.
	 */
	private String gbuy_use_time;
	/**
	 * 1 when bought with points.
	 */
	private int jfbuy_type;
	/**
	 * Points it costs.
	 */
	private String jfcount;
	/**
	 * Stock, -1 unlimited.
	 */
	private int onhand;
	private int sale_count;
	private int recommended;
	/**
	 * 0 sent to the buyer, 1 used in the shop.
	 */
	private int send_type;
	/**
	 * Boxed, so it stays null when no fee is set; unboxing it into a double then throws
	 * NullPointerException.
	 */
	private Double shipping_fee;
	/**
	 * Not 0 when the shop gives invoices.
	 */
	private int invoice;
	/**
	 * "1" when the user collected it.
	 */
	private String collect_flag;
	/**
	 * Count of goods in the user's cart.
	 */
	private int cart;
	private int comment_count;
	private CommentScores comment_scores;
	/**
	 * The latest comments.
	 */
	private List<ProdDetailsCommentEntity> comments;
	/**
	 * Options chosen from these reach the order screen in PutOrderEntity's checkAttrMap.
	 */
	private List<AttrNodeEntity> attrs;
	/**
	 * 0 for the platform's own goods.
	 */
	private String shopid;
	private String shopname;
	/**
	 * The shop keeper's user id.
	 */
	private String userid;
	private String nickname;
	private String headimage;
	private String phone;
	private String address;
	/**
	 * Latitude and longitude are strings; parse them before any distance arithmetic.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Shop opens.
	 */
	private String from_time;
	/**
	 * Shop closes.
	 */
	private String to_time;
	/**
	 * These scores are strings, unlike the doubles in CommentScores; parse them before doing
	 * arithmetic.
	 */
	private String com_quality_score;
	private String com_logistics_score;
	private String com_service_score;
	/**
	 * The shop's offers.
	 */
	private List<DeductEntity> deduct;
	private List<GiveEntity> give;
	/**
	 * The key "return" is a Java keyword.
	 */
	@SerializedName("return")
	private List<ReturnEntity> returnEntityList;

	/**
	 * An int here, while FindProdListBean.id is a String; convert one side when matching the two.
	 */
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getSmall_image() {
		return small_image;
	}

	/**
	 * Returns the array itself, so changes made by the caller show in this entity.
	 */
	public String[] getImages() {
		return images;
	}

	public List<ImageDesc> getImage_desc() {
		return image_desc;
	}

	public String getPrice() {
		return price;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public double getTime_price() {
		return time_price;
	}

	public int getTime_buy() {
		return time_buy;
	}

	public String getTime_date() {
		return time_date;
	}

	/**
	 * 0 means no limit; check for it before capping the count bought.
	 */
	public int getTime_count() {
		return time_count;
	}

	public String getPanic_buy() {
		return panic_buy;
	}

	public String getPanic_buy_price() {
		return panic_buy_price;
	}

	public int getPanic_buy_flag() {
		return panic_buy_flag;
	}

	public int getPanic_buy_max() {
		return panic_buy_max;
	}

	public int getPanic_onhand() {
		return panic_onhand;
	}

	public int getPanic_saled_count() {
		return panic_saled_count;
	}

	public int getGroup_buy() {
		return group_buy;
	}

	public int getGbuy_count() {
		return gbuy_count;
	}

	public String getGbuy_end_time() {
		return gbuy_end_time;
	}

	public String getGbuy_use_time() {
		return gbuy_use_time;
	}

	public int getJfbuy_type() {
		return jfbuy_type;
	}

	/**
	 * A String here but an int in FindProdListBean; parse it before arithmetic.
	 */
	public String getJfcount() {
		return jfcount;
	}

	/**
	 * -1 means unlimited, so test for it before comparing stock with a count bought.
	 */
	public int getOnhand() {
		return onhand;
	}

	public int getSale_count() {
		return sale_count;
	}

	public int getRecommended() {
		return recommended;
	}

	public int getSend_type() {
		return send_type;
	}

	public Double getShipping_fee() {
		return shipping_fee;
	}

	public int getInvoice() {
		return invoice;
	}

	public String getCollect_flag() {
		return collect_flag;
	}

	/**
	 * The only setter, so the collected state can change without parsing the detail again.
	 */
	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	public int getCart() {
		return cart;
	}

	public int getComment_count() {
		return comment_count;
	}

	public CommentScores getComment_scores() {
		return comment_scores;
	}

	public List<ProdDetailsCommentEntity> getComments() {
		return comments;
	}

	public List<AttrNodeEntity> getAttrs() {
		return attrs;
	}

	public String getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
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

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getFrom_time() {
		return from_time;
	}

	public String getTo_time() {
		return to_time;
	}

	public String getCom_quality_score() {
		return com_quality_score;
	}

	public String getCom_logistics_score() {
		return com_logistics_score;
	}

	public String getCom_service_score() {
		return com_service_score;
	}

	public List<DeductEntity> getDeduct() {
		return deduct;
	}

	public List<GiveEntity> getGive() {
		return give;
	}

	public List<ReturnEntity> getReturnEntityList() {
		return returnEntityList;
	}

	/**
	 * Average scores of the comments, each out of 10.
	 */
	public static class CommentScores implements Serializable {

		private static final long serialVersionUID = -6102254370712985531L;

		private double quality;
		private double service;
		private double performance;
		private double logistics;

		public double getQuality() {
			return quality;
		}

		public double getService() {
			return service;
		}

		public double getPerformance() {
			return performance;
		}

		public double getLogistics() {
			return logistics;
		}
	}

	/**
	 * A picture of the graphic details and its size in pixels.
	 */
	public static class ImageDesc implements Serializable {

		private static final long serialVersionUID = 7765380160412379412L;

		private String image;
		/**
		 * Sizes are strings; parse both before working out a height for a given width. For
		 * example, 750 by 1000 shown 375 wide is 500 high.
		 */
		private String width;
		private String height;

		public String getImage() {
			return image;
		}

		public String getWidth() {
			return width;
		}

		public String getHeight() {
			return height;
		}
	}
}
