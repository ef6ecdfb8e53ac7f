/*
 * Declares a package-private class whose body has no members.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

class FindAdapterNoop {
}
