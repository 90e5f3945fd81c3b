package com.selviren.yoyo.record;

import com.selviren.baselib.record.BaseRecord;

/**
 * curr and differ are strings while exp and next are numbers, so parse them before comparing.
 */
public class UserLevelRecord extends BaseRecord {

    public int exp;//等级所需经验
    public String curr;//当前经验
    public String differ;//与下一级相差多少经验

    public String name;//等级名称
    public String icon;//等级图标
    public String nextIcon;//升到下级时显示的图标
    public int level;//等级
    public long next;//下一级的经验值
}
