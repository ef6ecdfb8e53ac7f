package com.ralnevio.xingxianyoushenghuo.data.find;

public class ProdIndexBean implements java.io.Serializable {}
