/*
 * Shows two lists: enabled features from the presenter's record, and disabled ones that answer a
 * tap with a toast. refreshEnabledList copies the enabled entries and removes the guide task item
 * once the user has finished the guide tasks. The guide item's reward text goes straight into its
 * row when that row is on screen, and onto its record otherwise. Results from the anchor and
 * mission screens come back through onActivityResult. The anchor result clears the login state,
 * and the mission result clears the reward text.
 */
package com.selviren.yoyo.fragment.main.found;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.model.GuideTaskModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.CookieUtil;

import app.ui.adapter.FoundListAdapter;

import java.util.ArrayList;

public class FoundFragment extends BaseFragment<FoundFragPresenter> {


    private ListView enabledListView;
    private ListView disabledListView;

    private TextView titleView;
    private View emptyView;
    /**
     * 新手任务项在列表中的位置
     */
    private int guideItemIndex = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_found, null);
        enabledListView = (ListView) root.findViewById(R.id.found_list_enable);
        disabledListView = (ListView) root.findViewById(R.id.found_list_disble);

        titleView = (TextView) root.findViewById(R.id.title_view);
        titleView.setText(R.string.string_found_title);

        emptyView = root.findViewById(R.id.found_list_disble_title);
        initAdapters();
        return root;
    }

    private void setGuideItemCount(String str) {
        // The row's child index is the list position minus the first visible position. Position 1
        // with first visible 0 gives child 1; when the list is scrolled past it, the index is out
        // of range and getChildAt returns null.
        View itemView = enabledListView.getChildAt(guideItemIndex - enabledListView.getFirstVisiblePosition());
        if (itemView != null) {
            TextView countView = (TextView) itemView
                    .findViewById(R.id.found_list_item_count);
            // Stops any running shake from shakeGuideItem before the text changes.
            countView.clearAnimation();
            countView.setText(str);
        } else {
            // When the row is off screen and the adapter returns a FoundListItemRecord, the text
            // is stored on that record instead.
            Object obj = enabledListView.getItemAtPosition(guideItemIndex);
            if (obj != null && obj instanceof FoundListItemRecord) {
                FoundListItemRecord record = (FoundListItemRecord) obj;
                record.setFoundItemCount(str);
            }
        }
    }

    private void initAdapters() {
        ArrayList<FoundListItemRecord> temp;
        // With no disabled entries, no adapter is set and the disabled section's title view is
        // hidden.
        if ((getPresenter().record()).foundListRecords_disEnble != null && (getPresenter().record()).foundListRecords_disEnble.size() > 0) {
            temp = (getPresenter().record()).foundListRecords_disEnble;
            disabledListView.setAdapter(new FoundListAdapter(temp, getActivity()));
        } else {
            emptyView.setVisibility(View.GONE);
        }
        refreshEnabledList();
    }

    @Override
    public void handleClick(View view, Object tag) {
    }

    @Override
    public void onServerData(String action, ServerBinderData data) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Both listeners come from the presenter and reach this fragment through it.
        enabledListView.setOnItemClickListener(getPresenter()
                .createItemClickListener());
        disabledListView.setOnItemClickListener(getPresenter()
                .createUnopenedClickListener());
    }

    protected void refreshEnabledList() {
        // Works on a copy, so removing the guide item leaves the presenter's list intact; each
        // call installs a new adapter.
        ArrayList<FoundListItemRecord> tempList = new ArrayList<FoundListItemRecord>();
        tempList.addAll((getPresenter().record()).foundListRecords_enable);

        if (UserModel.getInstance().guideTaskIsFinished()) {
            // Removes index 1, the mission entry in FoundFragRecord's order, so five items become
            // four.
            tempList.remove(guideItemIndex);
        }

        enabledListView.setAdapter(new FoundListAdapter(tempList, getActivity()));
    }

    protected void updateGuideItemText() {
        // Skipped once the tasks are finished, since the guide item is then no longer in the list.
        if (!UserModel.getInstance().guideTaskIsFinished()) {
            String str = "免费领取" + GuideTaskModel.getInstance().getTotalAwardCoin() + "悠币";
            setGuideItemCount(str);
        }
    }

    /**
     * 清除任务奖励标志
     */
    protected void clearGuideReward() {
        if (!UserModel.getInstance().guideTaskIsFinished()) {
            setGuideItemCount("");
        }
    }

    /**
     * 各项任务奖励未领取时，提示用户领取
     */
    public void shakeGuideItem() {
        if (!UserModel.getInstance().guideTaskIsFinished()) {
            View guideItem = enabledListView.getChildAt(guideItemIndex - enabledListView.getFirstVisiblePosition());
            if (guideItem != null) {
                TextView countView = (TextView) guideItem
                        .findViewById(R.id.found_list_item_count);
                countView.clearAnimation();
                // No shake when the reward text is empty, for example after clearGuideReward.
                if (TextUtils.isEmpty(countView.getText()))
                    return;

                // Swings the text horizontally by up to 10 px for three cycles within 200 ms.
                TranslateAnimation ta = new TranslateAnimation(0f, 10f, 0f, 0f);
                ta.setInterpolator(new CycleInterpolator(3f));
                ta.setDuration(200);
                countView.startAnimation(ta);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 4368 is the anchor screen started by FoundItemClickListener, and 4384 is the
        // mission screen. A 4369 result from the anchor screen clears the stored login details and
        // the cid cookie, announces logout, then asks the host, cast to MainActivity, to change
        // tab.
        if (requestCode == 4368 && resultCode == 4369) {
            UserModel.getInstance().setLoginServerRecord(null);
            UserModel.getInstance().setuName("");
            UserModel.getInstance().setuPassword("");
            UserModel.getInstance().setuMineType("");
            CookieUtil.INSTANCE.clearCookies("cid");
            // The presenter maps this event to LoginStateListener, which rebuilds this list and
            // fetches the guide tasks again.
            dispatchEvent("call_server_method_logout_ok");

            ((MainActivity) getActivity()).selectTabAfterLogout();
        } else if (requestCode == 4384) {
            // Returning from the mission screen clears the reward text whatever the result code.
            clearGuideReward();
        }
    }
}
