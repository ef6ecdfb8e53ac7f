package com.ralnevio.xingxianyoushenghuo.utils;

import android.content.Context;

import com.ralnevio.xingxianyoushenghuo.data.house.HouseRentEntity;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseSortEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed choices of the list filters (house source, rent, rooms, used-goods price, recruit
 * time). The first choice of each is "any", with id "0"; a rent or price bound of "0" means no
 * bound.
 */
public class HouseSortDataLoader {

	/**
	 * Each row is id, then name; id "0" is "不限", any.
	 */
	private static final String[][] HOUSE_FROM = {{"0", "不限"}, {"1", "个人"}, {"2", "中介"}};

	/**
	 * Id "5" covers five rooms and more.
	 */
	private static final String[][] HOUSE_ROOM = {{"0", "不限"}, {"1", "一室"}, {"2", "二室"}, {"3", "三室"},
			{"4", "四室"}, {"5", "五室及以上"}};

	/** Title, lowest, highest; in yuan a month. */
	private static final String[][] HOUSE_RENT = {{"不限", "0", "0"}, {"500元以下", "0", "500"},
			{"500-1000元", "500", "1000"}, {"1000-1500元", "1000", "1500"}, {"1500-2000元", "1500", "2000"},
			{"2000-3000元", "2000", "3000"}, {"3000-5000元", "3000", "5000"}, {"5000元以上", "5000", "0"}};

	/** Title, lowest, highest; in yuan. */
	private static final String[][] USED_PRICE = {{"不限", "0", "0"}, {"100元以下", "0", "100"},
			{"100-500元", "100", "500"}, {"500-1000元", "500", "1000"}, {"1000-2000元", "1000", "2000"},
			{"2000-5000元", "2000", "5000"}, {"5000元以上", "5000", "0"}};

	/** Id is the number of days back a post may be. */
	private static final String[][] RECRUIT_TIME = {{"0", "不限"}, {"1", "今天"}, {"3", "三天内"},
			{"7", "一周内"}, {"30", "一个月内"}};

	/**
	 * Each call builds a new list of new entities, so callers may change them.
	 */
	public static List<HouseSortEntity> getFromSortList(Context context) {
		return sorts(HOUSE_FROM);
	}

	public static List<HouseSortEntity> getRoomList(Context context) {
		return sorts(HOUSE_ROOM);
	}

	/**
	 * These are the recruit-time choices; their ids count days back.
	 */
	public static List<HouseSortEntity> loadSortList(Context context) {
		return sorts(RECRUIT_TIME);
	}

	public static List<HouseRentEntity> getRentList(Context context) {
		return ranges(HOUSE_RENT);
	}

	/**
	 * The used-goods price bounds are carried in the rent fields of HouseRentEntity.
	 */
	public static List<HouseRentEntity> loadPriceList(Context context) {
		return ranges(USED_PRICE);
	}

	private static List<HouseSortEntity> sorts(String[][] rows) {
		List<HouseSortEntity> list = new ArrayList<HouseSortEntity>();
		for (String[] row : rows) {
			HouseSortEntity entity = new HouseSortEntity();
			entity.setId(row[0]);
			entity.setName(row[1]);
			list.add(entity);
		}
		return list;
	}

	private static List<HouseRentEntity> ranges(String[][] rows) {
		List<HouseRentEntity> list = new ArrayList<HouseRentEntity>();
		for (String[] row : rows) {
			HouseRentEntity entity = new HouseRentEntity();
			entity.setTitle(row[0]);
			entity.setMinRent(row[1]);
			// A highest of "0" means no upper bound, as in "5000元以上" (5000 to 0).
			entity.setMaxRent(row[2]);
			list.add(entity);
		}
		return list;
	}
}
