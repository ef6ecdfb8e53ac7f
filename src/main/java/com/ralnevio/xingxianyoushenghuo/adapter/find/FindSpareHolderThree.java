/*
 * Declares an empty package-private holder type without any fields or methods.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

class FindSpareHolderThree {
}
