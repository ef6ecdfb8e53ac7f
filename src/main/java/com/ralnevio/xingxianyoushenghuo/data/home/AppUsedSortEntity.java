/*
 * Holds a used-goods category and its second-level sorts, with setters so screens can build or
 * alter entries. The copy constructor gives an entry whose sub list can grow apart from the
 * source's, while getSub and setSub hand over the list itself.
 */
package com.ralnevio.xingxianyoushenghuo.data.home;

import com.ralnevio.xingxianyoushenghuo.data.used.UsedSecondSortEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A used-goods category ("used" menus of the system info) with its sub-categories.
 */
public class AppUsedSortEntity implements Serializable {

	private static final long serialVersionUID = 4064468302702954651L;

	private String id;
	private String type;
	private String title;
	private String parent_id;
	private String pic;
	private List<UsedSecondSortEntity> sub;

	public AppUsedSortEntity() {
	}

	/**
	 * A copy with its own sub list, so that adding to it leaves the original alone.
	 */
	public AppUsedSortEntity(AppUsedSortEntity other) {
		id = other.id;
		type = other.type;
		title = other.title;
		parent_id = other.parent_id;
		pic = other.pic;
		// A null source list becomes an empty one, so a copy's getSub never gives null; the sort
		// objects in it are shared, not cloned.
		sub = other.sub == null ? new ArrayList<UsedSecondSortEntity>() : new ArrayList<UsedSecondSortEntity>(other.sub);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * Returns the stored list, so changes through it reach this entry.
	 */
	public List<UsedSecondSortEntity> getSub() {
		return sub;
	}

	public void setSub(List<UsedSecondSortEntity> sub) {
		this.sub = sub;
	}
}
