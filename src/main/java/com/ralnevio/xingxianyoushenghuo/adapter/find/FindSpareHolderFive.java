/*
 * Declares an empty package-private holder type with no members at all.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

class FindSpareHolderFive {
}
