/*
 * Turns the home-screen JSON text into typed lists and beans in one pass, and copies a few of its
 * settings into shared static values in ExchangeConfig and UploadConfig. parser reads the text
 * into an org.json JSONObject. For each section it picks a key, and for lists sometimes a nested
 * key, then hands it to a helper that pulls out the array or object and binds it with Gson. Before
 * binding, the list helpers rewrite one particular empty array into an empty object. Object and
 * list sections that are missing or malformed leave their field null, and missing numbers fall
 * back to defaults. The remaining getters and setters only expose the stored fields.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.config.UploadConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsAdBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsOneBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppAboutEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppAdvEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppBottomMenuEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumTopicEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppHotNews;
import com.ralnevio.xingxianyoushenghuo.data.home.AppHouseEquipmentEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppNewsCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppNewsNew;
import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendProductEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecruitCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppServiceEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppShopCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppShortcutEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppStartedAdEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedDistrictEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedSortEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppVersionEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppYellowPageCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseListItemBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingAdBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingOpenBean;
import com.ralnevio.xingxianyoushenghuo.data.recruit.RecruitBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayMainMenuBean;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedListItemBean;
import com.ralnevio.xingxianyoushenghuo.utils.TextHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * parser fills this instance in place, so a newly built instance holds only nulls and zeros until
 * parser runs on it.
 */
public class HomeResultBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 7093065104516832482L;
    private List<AppShortcutEntity> mShortcuts;
    private List<AppServiceEntity> mServiceList;
    private List<AppAdvEntity> mAdvList;
    private List<AppRecommendedShopEntity> mRecommendedShopLists;
    private List<AppRecommendProductEntity> mRecommendProductList;
    private List<AppRecommendProductEntity> mPanicProductList;
    private List<AppShopCategoryEntity> mShopCategoryList;
    private List<AppShopCategoryEntity> mShopSqCategoryList;
    private List<AppNewsCategotyEntity> mNewsCategotyList;
    private List<AppForumCategoryEntity> mForumCategory;
    private List<AppYellowPageCategoryEntity> mYellowCategoryTypeList;
    /**
     * Unlike the other fields, this one is public and has no accessor here. parser fills it from
     * the menus array under out_shop.
     */
    public List<TakeAwayMainMenuBean> mTakeAwayMainMenuList;
    private List<AppPaymentEntity> mPaymentList;
    private List<AppHomeTemplatesEntity> mHomeTemplates;
    private List<ForumBBsAdBean> mForumBBsAdBenList;
    private List<ForumBBsOneBean> mForumBBSOneBenList;
    private List<NewsBean> mNewsList;
    private List<OneShoppingOpenBean> mOneshoppingList;
    private List<OneShoppingAdBean> mOneShopAdBeanList;
    private List<AppFindProductCategotyEntity> mFindProductCategotyList;
    private List<FindProdListBean> mGroupProductList;
    private List<FindProdListBean> mScoreProductList;
    private List<FindProdListBean> mLimittimeProductList;
    private List<UsedListItemBean> mUsedList;
    /**
     * Filled from the menus array under furniture. It stays null when that object or array is
     * missing.
     */
    private List<AppHouseEquipmentEntity> furniture;
    private List<AppUsedSortEntity> usedSortList;
    /**
     * Read from the top-level district array, not from a nested menus array like the category
     * lists.
     */
    private List<AppUsedDistrictEntity> districtList;
    private List<HouseListItemBean> mHouseList;
    private List<AppRecruitCategoryEntity> mRecruitCategoryList;
    private List<AppForumTopicEntity> mForumTopicList;
    /**
     * Bound from act_tag.menus as CommonPopItem entries.
     */
    private List<CommonPopItem> accTag;
    private List<ForumBBsListBean> mForumList;
    private AppAboutEntity mAbout;
    private AppServiceEntity redpacketEntity;//红包
    private AppServiceEntity couponEntity;//优惠券
    private AppVersionEntity mVersion;
    private AppNewsNew mNewsNew;
    private AppHotNews mHotNew;
    /**
     * Taken from panicprodtime with optInt, so it is 0 when the key is absent or not a number.
     */
    private int mPanicprodTime;
    /**
     * Taken from bbs_template with a default of 1, and copied into ExchangeConfig.sendType during
     * parsing.
     */
    private int bbsTemplate;
    /**
     * Read with getInt, so unlike the other fields its absence makes parser return null.
     */
    private int top_template;
    private AppStartedAdEntity mStartAd;
    private List<RecruitBean> mJobList;
    private List<AppBottomMenuEntity> mBottomMenuList;
    /**
     * These three come from opt calls. A missing key gives an empty string for the two strings and
     * 0 for index_set_more_show.
     */
    private String index_set_more;
    private String index_set_more_name;
    private int index_set_more_show;

    /**
     * Parses t.toString() as a JSON object and fills this instance's fields. It returns this same
     * instance cast to T, or null when the text is not a JSON object or lacks an integer
     * top_template. Besides the fields, it writes static values in ExchangeConfig and
     * UploadConfig, so each call can change values other code reads from those classes. Each
     * section is read on its own, so a helper failure leaves only that field null and parsing goes
     * on.
     */
    @Override
    public <T> T parser(T t) {
        // Kept in a local so the catch block can return null instead of this instance.
        HomeResultBean bean = this;
        try {
            JSONObject jsonObject = new JSONObject(t.toString());
            // Read first and with getInt. A missing or non-integer top_template therefore throws
            // before any other field or the static config is set, and parser returns null.
            top_template = jsonObject.getInt("top_template");

            //付款方式
            Type type = new TypeToken<List<AppPaymentEntity>>() {}.getType();
            // Payment entries go through getPayConfig, which turns an empty config array into an
            // empty object before Gson binds each entry.
            mPaymentList = (List<AppPaymentEntity>) getPayConfig(jsonObject, type, "payment", null);
            //外卖菜单类别
            Type takeawayType = new TypeToken<List<TakeAwayMainMenuBean>>() {}.getType();
            // The array bound here is out_shop.menus. getTakeAwayMenuList also rewrites any
            // "menus":[] nested inside its entries into an empty object.
            mTakeAwayMainMenuList = (List<TakeAwayMainMenuBean>) getTakeAwayMenuList(jsonObject, takeawayType, "out_shop", "menus");
            //首页模板
            Type mHomeTemplatesType = new TypeToken<List<AppHomeTemplatesEntity>>() {}.getType();
            // index_template sits at the top level, so no nested key is passed.
            mHomeTemplates = (List<AppHomeTemplatesEntity>) getList(jsonObject, mHomeTemplatesType, "index_template", null);
            //BBS模板
            bbsTemplate = jsonObject.optInt("bbs_template", 1);

            // Shared static copy of the forum template. It is set even when bbs_template is
            // absent, and then it holds the default 1.
            ExchangeConfig.sendType = bbsTemplate;
            // getBean returns null when startad is missing or not an object, so mStartAd may be
            // null.
            mStartAd = (AppStartedAdEntity) getBean(jsonObject, AppStartedAdEntity.class, "startad");
            mPanicprodTime = jsonObject.optInt("panicprodtime", 0);
            //我们
            mAbout = (AppAboutEntity) getBean(jsonObject, AppAboutEntity.class, "aboutus");
            // The static labels and upload targets change only when aboutus parsed. Otherwise they
            // keep whatever values they held before.
            if(mAbout != null){
                ExchangeConfig.pointsType = mAbout.getOneyuan_flag();
                // Each label is overwritten only by a non-empty value, so an empty jifen_name
                // leaves the previous pointsLabel in place.
                if(!StringUtils.isEmpty(mAbout.getJifen_name())){
                    ExchangeConfig.pointsLabel = mAbout.getJifen_name();
                }
                if(!StringUtils.isEmpty(mAbout.getMoney_name())){
                    ExchangeConfig.cityCoinLabel = mAbout.getMoney_name();
                }
                if(!StringUtils.isEmpty(mAbout.getServer())){
                    // Plain concatenation with no separator added: a server value of abc/ gives
                    // abc/uploadify.php.
                    UploadConfig.uploadUrl = mAbout.getServer()+"uploadify.php";
                }
                if(!StringUtils.isEmpty(mAbout.getFolder())){
                    // Same concatenation: a folder value of up/ gives up/86/share/.
                    UploadConfig.uploadPath = mAbout.getFolder()+ "86/share/";
                }
            }
            //更新
            mVersion = (AppVersionEntity) getBean(jsonObject, AppVersionEntity.class, "version");
            //最新新闻
            mNewsNew = (AppNewsNew) getBean(jsonObject, AppNewsNew.class, "new_news");
            //热门新闻
            mHotNew = (AppHotNews) getBean(jsonObject, AppHotNews.class, "hot_news");
            // optString gives an empty string when the key is missing, so this field is not left
            // null by a missing key.
            this.index_set_more=jsonObject.optString("index_set_more");
            this.index_set_more_name=jsonObject.optString("index_set_more_name");
            // optInt gives 0 when index_set_more_show is missing.
            this.index_set_more_show= jsonObject.optInt("index_set_more_show");

            //底部菜单
            Type mBottomMenuEntity = new TypeToken<List<AppBottomMenuEntity>>() {}.getType();
            // Bottom menu entries come from the top-level bottom array. A missing array leaves the
            // list null rather than empty.
            mBottomMenuList = (List<AppBottomMenuEntity>) getList(jsonObject, mBottomMenuEntity, "bottom", null);

            //快捷方式
            Type shortCart = new TypeToken<List<AppShortcutEntity>>() {}.getType();
            mShortcuts = (List<AppShortcutEntity>) getList(jsonObject, shortCart, "index_set", null);
            //service
            Type service = new TypeToken<List<AppServiceEntity>>() {}.getType();
            mServiceList = (List<AppServiceEntity>) getList(jsonObject, service, "service", null);
            //广告
            Type adv = new TypeToken<List<AppAdvEntity>>() {}.getType();
            mAdvList = (List<AppAdvEntity>) getList(jsonObject, adv, "ad", null);
            //推荐的商家
            Type shop = new TypeToken<List<AppRecommendedShopEntity>>() {}.getType();
            mRecommendedShopLists = (List<AppRecommendedShopEntity>) getList(jsonObject, shop, "shoplist", null);
            //推荐的商品
            Type recommendProduct = new TypeToken<List<AppRecommendProductEntity>>() {}.getType();
            // The same Type serves the next call too, because panicprodlist entries also bind to
            // AppRecommendProductEntity.
            mRecommendProductList = (List<AppRecommendProductEntity>) getList(jsonObject, recommendProduct, "productlist", null);
            //拼单的商品
            mPanicProductList = (List<AppRecommendProductEntity>) getList(jsonObject, recommendProduct, "panicprodlist", null);
            //商家大分类
            Type shopCategory = new TypeToken<List<AppShopCategoryEntity>>() {}.getType();
            // Category lists sit one level down, in a menus array inside the section object, so
            // passing menus makes getList read shop.menus. The lbs section below reuses this
            // element type.
            mShopCategoryList = (List<AppShopCategoryEntity>) getList(jsonObject, shopCategory, "shop", "menus");
            //生活圈大分类
            mShopSqCategoryList = (List<AppShopCategoryEntity>) getList(jsonObject, shopCategory, "lbs", "menus");
            //新闻分类
            Type newsCategory = new TypeToken<List<AppNewsCategotyEntity>>() {}.getType();
            mNewsCategotyList = (List<AppNewsCategotyEntity>) getList(jsonObject, newsCategory, "news", "menus");
            //同城信息分类
            Type yellowCategory = new TypeToken<List<AppYellowPageCategoryEntity>>() {}.getType();
            mYellowCategoryTypeList = (List<AppYellowPageCategoryEntity>) getList(jsonObject, yellowCategory, "yellow", "menus");
            //论坛分类
            Type forumCategory = new TypeToken<List<AppForumCategoryEntity>>() {}.getType();
            mForumCategory = (List<AppForumCategoryEntity>) getList(jsonObject, forumCategory, "forum", "menus");
            //查查看分类
            Type pdCategory = new TypeToken<List<AppFindProductCategotyEntity>>() {}.getType();
            mFindProductCategotyList = (List<AppFindProductCategotyEntity>) getList(jsonObject, pdCategory, "product", "menus");
            //室内环境分类
            Type funCategory = new TypeToken<List<AppHouseEquipmentEntity>>() {}.getType();
            furniture = (List<AppHouseEquipmentEntity>) getList(jsonObject, funCategory, "furniture", "menus");
            //二手分类
            Type UsedSort = new TypeToken<List<AppUsedSortEntity>>() {}.getType();
            usedSortList = (List<AppUsedSortEntity>) getList(jsonObject, UsedSort, "used", "menus");
            //区域
            Type District = new TypeToken<List<AppUsedDistrictEntity>>() {}.getType();
            // district is a top-level array, so no nested key is given.
            districtList = (List<AppUsedDistrictEntity>) getList(jsonObject, District, "district", null);
            //公共标签
            Type CommonPopItem = new TypeToken<List<CommonPopItem>>() {}.getType();
            // act_tag.menus supplies the common tag list.
            accTag = (List<CommonPopItem>) getList(jsonObject, CommonPopItem, "act_tag", "menus");
            //论坛广告
            Type forumAdvList = new TypeToken<List<ForumBBsAdBean>>() {}.getType();
            // bbs_ad, bbs_one and one_ad are all top-level arrays read with no nested key.
            mForumBBsAdBenList = (List<ForumBBsAdBean>) getList(jsonObject, forumAdvList, "bbs_ad", null);
            //论坛一元夺宝
            Type forumOne = new TypeToken<List<ForumBBsOneBean>>() {}.getType();
            mForumBBSOneBenList = (List<ForumBBsOneBean>) getList(jsonObject, forumOne, "bbs_one", null);
            //一元购物广告
            Type OneShop = new TypeToken<List<OneShoppingAdBean>>() {}.getType();
            mOneShopAdBeanList = (List<OneShoppingAdBean>) getList(jsonObject, OneShop, "one_ad", null);
            //新闻列表
            Type mNews = new TypeToken<List<NewsBean>>() {}.getType();
            mNewsList = (List<NewsBean>) getList(jsonObject, mNews, "newslist", null);
            //一元购物列表
            Type mOneshopping = new TypeToken<List<OneShoppingOpenBean>>() {}.getType();
            mOneshoppingList = (List<OneShoppingOpenBean>) getList(jsonObject, mOneshopping, "onelist", null);
            //团购商品列表
            Type mgroup = new TypeToken<List<FindProdListBean>>() {}.getType();
            // One Type serves all three product lists (grouplist, scorelist and timelist), since
            // each holds FindProdListBean entries.
            mGroupProductList = (List<FindProdListBean>) getList(jsonObject, mgroup, "grouplist", null);
            //积分商品列表
            mScoreProductList = (List<FindProdListBean>) getList(jsonObject, mgroup, "scorelist", null);
            //限时商品列表
            mLimittimeProductList = (List<FindProdListBean>) getList(jsonObject, mgroup, "timelist", null);
            //二手交易
            Type usedListType = new TypeToken<List<UsedListItemBean>>() { }.getType();
            mUsedList = (List<UsedListItemBean>) getList(jsonObject, usedListType, "usedlist", null);
            //房屋列表
            Type houseList = new TypeToken<List<HouseListItemBean>>() { }.getType();
            mHouseList = (List<HouseListItemBean>) getList(jsonObject, houseList, "houselist", null);
            //工作分类
            Type jobCategory = new TypeToken<List<AppRecruitCategoryEntity>>() {}.getType();
            mRecruitCategoryList = (List<AppRecruitCategoryEntity>) getList(jsonObject, jobCategory, "job", "menus");
            //论坛
            Type bbslist = new TypeToken<List<ForumBBsListBean>>() { }.getType();
            // bbslist is a top-level array. The forum category list above came from forum.menus
            // instead.
            mForumList = (List<ForumBBsListBean>) getList(jsonObject, bbslist, "bbslist", null);
            //红包
            redpacketEntity = (AppServiceEntity) getBean(jsonObject, AppServiceEntity.class, "lucky_ad");
            //优惠券
            couponEntity = (AppServiceEntity) getBean(jsonObject, AppServiceEntity.class, "coupon_ad");
            //招聘列表
            Type mRecruit = new TypeToken<List<RecruitBean>>() {}.getType();
            // Last step. A missing joblist leaves mJobList null, but parser still returns this
            // bean.
            mJobList = (List<RecruitBean>) getList(jsonObject, mRecruit, "joblist", null);

        } catch (JSONException e) {
            e.printStackTrace();
            // Callers receive null. This object itself is not cleared.
            bean = null;
        }
        // Unchecked cast: callers get this instance typed as whatever T they passed in.
        return (T) bean;
    }

    /**
     * Binds the object under mapperName to cls with Gson. A missing key, a non-object value or a
     * Gson failure is caught and gives null, so callers must check the result.
     */
    private Object getBean(JSONObject jsonObject, Class<?> cls, String mapperName) {
        try {
            // A new Gson is built for each call, and no Gson state carries between sections.
            Gson gson = new Gson();
            JSONObject dataJsonObj = jsonObject.getJSONObject(mapperName);
            if(dataJsonObj!=null) return gson.fromJson(dataJsonObj.toString(), cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the array at mapperName, or at mapperName.secName when secName is given, and binds it
     * to type with Gson. Any failure, including a missing key or an element shape Gson cannot
     * bind, is caught and returns null, so one bad section never stops parser.
     */
    private Object getList(JSONObject jsonObject, Type type, String mapperName,String secName){
        try {
            JSONArray jsonArray;
            Gson gson = new Gson();
            // parser passes null for top-level arrays and menus for arrays nested inside a section
            // object.
            if(TextHelper.isEmpty(secName)){
                 jsonArray = jsonObject.getJSONArray(mapperName);
            }else{
                // Both lookups throw when their key is missing or holds the wrong kind of value,
                // and the catch turns that into null.
                jsonArray = jsonObject.getJSONObject(mapperName).getJSONArray(secName);
            }
            if(jsonArray!=null){
                // org.json serializes the array without spaces, so the exact text "mapping":[] can
                // match. It is replaced so that value reaches Gson as an empty object, not an
                // empty array. For example, [{"id":1,"mapping":[]}] becomes
                // [{"id":1,"mapping":{}}]. Non-empty mapping arrays are left as they are, while
                // empty ones at any depth are rewritten.
                String value = jsonArray.toString().replace("\"mapping\":[]", "\"mapping\":{}");
                // The edited string is parsed back into a JSONArray and serialized again, so Gson
                // reads org.json's own text of it.
                return gson.fromJson(new JSONArray(value).toString(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as getList, except the rewritten key is config. An empty config array in any
     * payment entry becomes an empty object, so [{"config":[]}] becomes [{"config":{}}].
     */
    private Object getPayConfig(JSONObject jsonObject, Type type, String mapperName,String secName){
        try {
            JSONArray jsonArray;
            Gson gson = new Gson();
            if(TextHelper.isEmpty(secName)){
                jsonArray = jsonObject.getJSONArray(mapperName);
            }else{
                jsonArray = jsonObject.getJSONObject(mapperName).getJSONArray(secName);
            }
            if(jsonArray!=null){
                String value = jsonArray.toString().replace("\"config\":[]", "\"config\":{}");
                return gson.fromJson(new JSONArray(value).toString(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as getList, but it rewrites empty menus arrays. parser calls it with out_shop and
     * menus, so the outer menus array is the one bound, and only empty menus arrays inside its
     * entries are rewritten.
     */
    private Object getTakeAwayMenuList(JSONObject jsonObject, Type type, String mapperName,String secName){
        try {
            JSONArray jsonArray;
            Gson gson = new Gson();
            if(TextHelper.isEmpty(secName)){
                jsonArray = jsonObject.getJSONArray(mapperName);
            }else{
                jsonArray = jsonObject.getJSONObject(mapperName).getJSONArray(secName);
            }
            if(jsonArray!=null){
                String value = jsonArray.toString().replace("\"menus\":[]", "\"menus\":{}");
                return gson.fromJson(new JSONArray(value).toString(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Bound from coupon_ad. It is null when that key is missing or not an object.
     */
    public AppServiceEntity getCouponEntity() {
        return couponEntity;
    }

    public void setCouponEntity(AppServiceEntity couponEntity) {
        this.couponEntity = couponEntity;
    }

    /**
     * Has no setter. Only parser sets the value, reading it with getInt.
     */
    public int getTop_template() {
        return top_template;
    }

    /**
     * Bound from lucky_ad, using the same entity class as the coupon entry.
     */
    public AppServiceEntity getRedpacketEntity() {
        return redpacketEntity;
    }

    public void setRedpacketEntity(AppServiceEntity redpacketEntity) {
        this.redpacketEntity = redpacketEntity;
    }

    public int getBbsTemplate() {
        return bbsTemplate;
    }

    /**
     * Changes only this field. ExchangeConfig.sendType keeps the value copied during parsing.
     */
    public void setBbsTemplate(int bbsTemplate) {
        this.bbsTemplate = bbsTemplate;
    }

    /**
     * No setter exists for this list. It is filled only from one_ad in parser.
     */
    public List<OneShoppingAdBean> getmOneShopAdBeanList() {
        return mOneShopAdBeanList;
    }

    public List<UsedListItemBean> getmUsedList() {
        return mUsedList;
    }

    public void setmUsedList(List<UsedListItemBean> mUsedList) {
        this.mUsedList = mUsedList;
    }

    public List<AppNewsCategotyEntity> getmNewsCategotyList() {
        return mNewsCategotyList;
    }

    public void setmNewsCategotyList(List<AppNewsCategotyEntity> mNewsCategotyList) {
        this.mNewsCategotyList = mNewsCategotyList;
    }

    public List<CommonPopItem> getAccTag() {
        return accTag;
    }

    public void setAccTag(List<CommonPopItem> accTag) {
        this.accTag = accTag;
    }

    /**
     * District entries are read from the top-level district array.
     */
    public List<AppUsedDistrictEntity> getDistrictList() {
        return districtList;
    }

    public List<ForumBBsListBean> getmForumList() {
        return mForumList;
    }

    public void setmForumList(List<ForumBBsListBean> mForumList) {
        this.mForumList = mForumList;
    }

    public void setDistrictList(List<AppUsedDistrictEntity> districtList) {
        this.districtList = districtList;
    }

    public List<HouseListItemBean> getmHouseList() {
        return mHouseList;
    }

    public void setmHouseList(List<HouseListItemBean> mHouseList) {
        this.mHouseList = mHouseList;
    }


    public List<FindProdListBean> getmScoreProductList() {
        return mScoreProductList;
    }

    public void setmScoreProductList(List<FindProdListBean> mScoreProductList) {
        this.mScoreProductList = mScoreProductList;
    }

    /**
     * Filled from bbs_one. No setter is provided.
     */
    public List<ForumBBsOneBean> getmForumBBSOneBenList() {
        return mForumBBSOneBenList;
    }

    public List<OneShoppingOpenBean> getmOneshoppingList() {
        return mOneshoppingList;
    }

    public void setmOneshoppingList(List<OneShoppingOpenBean> mOneshoppingList) {
        this.mOneshoppingList = mOneshoppingList;
    }

    public List<RecruitBean> getmJobList() {
        return mJobList;
    }

    public void setmJobList(List<RecruitBean> mJobList) {
        this.mJobList = mJobList;
    }

    public List<FindProdListBean> getmLimittimeProductList() {
        return mLimittimeProductList;
    }

    public void setmLimittimeProductList(List<FindProdListBean> mLimittimeProductList) {
        this.mLimittimeProductList = mLimittimeProductList;
    }

    public List<FindProdListBean> getmGroupProductList() {
        return mGroupProductList;
    }

    public void setmGroupProductList(List<FindProdListBean> mGroupProductList) {
        this.mGroupProductList = mGroupProductList;
    }

    public List<AppFindProductCategotyEntity> getmFindProductCategotyList() {
        return mFindProductCategotyList;
    }

    public void setmFindProductCategotyList(List<AppFindProductCategotyEntity> mFindProductCategotyList) {
        this.mFindProductCategotyList = mFindProductCategotyList;
    }

    public List<NewsBean> getmNewsList() {
        return mNewsList;
    }

    public void setmNewsList(List<NewsBean> mNewsList) {
        this.mNewsList = mNewsList;
    }

    /**
     * Filled from bbs_ad. No setter is provided.
     */
    public List<ForumBBsAdBean> getmForumBBsAdBenList() {
        return mForumBBsAdBenList;
    }

    public List<AppForumTopicEntity> getmForumTopicList() {
        return mForumTopicList;
    }

    public void setmForumTopicList(List<AppForumTopicEntity> mForumTopicList) {
        this.mForumTopicList = mForumTopicList;
    }

    public List<AppHomeTemplatesEntity> getmHomeTemplates() {
        return mHomeTemplates;
    }

    public void setmHomeTemplates(List<AppHomeTemplatesEntity> mHomeTemplates) {
        this.mHomeTemplates = mHomeTemplates;
    }

    public List<AppRecruitCategoryEntity> getmRecruitCategoryList() {
        return mRecruitCategoryList;
    }

    public void setmRecruitCategoryList(List<AppRecruitCategoryEntity> mRecruitCategoryList) {
        this.mRecruitCategoryList = mRecruitCategoryList;
    }

    public List<AppPaymentEntity> getmPaymentList() {
        return mPaymentList;
    }

    public void setmPaymentList(List<AppPaymentEntity> mPaymentList) {
        this.mPaymentList = mPaymentList;
    }

    public List<AppShopCategoryEntity> getmShopSqCategoryList() {
        return mShopSqCategoryList;
    }

    public void setmShopSqCategoryList(List<AppShopCategoryEntity> mShopSqCategoryList) {
        this.mShopSqCategoryList = mShopSqCategoryList;
    }

    public List<AppYellowPageCategoryEntity> getmYellowCategoryTypeList() {
        return mYellowCategoryTypeList;
    }

    public void setmYellowCategoryTypeList(List<AppYellowPageCategoryEntity> mYellowCategoryTypeList) {
        this.mYellowCategoryTypeList = mYellowCategoryTypeList;
    }

    public List<AppForumCategoryEntity> getmForumCategory() {
        return mForumCategory;
    }

    public void setmForumCategory(List<AppForumCategoryEntity> mForumCategory) {
        this.mForumCategory = mForumCategory;
    }

    public List<AppHouseEquipmentEntity> getFurniture() {
        return furniture;
    }

    public void setFurniture(List<AppHouseEquipmentEntity> furniture) {
        this.furniture = furniture;
    }

    public List<AppUsedSortEntity> getUsedSortList() {
        return usedSortList;
    }

    public void setUsedSortList(List<AppUsedSortEntity> usedSortList) {
        this.usedSortList = usedSortList;
    }

    public List<AppShopCategoryEntity> getmShopCategoryList() {
        return mShopCategoryList;
    }

    public void setmShopCategoryList(List<AppShopCategoryEntity> mShopCategoryList) {
        this.mShopCategoryList = mShopCategoryList;
    }

    public List<AppBottomMenuEntity> getmBottomMenuList() {
        return mBottomMenuList;
    }

    public void setmBottomMenuList(List<AppBottomMenuEntity> mBottomMenuList) {
        this.mBottomMenuList = mBottomMenuList;
    }

    /**
     * Shares AppRecommendProductEntity with the recommended list, but comes from panicprodlist.
     */
    public List<AppRecommendProductEntity> getmPanicProductList() {
        return mPanicProductList;
    }

    public void setmPanicProductList(List<AppRecommendProductEntity> mPanicProductList) {
        this.mPanicProductList = mPanicProductList;
    }

    public List<AppRecommendProductEntity> getmRecommendProductList() {
        return mRecommendProductList;
    }

    public void setmRecommendProductList(List<AppRecommendProductEntity> mRecommendProductList) {
        this.mRecommendProductList = mRecommendProductList;
    }

    public List<AppRecommendedShopEntity> getmRecommendedShopLists() {
        return mRecommendedShopLists;
    }

    public void setmRecommendedShopLists(List<AppRecommendedShopEntity> mRecommendedShopLists) {
        this.mRecommendedShopLists = mRecommendedShopLists;
    }

    public List<AppShortcutEntity> getmShortcuts() {
        return mShortcuts;
    }

    public void setmShortcuts(List<AppShortcutEntity> mShortcuts) {
        this.mShortcuts = mShortcuts;
    }

    public List<AppServiceEntity> getmServiceList() {
        return mServiceList;
    }

    public void setmServiceList(List<AppServiceEntity> mServiceList) {
        this.mServiceList = mServiceList;
    }


    public List<AppAdvEntity> getmAdvList() {
        return mAdvList;
    }

    public void setmAdvList(List<AppAdvEntity> mAdvList) {
        this.mAdvList = mAdvList;
    }

    /**
     * Returns the aboutus bean, from which parser derived the ExchangeConfig labels and
     * UploadConfig paths.
     */
    public AppAboutEntity getAbout() {
        return mAbout;
    }

    /**
     * Setting a new value does not recompute the ExchangeConfig labels or UploadConfig paths. Only
     * parser does that.
     */
    public void setAbout(AppAboutEntity mAbout) {
        this.mAbout = mAbout;
    }

    public AppVersionEntity getmVersion() {
        return mVersion;
    }

    public void setmVersion(AppVersionEntity mVersion) {
        this.mVersion = mVersion;
    }

    public AppNewsNew getmNewsNew() {
        return mNewsNew;
    }

    public void setmNewsNew(AppNewsNew mNewsNew) {
        this.mNewsNew = mNewsNew;
    }

    public AppHotNews getmHotNew() {
        return mHotNew;
    }

    public void setmHotNew(AppHotNews mHotNew) {
        this.mHotNew = mHotNew;
    }

    /**
     * Taken from panicprodtime, and 0 when that key was absent.
     */
    public int getmPanicprodTime() {
        return mPanicprodTime;
    }

    public void setmPanicprodTime(int mPanicprodTime) {
        this.mPanicprodTime = mPanicprodTime;
    }

    public AppStartedAdEntity getmStartAd() {
        return mStartAd;
    }

    public void setmStartAd(AppStartedAdEntity mStartAd) {
        this.mStartAd = mStartAd;
    }
    public String getIndex_set_more() {
        return index_set_more;
    }

    public void setIndex_set_more(String index_set_more) {
        this.index_set_more = index_set_more;
    }


    /**
     * After parser runs, this is an empty string rather than null when the key was missing.
     */
    public String getIndex_set_more_name() {
        return index_set_more_name;
    }

    /**
     * 0 when index_set_more_show was missing.
     */
    public int getIndex_set_more_show() {
        return index_set_more_show;
    }

}
