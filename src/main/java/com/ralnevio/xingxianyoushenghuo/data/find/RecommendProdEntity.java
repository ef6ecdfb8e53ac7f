package com.ralnevio.xingxianyoushenghuo.data.find;

public class RecommendProdEntity implements java.io.Serializable {}
