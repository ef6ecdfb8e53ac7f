package com.ralnevio.xingxianyoushenghuo.data.find;

public class AttrNodeEntity implements java.io.Serializable {
	public static class Sub implements java.io.Serializable {}
}
