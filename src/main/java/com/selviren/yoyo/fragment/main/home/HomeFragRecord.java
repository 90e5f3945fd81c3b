/*
 * Keeps the home screen's singer data, splitting one full singer list into a Paginator per
 * category, plus the follow list. initSingers builds a tag-to-index map from CommonModel's
 * category names, sorts each singer into its tag's bucket, and also adds every singer to bucket 0,
 * which it publishes as CommonModel's hot list. getSingerList, getSingerListNextPage and isMore
 * read the paginator at a category index and return null or false until initSingers has run.
 */
package com.selviren.yoyo.fragment.main.home;

import android.text.TextUtils;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.utils.Paginator;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.UserFollowListRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragRecord extends BaseRecord {
    public List<UserRecord> mSingerRecordList;
    public Paginator[] mSingerPadingHandlers;
    public Map<String, Integer> mTagMap;
    public UserFollowListRecord mFollowRecord;


    /**
     * Counts only followed users with a non-empty cover, not the raw size of the follow list.
     */
    public int getAttentionSingerCount() {
        if (mFollowRecord == null || mFollowRecord.list == null) {
            return 0;
        } else {
            return getAttentionSingers().size();
        }
    }

    public List<UserRecord> getAttentionSingers() {
        List<UserRecord> singers = new ArrayList<>();
        if (mFollowRecord == null || mFollowRecord.list == null) {
            return singers;
        }
        for (UserRecord record : mFollowRecord.list) {
            if (!TextUtils.isEmpty(record.cover)) {
                singers.add(record);
            }
        }
        return singers;
    }

    public int getCategoryCount() {
        if (CommonModel.getInstance().getSingerCategory() != null) {
            return CommonModel.getInstance().getSingerCategory().size();
        }
        return 0;
    }

    /**
     * Returns null before initSingers; key must lie within the category count, or the array access
     * throws.
     */
    public List<UserRecord> getSingerList(int key) {
        List<UserRecord> list = null;
        if (mSingerPadingHandlers != null && mSingerPadingHandlers[key] != null) {
            Paginator padingHandler = mSingerPadingHandlers[key];
            if (padingHandler != null) {
                list = (List<UserRecord>) padingHandler.getData();
            }
        }
        return list;
    }

    /**
     * Returns whatever Paginator.nextPage yields for that category, or null before initSingers.
     */
    public List<UserRecord> getSingerListNextPage(int key) {
        List<UserRecord> list = null;
        if (mSingerPadingHandlers != null && mSingerPadingHandlers[key] != null) {
            Paginator padingHandler = mSingerPadingHandlers[key];
            if (padingHandler != null) {
                list = (List<UserRecord>) padingHandler.nextPage();
            }
        }
        return list;
    }

    public void initSingers(List<UserRecord> singerList) {
        int count = getCategoryCount();
        List<String> categoryList = CommonModel.getInstance().getSingerCategory();
        // The map and array are created only on the first call; later calls reuse them with the
        // first call's size.
        if (mSingerPadingHandlers == null) {
            mSingerPadingHandlers = new Paginator[count];
            mTagMap = new HashMap<>();
            for (int i = 0; i < count; ++i) {
                mTagMap.put(categoryList.get(i), i);
            }
        }
        mSingerRecordList = singerList;
        // Buckets are rebuilt from scratch on every call, so stale singers never carry over. This
        // needs at least one category whenever singerList is non-empty, because every singer goes
        // into list[0].
        List<UserRecord>[] list = new List[count];
        for (UserRecord record : mSingerRecordList) {
            // Example: with categories ["Hot", "Pop"], a singer tagged "Pop" lands in list[1] and
            // list[0]; an untagged singer lands only in list[0].
            if (record.tag != null && mTagMap.containsKey(record.tag)) {
                Integer index = mTagMap.get(record.tag);
                if (list[index] == null) {
                    list[index] = new ArrayList<>();
                }
                list[index].add(record);
            }
            if (list[0] == null) {
                list[0] = new ArrayList<>();
            }
            list[0].add(record);
        }

        // Categories with no singers get an empty list, so every slot ends up with a non-null
        // Paginator of 14 items per page.
        for (int i = 0; i < count; ++i) {
            if (list[i] == null) {
                list[i] = new ArrayList<>();
            }
            if (i == 0) {
                CommonModel.getInstance().setHot(list[0]);
            }
            mSingerPadingHandlers[i] = new Paginator(list[i], 14);
        }
    }

    public boolean isMore(int key) {
        if (mSingerPadingHandlers == null || mSingerPadingHandlers[key] == null) {
            return false;
        } else {
            Paginator paginator = mSingerPadingHandlers[key];
            if (paginator != null) {
                return paginator.hasNextPage();
            } else {
                return false;
            }
        }
    }
}
