/*
 * Turns a server-sent mapping record (a numeric type code, an id string, parent ids, an ad id and
 * ad type) into an Android screen launch. Each public open* method takes one mapping shape
 * (public, recommended product, service, advert or shortcut) and brings it to common values: a
 * parsed int id, an int[] of parent ids and a handler value. It then calls dispatchMapping, which
 * picks the target activity, its extras and its intent flags from the type code. On most paths
 * dispatchMapping then reports the click through sendAdClick. The web view, directions and
 * network-broadcast helpers are standalone entry points; openDirections and the "1000" mapping
 * both end in a WebViewActivity launch.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;
import com.ralnevio.xingxianyoushenghuo.activity.HouseDetailActivity;
import com.ralnevio.xingxianyoushenghuo.activity.HouseListActivity;
import com.ralnevio.xingxianyoushenghuo.activity.IntegralShoppingMallActivity;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MineCouponActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MyOrderActivity;
import com.ralnevio.xingxianyoushenghuo.activity.NewsLocalActivity;
import com.ralnevio.xingxianyoushenghuo.activity.NewsdetailsActivity;
import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;
import com.ralnevio.xingxianyoushenghuo.activity.RedPacketMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.UsedDetailActivity;
import com.ralnevio.xingxianyoushenghuo.activity.UsedListActivity;
import com.ralnevio.xingxianyoushenghuo.activity.WebViewActivity;
import com.ralnevio.xingxianyoushenghuo.activity.YellowPageDetailActivity;
import com.ralnevio.xingxianyoushenghuo.activity.YellowPageMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantActivity;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindShopListActivity;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindShopMenuTypeActivity;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumMyPostActivity;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumMySportActivity;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumMyVoteActivity;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumPostMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSportActivity;
import com.ralnevio.xingxianyoushenghuo.activity.groupbuying.GroupBuyingActivity;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.limittime.LimittimeGoodsActivity;
import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingMyWinnerRecordActivity;
import com.ralnevio.xingxianyoushenghuo.activity.recruit.RecruitListActivity;
import com.ralnevio.xingxianyoushenghuo.activity.recruit.RecruitdetailActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.SupermarketMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayOrderListActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.PublicMappingEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.RecommendProdEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.HttpHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.Param;
import com.ralnevio.xingxianyoushenghuo.data.home.AppAdvEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppServiceEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppShortcutEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

public class HomeMappingNavigator {

    /**
     * Handles the generic mapping record: the type is turned into a string by concatenation, and
     * handler and alert are passed as 0, so each intent gets CLEAR_TOP plus NEW_TASK.
     */
    public static void openMapping(Context context, PublicMappingEntity item) {
        if (null != item) {
            String type = item.getType() + "";
            if (!StringUtils.isEmpty(type)) {
                int id = 0;
                // The isEmpty guard is needed because TextUtils.isDigitsOnly("") returns true. Any
                // id with a sign, letter or dot stays 0, so "42" gives 42 while "-3", "a1" and a
                // URL all give 0 and take the list or default branch.
                if (!TextUtils.isEmpty(item.getId()) && TextUtils.isDigitsOnly(item.getId())) {
                    id = Integer.valueOf(item.getId());
                }
                int[] parent_id = item.getParent_id();
                // The raw id string also goes through as mapping_id, which only the "1000" web
                // link case reads.
                dispatchMapping(context, type, id, item.getProd_count(), item.getId(), 0, 0, item.getAd_id(), item.getAd_type(), parent_id);
            }
        }
    }

    /**
     * Reads the public fields of the nested mapping object directly; prod_count is passed as 0,
     * and the parsed id and mapping.id string are handled as in openMapping.
     */
    public static void openRecommendProd(Context context, RecommendProdEntity item) {
        if (null != item && null != item.mapping) {
            int type = item.mapping.type;
            int[] parent_id = item.mapping.parent_id;
            int id = 0;
            if (!TextUtils.isEmpty(item.mapping.id) && TextUtils.isDigitsOnly(item.mapping.id)) {
                id = Integer.valueOf(item.mapping.id);
            }
            dispatchMapping(context, String.valueOf(type), id, 0, item.mapping.id, item.mapping.alert, 0, item.mapping.ad_id, item.mapping.ad_type, parent_id);
        }
    }

    /**
     * Same flow as openMapping, but the parent ids arrive as an ArrayList<Integer> and must be
     * unboxed into an int[] before dispatch.
     */
    public static void openServiceMapping(Context context, AppServiceEntity.Mapping item) {
        if (null != item) {
            int[] ints = null;
            String type = item.getType();
            ArrayList<Integer> intArray = item.getParent_id();
            if (!StringUtils.isEmpty(type)) {
                int id = 0;
                if (!TextUtils.isEmpty(item.getId()) && TextUtils.isDigitsOnly(item.getId())) {
                    id = Integer.valueOf(item.getId());
                }
                // An empty or null list leaves ints null, which dispatchMapping treats the same as
                // "no parent id". For example, [4, 17] becomes {4, 17}.
                if (null != intArray && intArray.size() > 0) {
                    ints = new int[intArray.size()];
                    for (int i = 0; i < intArray.size(); i++) {
                        ints[i] = intArray.get(i);
                    }
                }
                dispatchMapping(context, type, id, item.getProd_count(), item.getId(), item.getAlert(), 0, item.getAd_id(), item.getAd_type(), ints);
            }
        }
    }

    /**
     * Builds a route page URL from the device's last known position to the given point and opens
     * it in the in-app web view.
     */
    public static void openDirections(Context context, String title, double latitude, double longitude) {
        // A destination of exactly (0, 0) is treated as "no coordinates", so nothing opens and a
        // toast is shown instead.
        if (latitude == 0 && longitude == 0) {
            ViewInject.toast(context.getString(R.string.toast_gps_null));
            return;
        }
        // The start point comes from the static LocationConfig fields; both still 0 means no fix
        // has been stored yet.
        if (LocationConfig.latitude == 0 && LocationConfig.longitude == 0) {
            ViewInject.toast(context.getString(R.string.toast_gps_has_no_start));
            return;
        }
        // The placeholders take origin longitude, origin latitude, destination longitude,
        // destination latitude in that order. For example, a start at lat 30.1 / lng 120.2 fills
        // flongitude=120.2&flatitude=30.1.
        String url = String.format("http://www.directions.example/wweb_8/direction.php?flongitude=%1$s&flatitude=%2$s&tlongitude=%3$s&tlatitude=%4$s", String.valueOf(LocationConfig.longitude), String.valueOf(LocationConfig.latitude), String.valueOf(longitude), String.valueOf(latitude));
        openWebView(context, url, title);
    }

    /**
     * Opens WebViewActivity with the URL under "uri_key", the title under "name" and sharing
     * turned on.
     */
    public static void openWebView(Context context, String url, String title) {
        Intent it = new Intent(context, WebViewActivity.class);
        it.putExtra("uri_key", url);
        it.putExtra("name", title);
        it.putExtra("shareflag", true);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed whenever context is not an Activity, for example the application
        // context; CLEAR_TOP reuses an existing WebViewActivity on the stack.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * Variant used by the "1000" mapping. A flag of 1 yields NEW_TASK only; any other value yields
     * CLEAR_TOP plus NEW_TASK, because the final addFlags ORs NEW_TASK in either way.
     */
    public static void openWebViewWithFlag(Context context, String url, String title, int flag) {
        Intent it = new Intent(context, WebViewActivity.class);
        it.putExtra("uri_key", url);
        it.putExtra("name", title);
        it.putExtra("shareflag", true);
        if (flag == 1) {
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * Sends an app-internal broadcast whose boolean extra "intent.network" carries the network
     * state; only receivers registered for this exact action string get it.
     */
    public static void sendNetworkBroadcast(Context context, boolean flag) {
        Intent it = new Intent();
        it.setAction("csl.main.receiver.main_network");
        it.putExtra("intent.network", flag);
        context.sendBroadcast(it);
    }

    /**
     * 判断是否登录
     *
     * @param context 上下文对象
     * @return boolean true表示已经登录，否则未登录
     */
    private static boolean checkLogin(Context context) {
        // The stored login is read under "APP_USER_KEY". A null bean counts as logged out and
        // opens LoginActivity as a side effect, so callers skip their own target on false. Nothing
        // here reopens the original target after login.
        LoginBean bean = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).readObject("APP_USER_KEY");
        boolean flag = true;
        if (null == bean) {
            flag = false;
            Intent it = new Intent(context, LoginActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
        return flag;
    }

    /**
     * Converts the advert mapping's List<Integer> parent ids to an int[] like openServiceMapping.
     * It returns dispatchMapping's result, which is false for a null item or empty type.
     */
    public static boolean openAdvMapping(Context context, AppAdvEntity.Mapping item) {
        boolean flag = false;
        if (null != item) {
            int[] ints = null;
            String type = item.getType();
            List<Integer> intArray = item.getParent_id();
            if (!StringUtils.isEmpty(type)) {
                int id = 0;
                if (!TextUtils.isEmpty(item.getId()) && TextUtils.isDigitsOnly(item.getId())) {
                    id = Integer.valueOf(item.getId());
                }
                if (null != intArray && intArray.size() > 0) {
                    ints = new int[intArray.size()];
                    for (int i = 0; i < intArray.size(); i++) {
                        ints[i] = intArray.get(i);
                    }
                }
                flag = dispatchMapping(context, type, id, item.getProd_count(), item.getId(), item.getAlert(), 0, item.getAd_id(), item.getAd_type(), ints);
            }
        }
        return flag;
    }

    /**
     * Like openAdvMapping, but passes item.getFrom() as the handler. A value of 1 there makes most
     * targets start with NEW_TASK alone instead of CLEAR_TOP plus NEW_TASK.
     */
    public static boolean openShortcutMapping(Context context, AppShortcutEntity.Mapping item) {
        boolean flag = false;
        if (null != item) {
            int[] ints = null;
            String type = item.getType();
            List<Integer> intArray = item.getParent_id();
            if (!StringUtils.isEmpty(type)) {
                int id = 0;
                if (!TextUtils.isEmpty(item.getId()) && TextUtils.isDigitsOnly(item.getId())) {
                    id = Integer.valueOf(item.getId());
                }
                if (null != intArray && intArray.size() > 0) {
                    ints = new int[intArray.size()];
                    for (int i = 0; i < intArray.size(); i++) {
                        ints[i] = intArray.get(i);
                    }
                }
                flag = dispatchMapping(context, type, id, item.getProd_count(), item.getId(), item.getAlert(), item.getFrom(), item.getAd_id(), item.getAd_type(), ints);
            }
        }
        return flag;
    }

    /***
     * map映射
     *
     */
    private static boolean dispatchMapping(Context context, String type, int id, int prod_count, String mapping_id, int alert, int handler, String ad_id,
                                           String ad_type, int... parent_id) {
        // Only the forum-broadcast branch of type "5" sets this to true, so openAdvMapping and
        // openShortcutMapping return true only in that case.
        boolean flag = false;
        // One shared intent is filled in by whichever branch matches. Types are tested in order as
        // strings; any code not listed, such as "0" or "23", falls to the chat screen at the end.
        Intent it = new Intent();
        if (type.equalsIgnoreCase("1")) {
            // id is never negative because parsing only accepts digits, so "id > 0" and "id == 0"
            // split every case.
            if (id > 0) {
                if (handler == 1) {
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                it.setClass(context, ProdDetailsActivity.class);
                it.putExtra("prod_id_key", String.valueOf(id));
                it.putExtra("come_in", "normal_come");
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            } else {
                AppFindProductCategotyEntity appFindProductCategotyEntity = new AppFindProductCategotyEntity();
                // ProductCategotySub is an inner class, so it must be created through an outer
                // AppFindProductCategotyEntity instance.
                AppFindProductCategotyEntity.ProductCategotySub sub = appFindProductCategotyEntity.new ProductCategotySub();
                // Two parent ids mean category then subcategory: {4, 17} opens parent "4" with sub
                // "17". One id {4} opens parent "4" with sub "0". Null, empty or three or more ids
                // fall back to the category menu.
                if (null != parent_id && parent_id.length == 2) {
                    sub.setParent_id(String.valueOf(parent_id[0]));
                    sub.setId(String.valueOf(parent_id[1]));
                    FindShopListActivity.launchActivity(context, sub, null);
                } else if (null != parent_id && parent_id.length == 1) {
                    sub.setParent_id(String.valueOf(parent_id[0]));
                    sub.setId("0");
                    FindShopListActivity.launchActivity(context, sub, null);
                } else {
                    ActivityLauncher.launch(context, FindShopMenuTypeActivity.class);
                }
            }
        } else if (type.equalsIgnoreCase("2")) {
            if (id > 0) {
                it.setClass(context, FindMerchantMainActivity.class);
                if (handler == 1) {
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("shop_id", String.valueOf(id));
                /** 进入便民服务 */
                context.startActivity(it);
            } else {
                // Without a shop id, the merchant list receives the raw parent ids and the handler
                // and applies them itself.
                FindMerchantActivity.launcher(context, parent_id, handler);
            }
        } else if (type.equalsIgnoreCase("3")) {
            /** 进入黄页 */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only the first parent id is sent, as a string, even when several are present; yellow
            // pages (type 3) and local news (type 4) use the same three-way split.
            if (id == 0 && null != parent_id && parent_id.length > 0) {
                it.setClass(context, YellowPageMainActivity.class);
                it.putExtra("intent.parentId", String.valueOf(parent_id[0]));
            } else if (id == 0) {
                it.setClass(context, YellowPageMainActivity.class);
            } else {
                it.setClass(context, YellowPageDetailActivity.class);
                it.putExtra("intent.detailId", String.valueOf(id));
            }
            context.startActivity(it);
        } else if (type.equalsIgnoreCase("4")) {
            /** 进入本地新闻action_key */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (id == 0 && null != parent_id && parent_id.length > 0) {
                it.setClass(context, NewsLocalActivity.class);
                it.putExtra("intent.parentId", String.valueOf(parent_id[0]));
            } else if (id == 0) {
                it.setClass(context, NewsLocalActivity.class);
            } else {
                it.setClass(context, NewsdetailsActivity.class);
                it.putExtra("intent.detailId", String.valueOf(id));
            }
            context.startActivity(it);
        } else if (type.equalsIgnoreCase("5")) {
            /** 进入本地论坛 */
            if (id > 0) {
                // Forum post detail returns straight after launching, so no ad click is reported
                // for it.
                it.setClass(context, ForumDetailActivity.class);
                it.putExtra("intent.detailId", String.valueOf(id));
                if (handler == 1) {
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
                return flag;
            } else if (id == 0 && null != parent_id && parent_id.length > 0) {
                int intCategory = parent_id[0];
                AppForumCategoryEntity temp = null;
                // The category is looked up in the cached home result by matching its id to
                // parent_id[0]. The whole entity is passed to ForumPostMainActivity, so an id not
                // in the cache gives a toast and no navigation.
                List<AppForumCategoryEntity> forumes = BaseApplication.getInstance().getHomeResult().getmForumCategory();
                if (forumes != null) {
                    for (AppForumCategoryEntity entity : forumes) {
                        if (entity.getId() == intCategory) {
                            temp = entity;
                            break;
                        }
                    }
                }
                if (temp != null) {
                    it.setClass(context, ForumPostMainActivity.class);
                    it.putExtra("post_introduce", temp);
                    if (handler == 1) {
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                } else {
                    ViewInject.toast("暂无数据");
                }
                return flag;
            } else {
                // With no id and no parent id, the forum tab is reached through a broadcast rather
                // than an activity start. The intent here has no class or flags, and flag becomes
                // true.
                flag = true;
                it.setAction("csl.shortcuts.forum.jump.broadcast");
                context.sendBroadcast(it);
            }
        } else if (type.equalsIgnoreCase("6")) {
            /** 进入积分商城 */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Points-mall product detail uses the "intent.detailId" key and "jifen_come" origin,
            // unlike type 1, which uses "prod_id_key".
            if (id > 0) {
                it.setClass(context, ProdDetailsActivity.class);
                it.putExtra("intent.detailId", String.valueOf(id));
                it.putExtra("come_in", "jifen_come");
                context.startActivity(it);
                return flag;
            } else if (id == 0 && null != parent_id && parent_id.length > 0) {
                it.setClass(context, IntegralShoppingMallActivity.class);
                it.putExtra("intent.showtype", 0);
                // The whole parent id array is passed as an int[] extra here. The no-parent branch
                // sends {0} instead, so the mall always receives an array.
                it.putExtra("intent.parentId", parent_id);
                context.startActivity(it);
                return flag;
            } else {
                it.setClass(context, IntegralShoppingMallActivity.class);
                it.putExtra("intent.parentId", new int[]{0});
                context.startActivity(it);
            }
        } else if (type.equalsIgnoreCase("7")) {
            /** 进入房屋租售 */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The first two house branches return early and skip the ad click report. The last
            // branch may pass a null or empty parent_id array as the extra.
            if (id > 0) {
                it.setClass(context, HouseDetailActivity.class);
                it.putExtra("intent.detailId", String.valueOf(id));
                context.startActivity(it);
                return flag;
            } else if (id == 0 && null != parent_id && parent_id.length > 0) {
                it.setClass(context, HouseListActivity.class);
                it.putExtra("intent.parentId", parent_id);
                context.startActivity(it);
                return flag;
            } else {
                it.setClass(context, HouseListActivity.class);
                it.putExtra("intent.parentId", parent_id);
                context.startActivity(it);
            }
        } else if (type.equalsIgnoreCase("8")) {
            /** 进入二手市场 */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (id > 0) {
                it.setClass(context, UsedDetailActivity.class);
                it.putExtra("intent.detailId", String.valueOf(id));
                context.startActivity(it);
            } else if (id == 0 && null != parent_id && parent_id.length > 0) {
                it.setClass(context, UsedListActivity.class);
                it.putExtra("intent.parentId", parent_id);
                context.startActivity(it);
            } else {
                it.setClass(context, UsedListActivity.class);
                context.startActivity(it);
            }
            // Every used-market branch returns here, so sendAdClick is not reached for type "8".
            return flag;
        } else if (type.equalsIgnoreCase("9")) {
            /** 进入红包礼券 */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When not logged in, checkLogin has already opened the login screen; the red packet
            // screen is skipped, but the ad click below is still sent.
            if (checkLogin(context)) {
                it.setClass(context, RedPacketMainActivity.class);
                context.startActivity(it);
            }
        } else if (type.equalsIgnoreCase("10")) {
            /** 进入一元夺宝 */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The raid detail screen reads its id under the plain "id" key as a string.
            if (id > 0) {
                it.setClass(context, OneShoppingDetailActivity.class);
                it.putExtra("id", String.valueOf(id));
                context.startActivity(it);
            } else {
                it.setClass(context, OneShoppingMainActivity.class);
                context.startActivity(it);
            }
        } else if (type.equalsIgnoreCase("11")) {
            /** 进入我的中奖 */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (checkLogin(context)) {
                it.setClass(context, OneShoppingMyWinnerRecordActivity.class);
                context.startActivity(it);
            }
        } else if (type.equalsIgnoreCase("12")) {
            /** 进入外卖平台 */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (id > 0) {
                TakeAwayOutShopBean bean = new TakeAwayOutShopBean();
                bean.id = id;
                // Shops whose product count is at most AppConfig.maxLength open the takeaway shop
                // page. Larger ones open the supermarket page through ActivityLauncher with the
                // handler, so the flags set above do not apply on that path.
                if (prod_count <= AppConfig.maxLength) {
                    it.putExtra("item_key", bean);
                    it.setClass(context, TakeAwayShopMainActivity.class);
                    context.startActivity(it);

                } else {
                    Bundle msg = new Bundle();
                    msg.putSerializable("marekt_data", bean);
                    ActivityLauncher.launch(context, SupermarketMainActivity.class, msg, handler);
                }
            } else {
                /** 进入外卖平台 */
                it.setClass(context, TakeAwayMainActivity.class);
                if (parent_id != null && parent_id.length > 0) {
                    // The takeaway category is passed as an int under "type_id", taken from the
                    // first parent id only.
                    it.putExtra("type_id", parent_id[0]);
                }

                context.startActivity(it);
            }
        } else if (type.equalsIgnoreCase("13")) {
            /** 进入体育 */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (id > 0) {
                // A sports post opens through ForumDetailActivity's own launcher with a fixed 0,
                // so the intent and flags prepared above are not used on this path.
                ForumDetailActivity.launcher(context, String.valueOf(id), 0);
            } else {
                it.setClass(context, ForumSportActivity.class);
                if (parent_id != null && parent_id.length > 0) {
                    it.putExtra("KEY_TAGID", parent_id[0]);
                }
                context.startActivity(it);
            }
        } else if (type.equalsIgnoreCase("14")) {
            /** 进入我的订单 */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (checkLogin(context)) {
                it.setClass(context, MyOrderActivity.class);
                it.putExtra("isMy", true);
                if (parent_id != null && parent_id.length > 0) {
                    // The first parent id selects the order list through the int extra "code";
                    // with no parent id the extra is absent.
                    it.putExtra("code", parent_id[0]);
                }
                context.startActivity(it);
            }
        } else if (type.equalsIgnoreCase("15")) {
            /** 外送列表 */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (checkLogin(context)) {
                it.setClass(context, TakeAwayOrderListActivity.class);
                if (parent_id != null && parent_id.length > 0) {
                    Bundle mBundle = new Bundle();
                    // The order-list type goes in through a Bundle as the int "take_type";
                    // putExtras merges it into the intent's extras.
                    mBundle.putInt("take_type", parent_id[0]);
                    it.putExtras(mBundle);
                }

                context.startActivity(it);
            }
        } else if (type.equalsIgnoreCase("16")) {
            /** 我的发帖 */
            if (checkLogin(context)) {
                // Each of types "16", "17" and "18" passes -1 to its launcher when no parent id is
                // given, and the handler value is forwarded.
                if (parent_id != null && parent_id.length > 0) {
                    ForumMyPostActivity.launcher(context, parent_id[0], handler);
                } else {
                    ForumMyPostActivity.launcher(context, -1, handler);
                }
            }
        } else if (type.equalsIgnoreCase("17")) {
            /** 我的投票 */
            if (checkLogin(context)) {
                if (parent_id != null && parent_id.length > 0) {
                    ForumMyVoteActivity.launcher(context, parent_id[0], handler);
                } else {
                    ForumMyVoteActivity.launcher(context, -1, handler);
                }
            }
        } else if (type.equalsIgnoreCase("18")) {
            /** 我的体育 */
            if (checkLogin(context)) {
                if (parent_id != null && parent_id.length > 0) {
                    ForumMySportActivity.launcher(context, parent_id[0], handler);
                } else {
                    ForumMySportActivity.launcher(context, -1, handler);
                }
            }
        } else if (type.equalsIgnoreCase("19")) {
            /** 进入内购链接 */
            ActivityLauncher.launch(context, GroupBuyingActivity.class, handler);
        } else if (type.equalsIgnoreCase("20")) {
            /** 进入特价抢购 */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Flash-sale products reuse the normal product detail screen with "prod_id_key" but
            // set no "come_in" extra.
            if (id > 0) {
                Bundle msg = new Bundle();
                msg.putString("prod_id_key", String.valueOf(id));
                it.setClass(context, ProdDetailsActivity.class);
                it.putExtras(msg);
                context.startActivity(it);
            } else {
                it.setClass(context, LimittimeGoodsActivity.class);
                context.startActivity(it);
            }
        } else if (type.equalsIgnoreCase("21")) {
            /** 我的优惠劵 */
            if (checkLogin(context)) {
                // Flags are applied only after the login check succeeds, because checkLogin
                // launches its own intent.
                if (handler == 1) {
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                it.setClass(context, MineCouponActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }
        } else if (type.equalsIgnoreCase("22")) {
            /** 招聘列表 */
            if (handler == 1) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Recruit detail and the category list return early and skip the ad click; the
            // category id is sent as a string under "KEY_TYPEID".
            if (id > 0) {
                it.setClass(context, RecruitdetailActivity.class);
                it.putExtra("id", String.valueOf(id));
                context.startActivity(it);
                return flag;
            } else if (id == 0 && null != parent_id && parent_id.length > 0) {
                it.setClass(context, RecruitListActivity.class);
                it.putExtra("KEY_TYPEID", String.valueOf(parent_id[0]));
                context.startActivity(it);
                return flag;
            } else {
                it.setClass(context, RecruitListActivity.class);
                context.startActivity(it);
            }
        } else if (type.equalsIgnoreCase("1000")) {
            // For web links the raw mapping id string is the URL, since the parsed int id is 0 for
            // any non-digit text. A blank id opens nothing, but the ad click is still reported.
            if (!StringUtils.isBlank(mapping_id)) {
                openWebViewWithFlag(context, mapping_id, "", handler);
            }
        } else {
            ChatMsgMainActivity.launcher(context, handler);
        }
        // Reached by every branch that does not return early, including ones where login was
        // refused; sendAdClick itself ignores calls without ad data.
        sendAdClick(context, ad_id, ad_type);
        return flag;
    }

    /**
     * Same launch as openWebView but without the "shareflag" extra, so the web view gets no share
     * request.
     */
    public static void openWebViewNoShare(Context context, String url, String title) {
        Intent it = new Intent(context, WebViewActivity.class);
        it.putExtra("uri_key", url);
        it.putExtra("name", title);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * Reports an advert click only when both the ad id and ad type are non-blank, so mappings
     * without ad data send nothing.
     */
    public static void sendAdClick(Context context, String adId, String adType) {
        if (!StringUtils.isBlank(adId) && !StringUtils.isBlank(adType)) {
            Param param = new Param("adclick");
            param.add("ad_id", adId);
            param.add("ad_type", adType);
            // The new Handler() binds to the calling thread's Looper, so this must be called from
            // a thread that has one, such as the main thread; otherwise the constructor throws.
            HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, true, 16, new Handler());
        }
    }
}
