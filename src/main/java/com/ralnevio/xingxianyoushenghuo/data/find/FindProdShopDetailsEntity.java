package com.ralnevio.xingxianyoushenghuo.data.find;

public class FindProdShopDetailsEntity implements java.io.Serializable {
	public static class CommentScores implements java.io.Serializable {}
	public static class ImageDesc implements java.io.Serializable {}
}
