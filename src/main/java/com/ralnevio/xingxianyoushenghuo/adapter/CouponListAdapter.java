/*
 * Binds CouponBean items into coupon list rows. The value, usage rule, issuer, banner colour and
 * action button all depend on the coupon data and on a single couponState fixed for the whole
 * adapter. Three banner bitmaps are decoded once in the constructor. On every bind, tileBitmap
 * repeats one of them across the screen width. The action button carries the bound CouponBean as
 * its tag, so one shared click listener can tell which coupon was pressed.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.CommonAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.CouponBean;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

import java.util.List;

/**
 * 描述：优惠券列表适配器
 */
public class CouponListAdapter extends CommonAdapter<CouponBean> {
    private int couponState = 0;// 优惠券状态,0未领取,1已领取,2失效,3未使用
    /**
     * Holds the screen width in pixels (set in the constructor), used as the target width when
     * tiling the banner strip.
     */
    private int iconWidth = 0;
    private ImageLoader imageLoader = new ImageLoader();
    private String[] itemNames = null;
    private boolean isUsable = true;

	/**
	 * These are decoded once per adapter and used as tiles for the top banner: grey for states 1
	 * and 2, blue for shop coupons, red for platform coupons.
	 */
	private Bitmap redIcon, blueIcon, grayIcon;
	private View.OnClickListener itemClickListener;

    public CouponListAdapter(AbsListView listView, List<CouponBean> list, int couponState, boolean usable) {
        super(listView, list, R.layout.csl_mine_couponlist_item);
        this.couponState = couponState;
        this.itemNames = mContext.getResources().getStringArray(R.array.coupon_item_name);
        this.isUsable = usable;
		redIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.coupon_bodericon_red);
		blueIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.coupon_bodericon_blue);
		grayIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.coupon_bodericon_gray);
        DisplayMetrics dm = DensityUtils.getDisplayMetrics(mContext);
        iconWidth = dm.widthPixels;
    }

    /**
     * Repeats bitmap_src side by side until it covers at least desiredWidth, using ceiling
     * division. A 100px tile with desiredWidth 1080 gives (1080+99)/100 = 11 copies, a 1100px
     * bitmap. The source width must be nonzero, and each call allocates a new ARGB_8888 bitmap.
     */
    public Bitmap tileBitmap (int desiredWidth, Bitmap bitmap_src){
        int iXCount = (desiredWidth + bitmap_src.getWidth() - 1) / bitmap_src.getWidth();
        Bitmap bitmap_new = Bitmap.createBitmap(bitmap_src.getWidth() * iXCount , bitmap_src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas_new = new Canvas(bitmap_new);
        for(int i = 0; i < iXCount; i++){
            canvas_new.drawBitmap(bitmap_src, i * bitmap_src.getWidth(), 0, null);
        }
        return bitmap_new;
    }

    /**
     * This listener is attached to every row's action button. The button's tag holds that row's
     * CouponBean.
     */
    public void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}
    
    @Override
    public void convert(ViewHolder viewHolder, CouponBean data, boolean isScrolling) {
        CouponViewHolder holder = new CouponViewHolder(viewHolder);
        // Both value extras are hidden first, so a recycled row shows only the one that matches
        // the current coupon type.
        holder.discountFlag.setVisibility(View.GONE);
        holder.currencyText.setVisibility(View.GONE);
        // Type 1 shows the discount value with its flag. Every other type shows the money amount
        // with the currency sign.
        if (data.getType() == 1) {
            holder.moneyText.setText(String.valueOf(data.getDiscount()));
            holder.discountFlag.setVisibility(View.VISIBLE);
        } else {
            holder.moneyText.setText(data.getMoney());
            holder.currencyText.setVisibility(View.VISIBLE);
        }
        holder.timeText.setText(data.getCreation_time());
        holder.descText.setText(data.getDescription());
        holder.nameText.setText(data.getCoupon_name());

        // Required amounts are truncated to whole units, so "99.9" becomes 99. Empty or unparsable
        // text stays 0 and selects the no-threshold description.
        String requiredAmountStr = data.getRequired_money();
        int required_money = 0;
        if (!StringUtils.isEmpty(requiredAmountStr)) {
            try {
                required_money = (int) Float.parseFloat(requiredAmountStr);
            } catch (Exception e) {
            }
        }
        if (required_money <= 0) {
            holder.useAreaText.setText(R.string.coupon_item_description2);
        } else {
            holder.useAreaText.setText(ResourceStrings.format(mContext.getString(R.string.coupon_item_description1), String.valueOf(required_money)));
        }

        // A positive shopid marks a shop-issued coupon with a blue banner. Otherwise the coupon is
        // platform-issued with a red banner. States 1 and 2 turn either banner grey.
        if (data.getShopid() > 0) {
            holder.fromText.setText("(商家发放)");
			if (couponState == 1 || couponState == 2) {
				holder.topIcon.setImageBitmap(tileBitmap(iconWidth, grayIcon));
			} else {
				holder.topIcon.setImageBitmap(tileBitmap(iconWidth, blueIcon));
			}
        } else {
        	holder.fromText.setText("(平台发放)");
			if (couponState == 1 || couponState == 2) {
				holder.topIcon.setImageBitmap(tileBitmap(iconWidth, grayIcon));
			} else {
				holder.topIcon.setImageBitmap(tileBitmap(iconWidth, redIcon));
			}
        }

        holder.endTimeText.setText("有效期: " + data.getFrom_time() + "至" + data.getTo_time());
        holder.shopNameText.setText(data.getShopname());
        // Button visibility, failure icon and text colours are reset to their defaults before the
        // state switch. Only the states that differ need to change them.
        holder.useButton.setVisibility(View.VISIBLE);
        // The listener and tag are set even when a state below hides the button.
        holder.useButton.setOnClickListener(itemClickListener);
        holder.useButton.setTag(data);
        holder.failureIcon.setVisibility(View.GONE);
		holder.moneyText.setTextColor(mContext.getResources().getColor(R.color.red_dark));
		holder.fromText.setTextColor(mContext.getResources().getColor(R.color.red_dark));
		holder.useAreaText.setTextColor(mContext.getResources().getColor(R.color.red_dark));
        // Cases 1 and 2 hide the button: state 1 greys the texts and state 2 shows the failure
        // icon. Case 3 picks the button by isUsable.
        switch (couponState) {
            case 0:
                holder.useButton.setText("立即领取");
                break;
            case 1:
                holder.useButton.setVisibility(View.GONE);
				holder.moneyText.setTextColor(mContext.getResources().getColor(R.color.gray_e8));
				holder.fromText.setTextColor(mContext.getResources().getColor(R.color.gray_e8));
				holder.useAreaText.setTextColor(mContext.getResources().getColor(R.color.gray_e8));
                break;
            case 2:
                holder.useButton.setVisibility(View.GONE);
                holder.failureIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                // When the coupon is not usable here, only shop coupons with shoptype 0 or 1 keep
                // a button, which links to the shop. Every other coupon loses it.
                if (isUsable) {
                    holder.useButton.setText("立即使用");
                } else {
                	if (data.getShopid() > 0) {
						if (data.getShoptype() == 0 || data.getShoptype() == 1) {
							holder.useButton.setText("进店逛逛");
						} else {
							holder.useButton.setVisibility(View.GONE);
						}
					} else {
						holder.useButton.setVisibility(View.GONE);
					}
                }
            default:
                break;
        }

        // The placeholder is set before loading, so a recycled row doesn't flash the old shop
        // image. With no picture URL, the launcher icon is used.
        holder.shopIcon.setImageResource(R.drawable.cs_pub_default_pic);
        if (StringUtils.isEmpty(data.getShoppic())) {
            holder.shopIcon.setImageResource(R.drawable.ic_launcher);
        } else {
            imageLoader.displayImage(holder.shopIcon, data.getShoppic());
        }
    }
}
