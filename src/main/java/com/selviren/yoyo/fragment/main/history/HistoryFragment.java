/*
 * Shows a two-column grid of UserRecord items from the history request, switching between the grid
 * and an empty or error panel. HistoryPresenter sends the request when it is created and stores
 * the reply in HistoryRecord; onServerData then reads that stored reply, picks grid or empty
 * panel, and hands the list to the adapter. The retry button re-sends the same request, and the
 * back button pops this fragment from the parent's child back stack. The root view consumes every
 * touch, and shouldLoadLazily closes the screen when it and its parent are both visible.
 */
package com.selviren.yoyo.fragment.main.history;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.UiHelper;

import app.ui.adapter.AnchorListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment<HistoryPresenter> implements View.OnTouchListener {
    /**
     * Package-private so HistoryItemClickListener can read the tapped item through this grid's
     * adapter.
     */
    GridView gridView;
    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyText;
    private Button retryButton;
    private AnchorListAdapter adapter;
    /**
     * Backing list given to the adapter at creation; it starts empty, and later data reaches the
     * adapter through setUsers rather than through this list.
     */
    private List<UserRecord> records;
    private ImageView backButton;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        bindClickListener(backButton, "back");
        bindClickListener(retryButton, "retry");
        gridView.setOnItemClickListener(new HistoryItemClickListener(this));
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.fragment_history_layout, parent, false);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        emptyIcon = (ImageView) rootView.findViewById(R.id.empty_icon);
        backButton = (ImageView) rootView.findViewById(R.id.back_button);
        retryButton = (Button) rootView.findViewById(R.id.retry_button);
        records = new ArrayList<UserRecord>();
        adapter = new AnchorListAdapter(getActivity(), records, true);
        setupGridView();
        // Sets the empty-result icon and text and hides retry until the first reply arrives.
        showEmptyResult();
        rootView.setOnTouchListener(this);

        return rootView;
    }

    private void setupGridView() {
        // 10 dp converted to pixels and applied as top padding only.
        int topPadding = CommonUtil.dipToPixels(10.0F);
        gridView.setPadding(0, topPadding, 0, 0);
        gridView.setNumColumns(2);
        gridView.setAdapter(adapter);
    }

    /**
     * Shows the no-network icon, error text and retry button, and replaces the grid with the empty
     * panel; HistoryPresenter calls it when the request fails.
     */
    public void showNetworkError() {
        emptyIcon.setImageResource(R.drawable.empty_no_net_icon);
        emptyText.setText(getResources().getString(R.string.error_msg));
        retryButton.setText("重试");
        retryButton.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Changes only the icon, text and retry visibility; callers that need the panel shown set grid
     * and panel visibility themselves, as onServerData does.
     */
    public void showEmptyResult() {
        emptyIcon.setImageResource(R.drawable.empty_error_icon);
        emptyText.setText(getResources().getString(R.string.empty_result));
        retryButton.setVisibility(View.GONE);

    }

    /**
     * Tags are the strings bound in initView; the cast expects data to be a String.
     */
    @Override
    public void handleClick(View view, Object data) {
        String tag = (String) data;
        if ("back".equals(tag)) {
            UiHelper.hideKeyboard(view, view.getContext());
            // Goes through the parent's child manager because this fragment is added as a child of
            // HomeFragment.
            getParentFragment().getChildFragmentManager().popBackStack();
        } else if ("retry".equals(tag)) {
            // Uses the same key as the presenter's first request, so the reply comes back through
            // the same onServerData branch.
            callServer("call_server_method_get_user_history", new PostParamHandler());
        }
    }


    /**
     * Reads the reply from the presenter's HistoryRecord rather than from data, so it expects the
     * presenter to have stored it first.
     */
    @Override
    public void onServerData(String key, ServerBinderData data) {
        switch (key) {
            case "call_server_method_get_user_history":
                if (getPresenter().record().getHistoryData().list.size() > 0) {
                    gridView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    showEmptyResult();
                    gridView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Runs in both branches, so an empty reply also clears items left over from an
                // earlier one.
                adapter.setUsers(getPresenter().record().getHistoryData().list);
                break;
        }
    }

    // Consume all touches so they do not reach the views underneath.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * When this fragment and its parent are both visible, it pops itself off the parent's child
     * back stack and returns true; otherwise the base class decides. HomeFragment.shouldLoadLazily
     * delegates here while this fragment is one of its children.
     */
    @Override
    public boolean shouldLoadLazily() {
        if (isVisible() && getParentFragment().isVisible()) {
            getParentFragment().getChildFragmentManager().popBackStack();
            return true;
        }
        return super.shouldLoadLazily();
    }
}
