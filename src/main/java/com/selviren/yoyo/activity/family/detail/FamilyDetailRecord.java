/*
 * Data holders for the family detail responses; every value is a String, including counts and
 * flags. FramilyInfoRecord groups a Detail, the chief, the deputies and the viewing user's
 * membership. The member records share uid, alias and the chief and deputy flags. Their subclasses
 * add fields for ordinary members and for singers.
 */
package com.selviren.yoyo.activity.family.detail;

import com.selviren.baselib.record.BaseRecord;

import java.util.List;

public class FamilyDetailRecord extends BaseRecord {

    public final static class Detail extends BaseRecord {
        public String id;
        public String name;
        public String bagImg;
        public String notice;
        public String createTime;
        public String photo;
        public String singerNum;
        public String userNum;
        public String type;
        public String chiefId;
        public String chiefAlias;
    }

    public final static class FramilyInfoRecord extends BaseRecord {
        public Detail info;
        public FramilyLeader chief;
        public List<FramilyLeader> deputyList;
        public FramilyMemberControll familyMemberInfo;
    }

    public final static class FramilyLeader extends BaseRecord {
        public String uid;
        public String alias;
        public String avatar;
    }

    /**
     * Membership of the viewing user. bindFamilyInfo treats status "0" or "1" with a matching
     * familyId as belonging to this family, and "2", "3" or "4" as able to join.
     */
    public final static class FramilyMemberControll extends BaseRecord {
        public String familyId;
        public String status;
    }

    public final static class FramilyMemberSetRecord extends BaseRecord {
        public List<FramilyMemberRecord> list;
    }

    public static class FramilyMemberRecord extends BaseRecord {
        public String uid;
        public String alias;
        public String isChief;
        public String isDeputy;
    }

    public final static class FramilyMemberCommRecord extends FramilyMemberRecord {
        public String avatar;
        public String userLevelIcon;
        public String joinTime;
        public String vipIcon;
    }

    public final static class FramilyMemberSingerRecord extends FramilyMemberRecord {
        public String title;
        public String cover;
        public String liveClient;
        public String hd;
        public String niceId;
        public String memberNum;
        public String isLive;
        public String userLevelIcon;
    }
}
