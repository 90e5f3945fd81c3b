/*
 * Swallows taps on group headers: returning true marks each click as handled, so the list never
 * collapses or expands a group and the groups stay as initView left them.
 */
package com.selviren.yoyo.activity.family.users;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 拦截分组点击，分组始终保持展开
 * */
class FamilyUserGroupClickListener implements ExpandableListView.OnGroupClickListener {
    
    final FamilyUserActivity activity;
    FamilyUserGroupClickListener(FamilyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        return true;
    }
    
}
