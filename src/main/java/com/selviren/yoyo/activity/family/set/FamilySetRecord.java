/*
 * Holds a page of family entries for the index and search screens; getFramilySet creates an empty
 * list on first use when none was set, so it never returns null.
 */
package com.selviren.yoyo.activity.family.set;

import com.selviren.baselib.record.BaseRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族Record对象
 */
public class FamilySetRecord extends BaseRecord {

    private List<FramilyRecord> list;


    public List<FramilyRecord> getFramilySet() {
        if (this.list != null) {
            return this.list;
        }
        return (this.list = new ArrayList<FramilyRecord>());
    }

    /**
     * 家族页面展示的家族信息
     */
    public static final class FramilyRecord extends BaseRecord {

        /**
         * All fields are kept as strings, including the singer and user counts.
         */
        public String id;
        public String name;
        public String chiefId; // 族长id,
        public String photo;
        public String bagImg;
        public String chiefAlias; //族长昵称
        public String singerNum; // 歌手数量；
        public String userNum; // 观众数量；

        public String sortId;
    }
}
