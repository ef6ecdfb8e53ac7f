package com.ralnevio.xingxianyoushenghuo.adapter;

/**
 * Package-private and empty; it declares no fields or methods.
 */
class EmptyStubTwo {
	
}
