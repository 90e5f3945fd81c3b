/*
 * Drives the family detail screen. loadDatas requests the family detail, and its response binds
 * the info and, while no members are displayed yet, requests the singer and user member lists.
 * Member responses are parsed into separate singer and comm lists, and loadCount records which of
 * the two types has arrived. Once both have, the lists are merged, sorted with the chief first and
 * deputies next, capped at 15 and shown. Join or exit is chosen from the action button's text, and
 * each success reloads the detail, while the "more" click hands the full lists and info to
 * FamilyUserActivity.
 */
package com.selviren.yoyo.activity.family.detail;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.activity.family.users.FamilyUserActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FamilyDetailActivity 的presenter
 */
public class FamilyDetailPresenter extends presenter.BasePresenter<FamilyDetailActivity, FamilyDetailRecord> {

    /**
     * Latest detail record from the server; it stays null until the first detail response, and
     * parseMembers reads it to flag the chief.
     */
    private FamilyDetailRecord.FramilyInfoRecord info = null;

    /**
     * Merged, sorted list behind the displayed members; it also serves as the lock for member
     * responses and, while empty, tells the detail callback to request members.
     */
    private final List<FamilyDetailRecord.FramilyMemberRecord> members = new ArrayList<>();
    /**
     * Parsed entries are appended here in response order, singer type to singerMembers and others
     * to commMembers, and both are passed whole to FamilyUserActivity.
     */
    private final List<FamilyDetailRecord.FramilyMemberRecord> singerMembers = new ArrayList<>();
    private final List<FamilyDetailRecord.FramilyMemberRecord> commMembers = new ArrayList<>();
    /**
     * Sums 1 for a singer response and 2 for a user response, so 3 means both have arrived in
     * either order, e.g. user first gives 2, then singer gives 3.
     */
    private int loadCount = 0;

    private void loadDetail(@NonNull String familyId) {
        callServer("call_server_method_post_family_detail",
                new PostParamHandler(new String[]{"id", familyId}));
    }

    /**
     * Gson-maps each element of the response's "list" array to the singer or comm record class by
     * type, appending it to the matching field list and to the returned list. A record whose uid
     * equals the chief's uid gets isChief "1". On malformed JSON or any exception the loop stops
     * and the records gathered so far are returned, while those already appended to the field
     * lists stay there.
     */
    private List<FamilyDetailRecord.FramilyMemberRecord> parseMembers(String source, String type) {
        List<FamilyDetailRecord.FramilyMemberRecord> records = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(source);
            if (obj.has("list")) {
                JSONArray jsonList = obj.getJSONArray("list");
                for (int i = 0; i < jsonList.length(); i++) {
                    JSONObject jsonObj = jsonList.getJSONObject(i);
                    FamilyDetailRecord.FramilyMemberRecord record = null;
                    if ("singer".equals(type)) {
                        record = new Gson().fromJson(
                                jsonObj.toString(), FamilyDetailRecord.FramilyMemberSingerRecord.class);
                        singerMembers.add(record);
                    } else {
                        record = new Gson().fromJson(
                                jsonObj.toString(), FamilyDetailRecord.FramilyMemberCommRecord.class);
                        commMembers.add(record);
                    }
                    if (record != null) {
                        if (info != null && info.chief != null && record.uid.equals(info.chief.uid)) {
                            record.isChief = "1";
                        }
                        records.add(record);
                    }
                }
            }
        } catch (Exception e) {
        }
        return records;
    }

    /**
     * An empty or null type is sent as "singer", which the detail callback relies on when it
     * passes "".
     */
    private void loadMembers(@NonNull String familyId, String memberType) {
        callServer("call_server_method_post_fanily_member",
                new PostParamHandler(new String[]{"id", familyId,
                        "type", TextUtils.isEmpty(memberType) ? "singer" : memberType}));
    }

    /**
     * Rebuilds members from singerMembers then commMembers, moves the chief to index 0 and the
     * deputies right after it, and keeps the rest in their original order; for example [A, B
     * deputy, C chief] becomes [C, B, A]. If several records are flagged chief, the last one wins,
     * and because of the else-if a chief is never also taken as a deputy.
     */
    private List<FamilyDetailRecord.FramilyMemberRecord> getDisplayMembers() {
        members.clear();
        FamilyDetailRecord.FramilyMemberRecord chiefMember = null;
        List<FamilyDetailRecord.FramilyMemberRecord> vices = new ArrayList<>();
        members.addAll(singerMembers);
        members.addAll(commMembers);
        // 排序
        for (FamilyDetailRecord.FramilyMemberRecord memberRecord : members) {
            if ("1".equals(memberRecord.isChief)) {
                chiefMember = memberRecord;
            } else if ("1".equals(memberRecord.isDeputy)) { // 副团长
                vices.add(memberRecord);
            }
        }
        if (chiefMember != null) {
            members.remove(chiefMember);
            members.add(0, chiefMember);
        }
        if (vices.size() > 0) {
            for (int i = 0; i < vices.size(); i++) {
                members.remove(vices.get(i));
            }
            // Deputies go to index 1 when a chief was placed, otherwise to the front.
            int index = chiefMember == null ? 0 : 1;
            members.addAll(index, vices);
        }
        // At most 15 entries are returned, as a subList view backed by members.
        return members.subList(0,
                members.size() > 15 ? 15 : members.size());
    }

    protected void joinFamily() {
        callServer("call_server_method_post_family_join",
                new PostParamHandler(new String[]{"id", mActivity.familyId}));
    }

    protected void exitFamily() {
        callServer("call_server_method_post_family_exit",
                new PostParamHandler(new String[]{"id", mActivity.familyId}));
    }

    /**
     * Returns an empty record instead of null so callers can bind it before the detail has loaded.
     */
    protected FamilyDetailRecord.FramilyInfoRecord getInfoRecord() {
        return info == null ? new FamilyDetailRecord.FramilyInfoRecord() : info;
    }

    @Override
    public void loadDatas() {
        super.loadDatas();
        loadDetail(mActivity.familyId);
    }

    @Override
    protected void onClick(View v, Object obj) {
        String tag = (String) obj;
        if ("more".equals(tag)) {
            // 打开更多页面
            mActivity.startActivity(new Intent(mActivity, FamilyUserActivity.class));
            // The full singer and comm lists are passed, not the 15-entry display list, through
            // static setters that run right after startActivity returns.
            FamilyUserActivity.setSingerMembers(singerMembers);
            FamilyUserActivity.setUserMembers(commMembers);
            FamilyUserActivity.setFamilyInfo(getInfoRecord());
        } else if ("action".equals(tag)) {
            // 退出 or 加入
            TextView textView = (TextView) v;
            // The request follows the button's current text; any other text does nothing.
            if ("退出家族".equals(textView.getText())) {
                exitFamily();
            } else if ("加入家族".equals(textView.getText())) {
                joinFamily();
            }
        }
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData result) {
        if ("call_server_method_post_family_detail".equals(method)) {
            info = (FamilyDetailRecord.FramilyInfoRecord) result.record;
            mActivity.bindFamilyInfo(getInfoRecord());
            // Members are requested only while nothing has been displayed, so a detail reload
            // after join or exit leaves the member list as it is.
            if (members.size() == 0) {
                // "" is turned into "singer" by loadMembers, so this response carries type singer.
                loadMembers(mActivity.familyId, "");
                loadMembers(mActivity.familyId, "user");
            }
        } else if ("call_server_method_post_fanily_member".equals(method)) {
            // Parsing, counting and display for one member response run as one block under the
            // members lock.
            synchronized (members) {
                parseMembers(result.responseData, result.params.getValue("type"));
                if ("singer".equals(result.params.getValue("type"))
                        && loadCount < 3) {
                    loadCount++;
                } else if ("user".equals(result.params.getValue("type"))
                        && loadCount < 3) {
                    loadCount += 2;
                }
                // Once at 3, later member responses leave loadCount unchanged and each one
                // redisplays the merged list.
                if (loadCount == 3) {
                    mActivity.showMemberList(getDisplayMembers());
                }
            }
        } else if ("call_server_method_post_family_join".equals(method)) {
            // Join and exit both refetch the detail so the screen shows the new membership.
            loadDetail(mActivity.familyId);
        } else if ("call_server_method_post_family_exit".equals(method)) {
            loadDetail(mActivity.familyId);
        }
    }

}
