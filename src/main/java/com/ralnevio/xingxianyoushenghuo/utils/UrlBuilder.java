/*
 * Builds web page URLs for app content by filling an id into a per-page format, then appending an
 * optional encoded scode parameter and ExchangeConfig.appParam. Most id-based methods follow the
 * same path: an empty scode adds only appParam, otherwise "&scode=" plus HtmlTextUtils.encodeScode
 * of it comes before appParam. Two further methods add the same suffix to a caller-given URL,
 * taking the scode from a LoginBean's id.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import com.ralnevio.xingxianyoushenghuo.data.LoginBean;

import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

public class UrlBuilder {
    /**
     * Each format has one %s for the id and is joined with ExchangeConfig.appParam in the constant
     * itself.
     */
    private static final String shopUrlFormat = "http://www.webportal.example/wweb_8/shop.php?accid=86&id=%s"
            + ExchangeConfig.appParam;
    private static final String outShopUrlFormat = "http://www.webportal.example/wweb_8/outshop.php?accid=86&id=%s"
            + ExchangeConfig.appParam;

    private static final String bbsDetailUrlFormat = "http://www.webportal.example/wweb_8/bbs_detail.php?accid=86&id=%s"
            + ExchangeConfig.appParam;
    private static final String usedItemUrlFormat = "http://www.webportal.example/wweb_8/useditem.php?accid=86&id=%s"
            + ExchangeConfig.appParam;
    private static final String houseUrlFormat = "http://www.webportal.example/wweb_8/house.php?accid=86&id=%s"
            + ExchangeConfig.appParam;

    private static final String newsUrlFormat = "http://www.webportal.example/wweb_8/news.php?accid=86&id=%s"
            + ExchangeConfig.appParam;

    private static final String yellowUrlFormat = "http://www.webportal.example/wweb_8/yellow.php?accid=86&id=%s"
            + ExchangeConfig.appParam;

    /**
     * Uses positional %1$s and %2$s, so pid and tid fill their slots in argument order.
     */
    private static final String oneYuanDetailUrlFormat = "http://www.webportal.example/wweb_8/1yuan_products_detail.php?accid=86&pid=%1$s&tid=%2$s"
            + ExchangeConfig.appParam;
    private static final String oneYuanCommentUrlFormat = "http://www.webportal.example/wweb_8/1yuan_products_comment.php?accid=86&id=%s"
            + ExchangeConfig.appParam;

    private static final String luckMoneyDetailUrlFormat = "http://www.webportal.example/wweb_8/luck_moneys_detail.php?accid=86&id=%s"
            + ExchangeConfig.appParam;
    /**
     * Takes a user id in place of a content id.
     */
    private static final String myLuckMoneysUrlFormat = "http://www.webportal.example/wweb_8/myluck_moneys.php?accid=86&uid=%s"
            + ExchangeConfig.appParam;

    private static final String jobDetailUrlFormat = "http://www.webportal.example/wweb_8/job_detail.php?accid=86&id=%s"
            + ExchangeConfig.appParam;

    private static final String dynamicUrlFormat = "http://www.webportal.example/wweb_8/dynamic.php?accid=86&id=%s"
            + ExchangeConfig.appParam;

    public static String myLuckMoneysUrl(String uid) {
        // An empty uid returns an empty string rather than a URL.
        if (StringUtils.isEmpty(uid)) {
            return "";
        }
        // The uid fills the %s after uid= in the format.
        String myLuckMoneysUrl = String.format(myLuckMoneysUrlFormat, uid);
        // The uid itself is encoded as scode, so this method takes no separate scode argument.
        String scode = HtmlTextUtils.encodeScode(uid);
        myLuckMoneysUrl = myLuckMoneysUrl + "&scode=" + scode + ExchangeConfig.appParam;

        return myLuckMoneysUrl;
    }

    public static String appendScodeToUrl(String url, LoginBean loginBean) {
        // Expects url to already carry a query, because the suffix starts with "&"; a null
        // loginBean or an empty id adds only appParam.
        if (loginBean != null && !StringUtils.isEmpty(loginBean.id)) {
            String scode = HtmlTextUtils.encodeScode(loginBean.id);
            url = url + "&scode=" + scode + ExchangeConfig.appParam;
        } else {
            url = url + ExchangeConfig.appParam;
        }
        return url;
    }
   
    public static String yellowUrl(String id, String scode) {
        // scode is passed raw and encoded here; an empty one leaves the parameter out, so the
        // result is just the filled format plus appParam.
        if (StringUtils.isEmpty(scode)) {
            // String.format writes a null id as the text null.
            return String.format(yellowUrlFormat, id) + ExchangeConfig.appParam;
        } else {
            return String.format(yellowUrlFormat, id) + "&scode=" + HtmlTextUtils.encodeScode(scode) + ExchangeConfig.appParam;
        }
    }

    public static String oneYuanDetailUrl(String pid, String tid, String scode) {

        if (StringUtils.isEmpty(scode)) {
            return String.format(oneYuanDetailUrlFormat, pid, tid) + ExchangeConfig.appParam;
        } else {
            return String.format(oneYuanDetailUrlFormat, pid, tid) + "&scode=" + HtmlTextUtils.encodeScode(scode) + ExchangeConfig.appParam;
        }
    }

    /**
     * Returns the same result as appendScodeToUrl for the same inputs.
     */
    public static String appendScode(String url, LoginBean loginbean) {
        if (loginbean != null && !StringUtils.isEmpty(loginbean.id)) {
            String scode = HtmlTextUtils.encodeScode(loginbean.id);
            url = url + "&scode=" + scode + ExchangeConfig.appParam;
        } else {
            url = url + ExchangeConfig.appParam;
        }
        return url;
    }

    public static String luckMoneyDetailUrl(String id, String scode) {

        if (StringUtils.isEmpty(scode)) {
            return String.format(luckMoneyDetailUrlFormat, id) + ExchangeConfig.appParam;
        } else {
            // encodeScode runs once per call, and an empty scode never reaches it.
            return String.format(luckMoneyDetailUrlFormat, id) + "&scode=" + HtmlTextUtils.encodeScode(scode) + ExchangeConfig.appParam;
        }
    }
    public static String productUrl(String id, String scode) {

        // Built per call as a local format that ends right after the id, before the suffixes are
        // added.
        String productUrlFormat = "http://www.webportal.example/wweb_8/product.php?accid=86&id=%s";

        if (StringUtils.isEmpty(scode)) {
            return String.format(productUrlFormat, id) + ExchangeConfig.appParam;
        } else {
            return String.format(productUrlFormat, id) + "&scode=" + HtmlTextUtils.encodeScode(scode) + ExchangeConfig.appParam;
        }
    }

    public static String newsUrl(String id, String scode) {

        if (StringUtils.isEmpty(scode)) {
            // newsUrl("42", "") gives the news format with 42 in place of %s, then appParam; with
            // a scode, "&scode=" and the encoded value sit between them.
            return String.format(newsUrlFormat, id) + ExchangeConfig.appParam;
        } else {
            return String.format(newsUrlFormat, id) + "&scode=" + HtmlTextUtils.encodeScode(scode) + ExchangeConfig.appParam;
        }
    }
    public static String usedItemUrl(String id, String scode) {

        if (StringUtils.isEmpty(scode)) {
            return String.format(usedItemUrlFormat, id) + ExchangeConfig.appParam;
        } else {
            return String.format(usedItemUrlFormat, id) + "&scode=" + HtmlTextUtils.encodeScode(scode) + ExchangeConfig.appParam;
        }
    }

    public static String houseUrl(String id, String scode) {

        // The branches differ only in the scode part, so a change to the suffix order must be made
        // in both.
        if (StringUtils.isEmpty(scode)) {
            return String.format(houseUrlFormat, id) + ExchangeConfig.appParam;
        } else {
            return String.format(houseUrlFormat, id) + "&scode=" + HtmlTextUtils.encodeScode(scode) + ExchangeConfig.appParam;
        }
    }

    public static String bbsDetailUrl(String id, String scode) {
        // The id is inserted as is, without URL encoding.
        if (StringUtils.isEmpty(scode)) {
            return String.format(bbsDetailUrlFormat, id) + ExchangeConfig.appParam;
        } else {
            return String.format(bbsDetailUrlFormat, id) + "&scode=" + HtmlTextUtils.encodeScode(scode) + ExchangeConfig.appParam;
        }
    }

    public static String shopUrl(String id, String scode) {
        // A non-empty scode is always encoded here, so callers pass it raw; an already encoded
        // value would go through encodeScode again.
        if (StringUtils.isEmpty(scode)) {
            return String.format(shopUrlFormat, id) + ExchangeConfig.appParam;
        } else {
            return String.format(shopUrlFormat, id) + "&scode=" + HtmlTextUtils.encodeScode(scode) + ExchangeConfig.appParam;
        }
    }

    /**
     * Same as shopUrl but with the outshop page format.
     */
    public static String outShopUrl(String id, String scode) {
        if (StringUtils.isEmpty(scode)) {
            return String.format(outShopUrlFormat, id) + ExchangeConfig.appParam;
        } else {
            return String.format(outShopUrlFormat, id) + "&scode=" + HtmlTextUtils.encodeScode(scode) + ExchangeConfig.appParam;
        }
    }

    public static String oneYuanCommentUrl(String id, String scode) {
        // Same id-based pattern, with the comment page format.
        if (StringUtils.isEmpty(scode)) {
            return String.format(oneYuanCommentUrlFormat, id) + ExchangeConfig.appParam;
        } else {
            return String.format(oneYuanCommentUrlFormat, id) + "&scode=" + HtmlTextUtils.encodeScode(scode) + ExchangeConfig.appParam;
        }
    }
    
   
    public static String jobDetailUrl(String id, String scode) {
        // Same id-based pattern, with the job detail format.
        if (StringUtils.isEmpty(scode)) {
            return String.format(jobDetailUrlFormat, id) + ExchangeConfig.appParam;
        } else {
            return String.format(jobDetailUrlFormat, id) + "&scode=" + HtmlTextUtils.encodeScode(scode) + ExchangeConfig.appParam;
        }
    }
    
}
