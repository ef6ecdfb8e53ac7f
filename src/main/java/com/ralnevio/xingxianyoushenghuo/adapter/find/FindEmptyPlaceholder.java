/*
 * Declares a package-private class whose body has no members at all.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

class FindEmptyPlaceholder {
}
