/*
 * Empty holder type with no fields or behavior.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

class EmptyForumHolder {
    EmptyForumHolder() {
    }
}
