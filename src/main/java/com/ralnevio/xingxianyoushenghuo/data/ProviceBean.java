package com.ralnevio.xingxianyoushenghuo.data;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the local province file with its cities (the class keeps the file's spelling).
 */
public class ProviceBean implements Serializable {

	/**
	 * Provinces are Serializable with their city lists; changing this number makes copies saved
	 * earlier unreadable.
	 */
	private static final long serialVersionUID = -1734403867627702187L;

	private String id;
	private String name;
	private String fullname;
	/**
	 * The national code of the province.
	 */
	private String nid;
	/**
	 * Read from the same file entry as the province's own fields; null when the entry has no
	 * cities.
	 */
	private List<CityBean> city;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFullname() {
		return fullname;
	}

	public String getNid() {
		return nid;
	}

	public List<CityBean> getCity() {
		return city;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setCity(List<CityBean> city) {
		this.city = city;
	}

	@Override
	public String toString() {
		// The city list is not printed, so the text holds only the province's own fields.
		return "ProviceBean [id=" + id + ", name=" + name + ", fullname=" + fullname + ", nid=" + nid
				+ "]";
	}
}
