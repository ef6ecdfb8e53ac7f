/*
 * Declares an empty package-private holder type with no members declared.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

class FindSpareHolderTwo {
}
