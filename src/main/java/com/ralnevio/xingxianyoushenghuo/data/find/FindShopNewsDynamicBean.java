package com.ralnevio.xingxianyoushenghuo.data.find;

public class FindShopNewsDynamicBean implements java.io.Serializable {}
