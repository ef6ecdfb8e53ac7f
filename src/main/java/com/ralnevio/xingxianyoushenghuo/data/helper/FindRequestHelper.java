package com.ralnevio.xingxianyoushenghuo.data.helper;

public class FindRequestHelper {}
