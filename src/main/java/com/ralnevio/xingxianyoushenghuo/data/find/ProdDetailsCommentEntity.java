package com.ralnevio.xingxianyoushenghuo.data.find;

public class ProdDetailsCommentEntity implements java.io.Serializable {}
