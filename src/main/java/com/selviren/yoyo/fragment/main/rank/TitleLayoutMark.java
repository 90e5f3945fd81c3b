/*
 * The three title tabs of RankFragment; their ordinals index its title arrays.
 */
package com.selviren.yoyo.fragment.main.rank;

/**
 * 榜单顶部三个分类
 */
enum TitleLayoutMark {
    singer,
    user,
    gift
}
