package com.ralnevio.xingxianyoushenghuo.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * Kinds of forum post; the value is the post's bbs_type. ALLPOST stands for no filter.
 */
public enum ForumScreenType {

	/**
	 * Keep declaration order equal to value, because the filter rows use position as value.
	 */
	ALLPOST(0, "全部"),
	THEMEPOST(1, "帖子"),
	VOTEPOST(2, "投票"),
	SPORTPOST(3, "活动");

	private final int value;
	private final String name;

	ForumScreenType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Same as getValue.
	 */
	public int getType() {
		return value;
	}

	/**
	 * The value of the kind with this name; an unknown name gives ALLPOST's.
	 */
	public static int getType(String name) {
		for (ForumScreenType type : values()) {
			// A null or unknown name matches no kind and gives 0.
			if (type.name.equals(name)) {
				return type.value;
			}
		}
		return ALLPOST.value;
	}

	/**
	 * Names of the kinds that can be published, that is all but ALLPOST.
	 */
	public static String[] getNames() {
		ForumScreenType[] types = values();
		// Skipping the first entry assumes ALLPOST stays declared first.
		String[] names = new String[types.length - 1];
		for (int i = 1; i < types.length; i++) {
			names[i - 1] = types[i].name;
		}
		return names;
	}

	/**
	 * Names of all kinds for the filter list; the row position is the value.
	 */
	public static List<String> getScreenTypeList() {
		List<String> names = new ArrayList<String>();
		for (ForumScreenType type : values()) {
			names.add(type.name);
		}
		return names;
	}
}
