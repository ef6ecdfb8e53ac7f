/*
 * Holds fixed Chinese hint texts in public arrays: prompts for pull-to-refresh and teasing lines.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

public class RefreshTips {
    public static final String[] pullHints = new String[]{"再往下拉点，就能看到不一样的内容",
            "下拉刷新", "新的内容，总是在不断的变化", "世界这么大，我想看看不一样的内容"};
    public static final String[] commentTeasers = new String[]{
            "您也太无聊了吧", "掉下来很累的，去看看博客吧", "多大的人了，怎么还喜欢玩"};

}
