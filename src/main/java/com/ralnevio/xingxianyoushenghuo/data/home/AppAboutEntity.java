/*
 * Holds the app's about and settings record: contact and address text, a map position, share text
 * and link, display names for two amounts, and several int flags. Every field is public, so
 * callers can read or write them directly as well as through the getters and setters, which only
 * copy the value. Nothing is checked or converted, so empty, null or unparsable values pass
 * through unchanged and callers must handle them.
 */
package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

public class AppAboutEntity implements Serializable{
	/**
	 * Pinned serialization version: while it stays the same, Java serialization treats saved
	 * instances as compatible with this class, and changing it makes copies serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = -92787146416859749L;
	public String address;
	/**
	 * The flag fields are plain ints that read 0 until set, and nothing in this class gives a
	 * meaning to any particular value.
	 */
	public int balance_flag;
	public String description;
	public String email;
	public String folder;
	public int house_flag;
	public int id;
	public String jifen_name;
	/**
	 * Coordinates are kept as strings, so any numeric use needs parsing by the caller, and a null
	 * or non-numeric value must be handled there.
	 */
	public String latitude;
	public String logoImageUrl;
	public String longitude;
	public  String money_name;
	public String name;
	public String officialWebsite;
	public int oneyuan_flag;
	public String phone;
	public int register_code_flag;
	public String register_msg_required;
	public String server;
	public String share_content;
	public String share_url;
	
	public String getAddress() {
		return address;
	}
	public int getBalance_flag() {
		return balance_flag;
	}
	public String getDescription() {
		return description;
	}
	public String getEmail() {
		return email;
	}
	public String getFolder() {
		return folder;
	}
	public int getId() {
		return id;
	}
	public String getJifen_name() {
		return jifen_name;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLogoImageUrl() {
		return logoImageUrl;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getMoney_name() {
		return money_name;
	}
	public String getName() {
		return name;
	}
	public String getOfficialWebsite() {
		return officialWebsite;
	}
	public int getOneyuan_flag(){
		return oneyuan_flag;
	}
	public String getPhone() {
		return phone;
	}
	public int getRegister_code_flag() {
		return register_code_flag;
	}
	public String getRegister_msg_required() {
		return register_msg_required;
	}
	public String getServer() {
		return server;
	}
	public String getShare_content() {
		return share_content;
	}
	public String getShare_url() {
		return share_url;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBalance_flag(int balance_flag) {
		this.balance_flag = balance_flag;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFolder(String folder) {
		this.folder = folder;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setJifen_name(String jifen_name) {
		this.jifen_name = jifen_name;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLogoImageUrl(String logoImageUrl) {
		this.logoImageUrl = logoImageUrl;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setMoney_name(String money_name) {
		this.money_name = money_name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOfficialWebsite(String officialWebsite) {
		this.officialWebsite = officialWebsite;
	}
	public void setOneyuan_flag(int oneyuan_flag) {
		this.oneyuan_flag = oneyuan_flag;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setRegister_code_flag(int register_code_flag) {
		this.register_code_flag = register_code_flag;
	}
	public void setRegister_msg_required(String register_msg_required) {
		this.register_msg_required = register_msg_required;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	
}
