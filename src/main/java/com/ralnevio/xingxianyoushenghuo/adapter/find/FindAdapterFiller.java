/*
 * Declares a package-private class that has no members at all.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

class FindAdapterFiller {
}
