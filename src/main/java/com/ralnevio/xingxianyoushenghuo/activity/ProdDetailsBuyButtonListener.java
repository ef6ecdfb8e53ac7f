/*
 * Handles the buttons of the product purchase popup: plus and minus for quantity, closing the
 * popup, and submitting. Plus raises mBuyCount only while it stays below a cap worked out from
 * stock, flash-sale and per-user limits; minus never goes below 1. Submit checks stock and that
 * there are as many choices as attributes. It then either adds to cart or opens order submission
 * with a PutOrderEntity built from the activity's state, and closes the popup.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.find.PutOrderEntity;

class ProdDetailsBuyButtonListener implements View.OnClickListener {
    final ProdDetailsActivity activity;

    ProdDetailsBuyButtonListener(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addImageView:
                {
                    // 9999 is the default cap when no other limit applies.
                    int maxBuyCount = 9999;
                    // This branch always breaks out of the case, so the code after it runs only
                    // for group buys, where group_buy is not 0.
                    if (activity.mProdShopDetailsEntity.getGroup_buy() == 0) { // 非团购
                        int onhand;
                        // Entry from the flash-sale list uses panic stock. Otherwise an onhand of
                        // -1 means unlimited and becomes 9999.
                        if (activity.whereComeType.equals("nowbuy_come")) { // 限时抢购进入
                            onhand = activity.mProdShopDetailsEntity.getPanic_onhand();
                        } else {
                            if (activity.mProdShopDetailsEntity.getOnhand() == -1) {
                                onhand = 9999;
                            } else {
                                onhand = activity.mProdShopDetailsEntity.getOnhand();
                            }
                        }
                        // buyType 4 replaces the stock cap with panic_buy_max.
                        if (activity.buyType == 4) { // 限时抢购
                            onhand = activity.mProdShopDetailsEntity.getPanic_buy_max();
                        }
                        // With time_buy 1 the cap is time_count, where 0 means 9999, and onhand is
                        // ignored. For example, time_count 3 with mBuyCount 3 leaves the count
                        // unchanged.
                        if (activity.mProdShopDetailsEntity.getTime_buy() == 1) {
                            int buyOfTime = activity.mProdShopDetailsEntity.getTime_count();
                            if (buyOfTime == 0) {
                                buyOfTime = maxBuyCount;
                            }
                            if (activity.mBuyCount < buyOfTime) {
                                activity.mBuyCount++;
                                activity.buyNumber.setText("" + activity.mBuyCount);
                            }
                            break;
                        } else {
                            // Otherwise stock is the cap; for example, onhand 5 with mBuyCount 5
                            // stays at 5.
                            if (activity.mBuyCount < onhand) {
                                activity.mBuyCount++;
                                activity.buyNumber.setText("" + activity.mBuyCount);
                            }
                            break;
                        }
                    }

                    // In a group buy, stock becomes the cap unless it is -1, which keeps 9999.
                    if (activity.mProdShopDetailsEntity.getOnhand() != -1) {
                        maxBuyCount = activity.mProdShopDetailsEntity.getOnhand();
                    }
                    // A positive time_count overrides the stock cap even when it is larger. For
                    // example, stock 10 with time_count 20 gives a cap of 20.
                    if (activity.mProdShopDetailsEntity.getGbuy_count() == 0) { // 无限购

                        // 针对限购
                        int oneUserBuy = activity.mProdShopDetailsEntity.getTime_count();
                        if (oneUserBuy > 0) {
                            maxBuyCount = oneUserBuy;
                        }

                        if (activity.mBuyCount < maxBuyCount) {
                            activity.mBuyCount++;
                            activity.buyNumber.setText("" + activity.mBuyCount);
                        }
                    } else { // 有限购
                        // Picks the smaller of gbuy_count and time_count when both apply; e.g. 5 and
                        // 2 give 2. Zero falls back to maxBuyCount.
                        int userBuy;
                        // When time_buy is 0, only gbuy_count limits the count.
                        if (activity.mProdShopDetailsEntity.getTime_buy() == 0) {
                            userBuy = activity.mProdShopDetailsEntity.getGbuy_count();
                        } else {
                            if (activity.mProdShopDetailsEntity.getGbuy_count() <
                                    activity.mProdShopDetailsEntity
                                    .getTime_count()) {
                                userBuy = activity.mProdShopDetailsEntity.getGbuy_count();
                            } else {
                                userBuy = activity.mProdShopDetailsEntity.getTime_count();
                            }
                        }
                        if (userBuy == 0) {
                            userBuy = maxBuyCount;
                        }
                        if (activity.mBuyCount < userBuy) {
                            activity.mBuyCount++;
                            activity.buyNumber.setText("" + activity.mBuyCount);
                        }
                    }
                    break;
                }
            case R.id.redImageView:
                // Keeps the floor at 1, and the text is refreshed even when the count did not
                // change.
                if (activity.mBuyCount > 1) {
                    activity.mBuyCount--;
                }
                activity.buyNumber.setText("" + activity.mBuyCount);
                break;
            // Tapping the popup background or the close icon dismisses the popup and nulls it, so
            // later checks see no popup.
            case R.id.attr_popwindow_layout:
            case R.id.close_exit_iv:
                if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                    activity.popupWindow.dismiss();
                    activity.popupWindow = null;
                }
                break;
            case R.id.submit_tv:
                // The loop body runs exactly once.
                do {
                    // An onhand of 0 means sold out; -1, which means unlimited, passes this check.
                    if (activity.mProdShopDetailsEntity.getOnhand() != 0) {
                        // Only the counts are compared, so a product with no attributes passes
                        // with an empty map.
                        if (activity.mProdShopDetailsEntity.getAttrs().size() == activity
                                .checkAttrMap
                                .size()) {
                            if (activity.mProdShopDetailsEntity.getGroup_buy() == 0) { // 非团购
                                // buyType 2 adds to the cart. Cases 1, 3 and 4 fall through to the
                                // same order-submission code as default.
                                switch (activity.buyType) {
                                    case 1:

                                    case 3:

                                    case 4:
                                        if (activity.isLogined()) {
                                            PutOrderEntity entity = new PutOrderEntity();
                                            entity.setBuyCount(activity.mBuyCount);
                                            entity.setmShopDetail(activity.mProdShopDetailsEntity);
                                            entity.setBuyMoney(activity.buyMoney);
                                            entity.setCheckAttrMap(activity.checkAttrMap);
                                            OrderSubmitActivity.luanchActvity(activity
                                                    .mContext, entity);
                                        }
                                        break;
                                    case 2:
                                        if (activity.isLogined()) {
                                            activity.addShopCart();
                                        }
                                        break;
                                    default:
                                        if (activity.isLogined()) {
                                            PutOrderEntity entity = new PutOrderEntity();
                                            entity.setBuyCount(activity.mBuyCount);
                                            entity.setmShopDetail(activity.mProdShopDetailsEntity);
                                            entity.setBuyMoney(activity.buyMoney);
                                            entity.setCheckAttrMap(activity.checkAttrMap);
                                            OrderSubmitActivity.luanchActvity(activity.mContext, entity);
                                        }
                                        break;
                                }
                            } else {
                                // Group buys always go to order submission, whatever the buyType.
                                if (activity.isLogined()) {
                                    PutOrderEntity entity = new PutOrderEntity();
                                    entity.setBuyCount(activity.mBuyCount);
                                    entity.setmShopDetail(activity.mProdShopDetailsEntity);
                                    entity.setCheckAttrMap(activity.checkAttrMap);
                                    entity.setBuyMoney(activity.buyMoney);
                                    OrderSubmitActivity.luanchActvity(activity.mContext, entity);
                                }
                            }
                            // The popup is closed after either path, even when isLogined was false
                            // and nothing else happened.
                            if (activity.popupWindow != null && activity.popupWindow.isShowing
                                    ()) {
                                activity.popupWindow.dismiss();
                                activity.popupWindow = null;
                            }
                        } else {
                            ViewInject.toast("请选择要购买的商品属性!");
                        }
                    } else {
                        ViewInject.toast("该商品已售完!");
                    }
                } while (false);
                break;
        }
    }
}
