package com.ralnevio.xingxianyoushenghuo.data.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The WeChat prepaid order the server made for a recharge or a takeaway order, as WeChat's pay
 * request wants it.
 */
public class AppWeiXinEntity implements Serializable {

	private static final long serialVersionUID = -6021457381946273501L;

	public String appid;
	public String apikey;
	public String partnerid;
	public String prepayid;
	public String noncestr;
	public String timestamp;
	public String sign;
	/**
	 * package is a Java keyword, so the JSON key "package" is read into wpackage.
	 */
	@SerializedName("package")
	public String wpackage;
}
