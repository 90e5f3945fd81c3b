/*
 * Shows a family's members in an expandable list with a singer group and a user group, under a
 * title made of the family name and total member count. The data comes in through the static
 * setters, which must run before the page opens, because initView reads the static info and lists
 * only once. The setters copy the given entries into the static lists, so later changes to the
 * caller's list are not seen. All groups are expanded in initView, and
 * FamilyUserGroupClickListener stops taps from collapsing them. onDestroy clears the static state
 * unless the page is being recreated for a configuration change.
 */
package com.selviren.yoyo.activity.family.users;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.family.detail.FamilyDetailRecord.FramilyInfoRecord;
import com.selviren.yoyo.activity.family.detail.FamilyDetailRecord.FramilyMemberRecord;

import app.family.ui.FamilyMemberExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

public class FamilyUserActivity extends BaseActivity<FamilyUserPresenter> {
    
    private ExpandableListView membersList;
    
    private FamilyMemberExpandableAdapter adapter = null;
    
    /**
     * Shared by every instance of the page; null means no family has been set, and getFamilyInfo
     * covers that case.
     */
    private static FramilyInfoRecord familyInfo = null;
    
    /**
     * The list object is never replaced, only refilled in place by setSingerMembers, so the
     * adapter can be handed this same instance.
     */
    private static List<FramilyMemberRecord> singerMembers = new ArrayList<FramilyMemberRecord>();
    
    private static List<FramilyMemberRecord> userMembers = new ArrayList<FramilyMemberRecord>();
    
    public final static void setFamilyInfo(FramilyInfoRecord info) {
        familyInfo = info;
    }
    
    /**
     * A null argument is ignored and the previous entries stay; an empty list clears the group.
     */
    public final static void setSingerMembers(List<FramilyMemberRecord> members) {
        if(members != null) {
            singerMembers.clear();
            singerMembers.addAll(members);
        }
    }
    
    /**
     * Same rules as setSingerMembers: null keeps the old entries, and any other list replaces
     * them.
     */
    public final static void setUserMembers(List<FramilyMemberRecord> members) {
        if(members != null) {
            userMembers.clear();
            userMembers.addAll(members);
        }
    }
    
    /**
     * 当前家族信息，未设置时返回空记录
     * */
    protected static FramilyInfoRecord getFamilyInfo() {
        // When unset, each call builds a new empty record, so callers never need to check the
        // record itself for null.
        return familyInfo == null ? new FramilyInfoRecord() : familyInfo;
    }
    
    private void initTitleBar() {
        findViewById(R.id.header_back).setVisibility(View.VISIBLE);
        // The title is the name followed by singerNum plus userNum, both parsed as decimal ints:
        // "3" and "12" give "name(15)". Those strings must be integers or parseInt throws. The
        // title is "家族" when info is null.
        findViewById(R.id.header_title).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.header_title)).setText(getFamilyInfo().info != null ?
                ((getFamilyInfo().info.name) + "(" + (Integer.parseInt(getFamilyInfo().info.singerNum) + Integer.parseInt(getFamilyInfo().info.userNum)) + ")"
                 )
                       : "家族");
        findViewById(R.id.header).setBackgroundColor(Color.WHITE);
    }
    
    @Override
    protected void initView() {
        setContentView(R.layout.act_family_users);
        membersList = (ExpandableListView) findViewById(R.id.act_family_membersList);
        // The field is assigned inline so the same adapter can be filled at the setData call
        // below.
        membersList.setAdapter(adapter = new FamilyMemberExpandableAdapter(this));
        // A fully transparent drawable hides the default expand/collapse arrow.
        membersList.setGroupIndicator(new ColorDrawable(0));
        membersList.setOnGroupClickListener(new FamilyUserGroupClickListener(this));
        initTitleBar();
        adapter.setData(singerMembers,userMembers);
        // The loop expands every position up to the list's current row count, so both groups open
        // as soon as the page shows.
        final int count = membersList.getCount();
        for(int i =0; i<count;i++) {
            membersList.expandGroup(i);
        }
    }

    @Override
    protected void initData() {
       
    }

    @Override
    protected void initListener() {
        // The "finish" key goes to handleClick below, which closes the page.
        bindClickListener(findViewById(R.id.header_back), "finish");
    }

    @Override
    public void onServerData(String actionName, ServerBinderData data) {
    }

    @Override
    public void handleClick(View view, Object params) {
        String key = String.valueOf(params);
        if("finish".equals(key)) (this).finish();
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static data is cleared, so the next opening starts empty until the setters run
        // again; a rotation's new page keeps it.
        if (!isChangingConfigurations()) {
            singerMembers.clear();
            userMembers.clear();
            familyInfo = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
