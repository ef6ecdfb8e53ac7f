/*
 * Declares another empty package-private class, with no fields or methods.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

class EmptyStubTwo2 {}
