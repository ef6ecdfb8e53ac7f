package com.ralnevio.xingxianyoushenghuo.data;

import java.io.Serializable;
import java.util.List;

/**
 * A city, from the local province file (pcd.xml: id, name, full name, national id, the national
 * and the local id of its province) or from the address data (id, name and districts).
 */
public class CityBean implements Serializable {

	/**
	 * Kept fixed, so cities serialized earlier still read back.
	 */
	private static final long serialVersionUID = 2650447453620478106L;

	private String id;
	private String name;
	private String fullName;
	/**
	 * The national code of the city, sent as city_id when the profile is saved.
	 */
	private String nid;
	/**
	 * The national code of its province, sent as province_id.
	 */
	private String nparentid;
	/**
	 * The id of its province in the same file.
	 */
	private String parentid;

	private List<DistrictBean> districtList;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFullName() {
		return fullName;
	}

	public String getNid() {
		return nid;
	}

	public String getNparentid() {
		return nparentid;
	}

	public String getParentid() {
		return parentid;
	}

	public List<DistrictBean> getDistrictList() {
		return districtList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setNparentid(String nparentid) {
		this.nparentid = nparentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public void setDistrictList(List<DistrictBean> districtList) {
		this.districtList = districtList;
	}

	@Override
	public String toString() {
		// districtList is left out of the text.
		return "CityBean [id=" + id + ", name=" + name + ", fullName=" + fullName + ", nid=" + nid
				+ ", nparentid=" + nparentid + ", parentid=" + parentid + "]";
	}
}
