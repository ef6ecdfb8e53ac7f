/*
 * Declares an empty package-private class with no members.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

class RecruitPlaceholder {
}
