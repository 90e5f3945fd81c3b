/*
 * Shows a room's audience in two lists, one for regular users and one for managers, chosen by a
 * radio tab group. When the server reports a user-list result or a kick, refreshList reads both
 * lists from the presenter's record and sorts them. It then loads them into their adapters and
 * shows the list for the checked tab, or the empty-text view if that list has no rows.
 * onServerFailed only replaces the empty-text message.
 */
package com.selviren.yoyo.fragment.room.audience;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.yoyo.R;

import karaoke.song.UserListAdapter;

public class AudienceFragment extends
        BaseFragment<RoomPresenter> {

    private TextView emptyView;
    private RadioGroup tabGroup;
    ListView guestList;
    ListView managerList;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.audience_fragment,container,false);
        guestList = (ListView) view.findViewById(R.id.guestList);
        managerList = (ListView) view.findViewById(R.id.managerList);

        tabGroup = (RadioGroup) view.findViewById(R.id.radio_tab_group);
        emptyView = (TextView)view.findViewById(R.id.pull_to_refresh_empty_text);
        // The loading message stays until refreshList hides it on the first matching server
        // result.
        emptyView.setText("数据正在加载中");

        // Both lists start with their own empty adapters; refreshList later casts them back to
        // UserListAdapter to fill them.
        guestList.setAdapter(new UserListAdapter(getActivity(), false));
        managerList.setAdapter(new UserListAdapter(getActivity(), false));
        return view;
    }

    @Override
    public void handleClick(View v, Object data) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }


    @Override
    public void onServerData(String type, ServerBinderData data) {
        // A user-list result and a kick result both lead to the same rebuild; other types are
        // ignored, and type must be non-null.
        if (type.equals("call_server_method_get_room_user_list")) {
            refreshList();
        }
        if (type.equals("call_server_method_post_room_kick")) {
            refreshList();
        }
    }

    public void onServerFailed(String type, ServerBinderData data) {
        emptyView.setText("请求失败");
    }

    private void refreshList() {
        // The empty view is hidden first; showListOrEmpty shows it again with a no-data message if
        // the selected list turns out empty.
        emptyView.setVisibility(View.GONE);
        ((UserListAdapter)guestList.getAdapter()).setRecords(
                getPresenter().record().SortRoomUserRecord(getPresenter().record().getUsers().getUsers()));
        ((UserListAdapter)managerList.getAdapter()).setRecords(
                getPresenter().record().SortRoomUserRecord(getPresenter().record().getManagers().users));

        ((RadioButton)tabGroup.findViewById(R.id.userTab)).setText("观众");
        ((RadioButton)tabGroup.findViewById(R.id.managerTab)).setText("管理");
        // Only the selected tab's list has its visibility set here; the other list keeps whatever
        // visibility it had.
        if (tabGroup.getCheckedRadioButtonId() == R.id.userTab) {
            showListOrEmpty(guestList);
        } else {
            showListOrEmpty(managerList);
        }
    }


    public void showListOrEmpty(ListView list) {

            // Zero rows hides the list and shows a no-data message; otherwise the list is shown
            // and the empty view hidden, so the two never show together.
            if (list.getAdapter().getCount()==0){
                list.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("暂时没有数据");
                return;
            }

            emptyView.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);


    }



}
