/*
 * Parses a JSON array of provinces into a three-level tree of AddressBean, CityBean and
 * DistrictBean. Each province holds a cities array, and each city can hold a districts array.
 * parser picks one of two near-identical walkers based on AppConfig.appId. Both walkers replace
 * addressList and mAddressMaps, then append each province to the list and index it by its id in
 * the map. Both return this bean itself, or null on a JSON error. They differ only in how a city
 * without districts is handled.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import com.ralnevio.xingxianyoushenghuo.config.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressResultBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 7789783789733189665L;

	
	
	/**
	 * Reused as the current province while parsing, so afterwards it refers to the last province
	 * in the array; an empty array leaves its earlier value.
	 */
	private AddressBean mAddress;
	public List<AddressBean> addressList;
	
	/*key = province_id*/
	public Map<String, AddressBean> mAddressMaps;
	
	public AddressBean getAddress() {
		return mAddress;
	}

	public List<AddressBean> getAddressList() {
		return addressList;
	}
	
	public Map<String, AddressBean> getMapsAddress(){
		return mAddressMaps;
	}
	
	/**
	 * A city whose districts key is missing or not an array gets a null district list here, and
	 * parsing goes on.
	 */
	@SuppressWarnings("unchecked")
	private <T> T parserWithBBG(T object){
		try {
			CityBean city;
			AddressResultBean bean = null;
			// Fresh collections mean a second parse replaces the earlier result instead of
			// appending to it.
			addressList = new ArrayList<AddressBean>();
			mAddressMaps = new HashMap<String, AddressBean>();
			JSONObject cityJson;
			JSONArray districtArray;
			String provinceId;
			// A null input throws NullPointerException at toString, and the catch below only
			// handles JSONException.
			JSONArray array = new JSONArray(object.toString());
			int length = array.length();
			for (int i = 0; i < length; i++) {
				List<CityBean> cityList = new ArrayList<CityBean>();
				JSONObject provinceJson = array.getJSONObject(i);
				mAddress = new AddressBean();
				provinceId = provinceJson.getString("id");
				mAddress.setProvince_id(provinceId);
				mAddress.setProvince(provinceJson.getString("provice"));
				
				JSONArray cityArray = new JSONArray(provinceJson.getString("cities"));
				for (int j = 0; j < cityArray.length(); j++) {
					List<DistrictBean> districtList = null;
					cityJson = cityArray.getJSONObject(j);
					city = new CityBean();
					city.setId(cityJson.getString("id"));
					city.setName(cityJson.getString("city"));
					// Name and full name both come from the city key, so they are equal after
					// parsing.
					city.setFullName(cityJson.getString("city"));
					districtArray = cityJson.optJSONArray("districts");
					if (districtArray!=null) {
						districtList = new ArrayList<DistrictBean>();
						DistrictBean district;
						int districtCount = districtArray.length();
						for (int k = 0; k < districtCount; k++) {
							district = new DistrictBean(); 
							JSONObject districtJson = districtArray.getJSONObject(k);
							district.setId(districtJson.getString("id"));
							district.setName(districtJson.getString("district"));
							districtList.add(district);
						}
					}
					city.setDistrictList(districtList);
					cityList.add(city);
				}
				addressList.add(mAddress);
				mAddress.setCityList(cityList);
				// A repeated province id overwrites the earlier map entry, while addressList keeps
				// both provinces.
				mAddressMaps.put(provinceId, mAddress);
			}
			bean = this;
			return (T) bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	/**
	 * Unlike parserWithBBG, every city must have districts: a missing key makes getString throw,
	 * and the whole parse returns null.
	 */
	@SuppressWarnings("unchecked")
	private <T> T parserWithNormal(T object){
		try {
			AddressResultBean bean = null;
			addressList = new ArrayList<AddressBean>();
			mAddressMaps = new HashMap<String, AddressBean>();
			JSONArray array = new JSONArray(object.toString());
			int length = array.length();
			for (int i = 0; i < length; i++) {
				List<CityBean> cityList = new ArrayList<CityBean>();
				JSONObject provinceJson = array.getJSONObject(i);
				mAddress = new AddressBean();
				String provinceId = provinceJson.getString("id");
				mAddress.setProvince_id(provinceId);
				mAddress.setProvince(provinceJson.getString("provice"));
				JSONArray cityArray = new JSONArray(provinceJson.getString("cities"));
				for (int j = 0; j < cityArray.length(); j++) {
					// districtList is never null on this path; it is empty when the districts
					// array has no entries.
					List<DistrictBean> districtList = new ArrayList<DistrictBean>();
					JSONObject cityJson = cityArray.getJSONObject(j);
					CityBean city = new CityBean();
					city.setId(cityJson.getString("id"));
					city.setName(cityJson.getString("city"));
					city.setFullName(cityJson.getString("city"));
					
					JSONArray districtArray = new JSONArray(cityJson.getString("districts"));
					int districtCount = districtArray.length();
					for (int k = 0; k < districtCount; k++) {
						DistrictBean district = new DistrictBean(); 
						JSONObject districtJson = districtArray.getJSONObject(k);
						district.setId(districtJson.getString("id"));
						district.setName(districtJson.getString("district"));
						districtList.add(district);
					}
					city.setDistrictList(districtList);
					cityList.add(city);
				}
				addressList.add(mAddress);
				mAddress.setCityList(cityList);
				mAddressMaps.put(provinceId, mAddress);
			}
			bean = this;
			return (T) bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	@Override
	public <T> T parser(T t) {
		// Example: with appId at its initial value of 86, parserWithNormal runs, and only 61
		// selects parserWithBBG.
		return AppConfig.appId == 61 ? parserWithBBG(t) : parserWithNormal(t);
	}

	public void setAddressEntity(AddressBean addressEntity) {
		this.mAddress = addressEntity;
	}

	public void setAddressList(List<AddressBean> addressList) {
		this.addressList = addressList;
	}
	
	public void setMapsAddress(Map<String, AddressBean> mAddressMaps) {
		this.mAddressMaps = mAddressMaps;
	}

	@Override
	public String toString() {
		return "addressList=" + addressList + ", mAddress=" + mAddress + ", mAddressMaps=" + mAddressMaps;
	}

}
