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

/**
 * Holds the province, city and district tree and an index of provinces keyed by province_id.
 */
public class AddressResultBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 7789783789733189665L;

	
	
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
	
	@SuppressWarnings("unchecked")
	private <T> T parserWithBBG(T object){
		try {
			CityBean city;
			AddressResultBean bean = null;
			// The list and map are replaced on every call, so a second parse discards the earlier
			// results instead of merging.
			addressList = new ArrayList<AddressBean>();
			mAddressMaps = new HashMap<String, AddressBean>();
			JSONObject object2;
			JSONArray array2;
			String provinceId;
			JSONArray array = new JSONArray(object.toString());
			int length = array.length();
			for (int i = 0; i < length; i++) {
				List<CityBean> cityList = new ArrayList<CityBean>();
				JSONObject object1 = array.getJSONObject(i);
				mAddress = new AddressBean();
				// getString throws JSONException when "id", "provice" or "cities" is missing,
				// which aborts the whole parse and returns null.
				provinceId = object1.getString("id");
				mAddress.setProvince_id(provinceId);
				// The key really is spelled "provice", matching the server payload.
				mAddress.setProvince(object1.getString("provice"));
				
				// "cities" is read as a string and parsed again, so it works whether the server
				// sends an array or an array encoded as text.
				JSONArray array1 = new JSONArray(object1.getString("cities"));
				for (int j = 0; j < array1.length(); j++) {
					List<DistrictBean> districtList = null;
					object2 = array1.getJSONObject(j);
					city = new CityBean();
					city.setId(object2.getString("id"));
					city.setName(object2.getString("city"));
					// Name and full name both come from "city"; there is no separate full-name
					// key.
					city.setFullName(object2.getString("city"));
					array2 = object2.optJSONArray("districts");
					if (array2!=null) {
						districtList = new ArrayList<DistrictBean>();
						DistrictBean district;
						int lenght2 = array2.length();
						for (int k = 0; k < lenght2; k++) {
							district = new DistrictBean(); 
							JSONObject object3 = array2.getJSONObject(k);
							district.setId(object3.getString("id"));
							district.setName(object3.getString("district"));
							districtList.add(district);
						}
					}
					city.setDistrictList(districtList);
					cityList.add(city);
				}
				addressList.add(mAddress);
				mAddress.setCityList(cityList);
				// A repeated province id overwrites the map entry, but both copies stay in
				// addressList.
				mAddressMaps.put(provinceId, mAddress);
			}
			// On success the result is this object itself, not a new one.
			bean = this;
			return (T) bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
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
				JSONObject object1 = array.getJSONObject(i);
				mAddress = new AddressBean();
				String provinceId = object1.getString("id");
				mAddress.setProvince_id(provinceId);
				mAddress.setProvince(object1.getString("provice"));
				JSONArray array1 = new JSONArray(object1.getString("cities"));
				for (int j = 0; j < array1.length(); j++) {
					// Every city always ends up with a non-null, possibly empty, district list.
					List<DistrictBean> districtList = new ArrayList<DistrictBean>();
					JSONObject object2 = array1.getJSONObject(j);
					CityBean city = new CityBean();
					city.setId(object2.getString("id"));
					city.setName(object2.getString("city"));
					city.setFullName(object2.getString("city"));
					
					JSONArray array2 = new JSONArray(object2.getString("districts"));
					int lenght2 = array2.length();
					for (int k = 0; k < lenght2; k++) {
						DistrictBean district = new DistrictBean(); 
						JSONObject object3 = array2.getJSONObject(k);
						district.setId(object3.getString("id"));
						district.setName(object3.getString("district"));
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
		// Site id 61 chooses the layout with optional districts; every other id requires them.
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
