/*
 * Declares an empty package-private holder type with no fields or methods.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

class FindSpareHolder {
}
