package com.ralnevio.xingxianyoushenghuo.activity.forum;

class ForumUnusedStub {
    ForumUnusedStub() {
    }
}
