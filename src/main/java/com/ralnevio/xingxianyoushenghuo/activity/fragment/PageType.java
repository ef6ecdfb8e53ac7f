/*
 * Registry that maps numeric page ids to fragment classes. Each constant's constructor appends
 * itself to a static list during class initialization, so the list holds every constant in
 * declaration order. createFragment walks that list to the first entry with a matching id and
 * instantiates its class by reflection. It returns null when no id matches or creation fails, and
 * toString gives the short page name.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import com.ralnevio.xingxianyoushenghuo.activity.forum.IndexForumNewFragment;
import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingORecordAllFragment;
import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingORecordEndFragment;
import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingORecordInFragment;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayOrderFragment;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;

import java.util.Vector;

public class PageType {
    /**
     * Lookup key for createFragment; ids are grouped by range, e.g. 0 to 3 for index pages, 201 to
     * 203 for find pages, 901 to 907 for collections and 1001 to 1003 for records.
     */
    private final int id;
    private final String name;
    private Class<? extends BaseFragment> fragmentClass;
    /**
     * Must stay declared above the constants: static fields initialize in textual order, so a
     * later declaration would leave it null when the first constructor calls addElement.
     */
    private static Vector<PageType> pages = new Vector<PageType>();

    public static final PageType indexHome = new PageType(0, "index_home",
            IndexHomeFragment.class);
    public static final PageType indexFind = new PageType(1, "index_find",
            IndexFindFragment.class);
    public static final PageType indexForum = new PageType(2, "index_forum",
            IndexForumNewFragment.class);
    public static final PageType indexMine = new PageType(3, "index_mine",
            IndexMineFragment.class);

    public static final PageType collectForum = new PageType(901, "collect_forum",
            CollectBbsFragment.class);
    public static final PageType collectInfo = new PageType(902, "collect_info",
            CollectInfoFragment.class);

    public static final PageType collectShop = new PageType(903, "collect_shop",
            CollectGoodsFragment.class);
    public static final PageType collectShopStore = new PageType(904, "collect_shopstore",
            CollectShopFragment.class);
    public static final PageType collectYellow = new PageType(905,
            "collect_yellow", CollectYellowPageFragment.class);

    public static final PageType collectHouse = new PageType(906, "collect_house",
            CollectHouseFragment.class);

    public static final PageType collectUsed = new PageType(907, "collect_used",
            CollectUsedFragment.class);

    /**
     * Ids must stay unique, because createFragment acts on the first matching entry in declaration
     * order.
     */
    public static final PageType couponMine = new PageType(805, "couon_mine",
            MineCouponFragment.class);

    // find
    public static final PageType findCommodity = new PageType(201, "find_commondity",
            FindCommodityFragment.class);
    public static final PageType findMerchant = new PageType(202, "find_merchant",
            FindMerchantFragment.class);
    public static final PageType findRecommend = new PageType(203, "find_recommend",
            FindRecommendFragment.class);


    public static final PageType qrecordAll = new PageType(1001, "qrecord_all",
            OneShoppingORecordAllFragment.class);
    public static final PageType qrecordIn = new PageType(1002, "qrecord_in",
            OneShoppingORecordInFragment.class);
    public static final PageType qrecordEnd = new PageType(1003,
            "qrecord_end", OneShoppingORecordEndFragment.class);

    public static final PageType takeawayOrder = new PageType(1104,
            "takeaway_order", TakeAwayOrderFragment.class);

    /**
     * Being private, it limits the list to the constants declared here; registering before the
     * other fields are set does no harm, because entries are only read after construction.
     */
    private PageType(int id, String name, Class<? extends BaseFragment> fragmentClass) {
        this.id = id;
        pages.addElement(this);
        this.name = name;
        this.fragmentClass = fragmentClass;
    }

    public final int getId() {
        return this.id;
    }

    public Class<? extends BaseFragment> getFragmentClass() {
        return fragmentClass;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Linear search over all registered pages: createFragment(902) reaches collectInfo and returns
     * a new CollectInfoFragment, while createFragment(5) returns null.
     */
    public static BaseFragment createFragment(int id) {
        int pageSize = pages.size();
        for (int i = 0; i < pageSize; i++) {
            PageType pageType = pages.elementAt(i);
            if (pageType.id == id) {
                try {
                    // newInstance needs an accessible no-argument constructor; on failure the
                    // stack trace is printed and the loop goes on.
                    BaseFragment fragment = (BaseFragment) Class.forName(
                            pageType.getFragmentClass().getName()).newInstance();
                    return fragment;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no id matches or instantiation threw.
        return null;
    }
}
