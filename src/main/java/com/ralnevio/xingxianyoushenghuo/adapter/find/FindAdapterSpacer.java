/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

class FindAdapterSpacer {

}
