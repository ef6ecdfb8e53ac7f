/*
 * Declares an empty package-private holder type that holds no view references.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

class FindSpareHolderFour {
}
