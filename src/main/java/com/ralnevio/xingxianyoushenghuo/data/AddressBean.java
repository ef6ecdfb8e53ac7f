/*
 * Models one address: ids and names for province, city and district, plus contact, mobile, street
 * address, zipcode and a default flag. userId is an int and every other field is a String.
 * AddressResultBean builds province-level instances of this class and fills only their province
 * fields and cityList. parser does not fill this instance; it turns a JSON array string into a new
 * list of AddressBean.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class AddressBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 6881341762086265919L;

	private int userId;
	private String address_id;
	private String province_id;
	private String province;
	private String city_id;
	private String city;
	private String district_id;
	private String district;
	private String contact;
	private String mobile;
	private String address;
	private String zipcode;
	private String default_flag;

	/**
	 * Set by AddressResultBean when it builds a province entry, and null until something sets it.
	 */
	private List<CityBean> cityList;
	

	public String getAddress() {
		return address;
	}

	public String getAddress_id() {
		return address_id;
	}

	public String getCity() {
		return city;
	}

	public List<CityBean> getCityList() {
		return cityList;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getContact() {
		return contact;
	}

	public String getDefault_flag() {
		return default_flag;
	}

	public String getDistrict() {
		return district;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getProvince() {
		return province;
	}

	public String getProvince_id() {
		return province_id;
	}

	public int getUserId() {
		return userId;
	}

	public String getZipcode() {
		return zipcode;
	}

	/**
	 * Returns a List<AddressBean> cast to T, not this bean, so callers must treat the result as a
	 * list. The result is null when t is null, equals "[]" or "", or when its text does not start
	 * with [{, so a leading space also yields null. Example: [{"city":"A"}] gives a one-element
	 * list whose city is A. Malformed JSON after that prefix makes Gson throw, and nothing here
	 * catches it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		List<AddressBean> beans = null;
		String jsonStr = null;
		if (t != null && !t.equals("[]") && !t.equals("")) {
			

			jsonStr = t.toString();
			
			if(jsonStr.startsWith("[{")){
				Gson gson = new Gson();
				beans = gson.fromJson(jsonStr,
						new TypeToken<List<AddressBean>>() {
						}.getType());				
			}
		}
		return (T) beans;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityList(List<CityBean> cityList) {
		this.cityList = cityList;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setDefault_flag(String default_flag) {
		this.default_flag = default_flag;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	@Override
	public String toString() {
		return "AddressEntity [userId=" + userId + ", address_id="
				+ address_id + ", province_id=" + province_id + ", province="
				+ province + ", city_id=" + city_id + ", city=" + city
				+ ", district_id=" + district_id + ", district=" + district
				+ ", contact=" + contact + ", mobile=" + mobile + ", address="
				+ address + ", zipcode=" + zipcode + ", default_flag="
				+ default_flag + "]";
	}

}
