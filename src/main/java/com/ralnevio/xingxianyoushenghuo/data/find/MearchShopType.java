package com.ralnevio.xingxianyoushenghuo.data.find;

public class MearchShopType implements java.io.Serializable {
	public static class MearchShopChildType implements java.io.Serializable {}
}
