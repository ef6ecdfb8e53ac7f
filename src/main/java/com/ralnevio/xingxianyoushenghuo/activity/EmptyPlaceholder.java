package com.ralnevio.xingxianyoushenghuo.activity;

/**
 * Declares an empty package-private class with no declared members.
 */
class EmptyPlaceholder {
}
