/*
 * Declares a package-private class with no fields or methods.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

class EmptyStub {
}
